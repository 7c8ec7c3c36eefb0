/*
 * Flattens the two levels of Node objects under rootNode into ShuJU rows once, in the constructor,
 * and passes them to the base adapter; getView then draws each row. Top-level rows show view1 with
 * black text and child rows show view2 with gray text. Each row's indent and icon come from
 * finding its id again in the Node tree. buildList runs only from the constructor, so the rows
 * keep the tree as it was at that point.
 */
package com.solvovia.business.learningplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.learningplatform.entity.Node;
import com.solvovia.business.learningplatform.entity.ShuJU;

import java.util.ArrayList;
import java.util.List;

public class CurTreeAdapter extends MyBaseAdapter<ShuJU> {
	/**
	 * This is the same list object passed to setList, and getView indexes it directly, so its
	 * positions match the base adapter's rows.
	 */
	private List<ShuJU> list;
	private Node rootNode;
	private Context con;

	public CurTreeAdapter(Context context, Node rootNode) {
		super(context);
		this.rootNode = rootNode;
		// This must run before setList, because list stays null until buildList builds it.
		buildList();
		setList(list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cur_tree_list_item, null);
		}
		ShuJU current = list.get(position);
		View v1 = convertView.findViewById(R.id.view1);
		View v2 = convertView.findViewById(R.id.view2);
		//判断是否为父节点
		ImageView image1 = (ImageView) convertView.findViewById(R.id.image1);
		//阅读状况
		ImageView imgread = (ImageView) convertView.findViewById(R.id.imgread);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(current.getTitle());
		convertView.setTag(current);
		// This is true only for direct children of rootNode, as set in buildList.
		if (current.isIs()) {
			v1.setVisibility(View.VISIBLE);
			v2.setVisibility(View.INVISIBLE);
			text.setTextColor(Color.RED);
			// group item正常显示
			text.setTextColor(Color.BLACK);
			text.setTextSize(18);
			current.getIszilei();
		} else {
			v1.setVisibility(View.GONE);
			v2.setVisibility(View.VISIBLE);
			text.setTextColor(Color.RED);
			text.setTextColor(Color.GRAY);
			text.setTextSize(18);

		}
		// The marker is hidden first so that a recycled row shows it only when this row qualifies.
		// A havCh of "0" with a uread of "0" shows it, while a havCh of "1" keeps it hidden
		// whatever uread holds.
		imgread.setVisibility(View.GONE);
		if(!"1".equals(current.getHavCh())){
			if("1".equals(current.getUread())){
				imgread.setVisibility(View.GONE);
			}else if("0".equals(current.getUread())){
				imgread.setVisibility(View.VISIBLE);
				imgread.setImageResource(R.drawable.weidu_somor);
			}else {
				imgread.setVisibility(View.GONE);
			}
		}
		//按层级缩进,并根据是否有子级选择图标
		// rootNode's children and theirs are searched, the rows buildList builds, so a recycled row
		// never keeps another row's padding and icon.
		List<Node> ns=new ArrayList<Node>(rootNode.getChildren());
		for (Node n : rootNode.getChildren()) {
			ns.addAll(n.getChildren());
		}
		for(int j=0;j<ns.size();j++){
			Node n=ns.get(j);
			if(n.getId().equals(current.getId())){
				// The indent grows by 60 pixels per level plus 6, so a node at deep level 2 gets a
				// left padding of 2*60+6 = 126.
				convertView.setPadding(n.getDeepLevel() * 60 + 6, 10, 10, 10);
				if(n.getHavingCh()==1){
					image1.setImageResource(R.drawable.icon_fjd);
				}else{
					image1.setImageResource(R.drawable.icon_zjd);
				}
			}
		}
		return convertView;
	}

	/**
	 * Each child of rootNode is emitted directly followed by its own children, and deeper
	 * descendants are not added. For A with children a1 and a2, and B with none, the rows are A
	 * (is and iszilei true), a1 and a2 (both flags false), then B (is true, iszilei false).
	 * havingCh is turned into text, so 1 becomes "1".
	 */
	private void buildList() {
		list = new ArrayList<ShuJU>();
		List<Node> nodes = rootNode.getChildren();
		for (Node node : nodes) {
			if (node.getChildren().size() > 0) {
				list.add(new ShuJU(node.getText(), true,
						node.getValue(), true,node.getHavingCh()+"",node.getUread()));
				for (Node child : node.getChildren()) {
					list.add(new ShuJU(child.getText(), false,
							child.getValue(), false,child.getHavingCh()+"",child.getUread()));
				}
			} else {
				list.add(new ShuJU(node.getText(), true, node.getValue(),
						false,node.getHavingCh()+"",node.getUread()));
			}

		}

	}
}
