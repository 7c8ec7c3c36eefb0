/*
 * Course-tree node: the text, id and read flag are fixed at construction, children grow through
 * add, and the parent, depth and has-children flag are set separately by callers. add does not
 * link the child back, set its depth or change havingCh, so callers keep those consistent
 * themselves.
 */
package com.solvovia.business.learningplatform.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程树的节点：text 为名称，value 为条目 id，uread 为阅读状态（"0" 未读、"1" 已读）。
 * deepLevel 为层级（0 起），havingCh 为 1 时表示有子节点。
 */
public class Node {
	private String text;
	private String value;
	private String uread;
	private boolean checkBox;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();
	private int deepLevel;
	/**
	 * Stays 0 after add until setHavingCh(1) is called.
	 */
	private int havingCh = 0;

	public Node(String text, String value, String uread) {
		this.text = text;
		this.value = value;
		this.uread = uread;
	}

	public void setCheckBox(boolean checkBox) {
		this.checkBox = checkBox;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public void add(Node node) {
		children.add(node);
	}

	/**
	 * Returns the live list, so edits made by callers change this node's children.
	 */
	public List<Node> getChildren() {
		return children;
	}

	public void setDeepLevel(int deepLevel) {
		this.deepLevel = deepLevel;
	}

	public int getDeepLevel() {
		return deepLevel;
	}

	public void setHavingCh(int havingCh) {
		this.havingCh = havingCh;
	}

	public int getHavingCh() {
		return havingCh;
	}

	public String getValue() {
		return value;
	}

	/**
	 * 节点 id 即条目 id（同 getValue），CurTreeAdapter 用它对应 ShuJU 的 id。
	 */
	public String getId() {
		return value;
	}

	public String getText() {
		return text;
	}

	public String getUread() {
		return uread;
	}
}
