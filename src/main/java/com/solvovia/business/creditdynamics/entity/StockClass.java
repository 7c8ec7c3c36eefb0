/*
 * Article bean of eight String fields, each null until its setter runs; no value is parsed or
 * checked here, so sort, counts and times reach callers as raw text.
 */
package com.solvovia.business.creditdynamics.entity;

/**
 * 一篇文章（policyList 的一行），由 JSONParseUtil 按键名填入
 */
public class StockClass {
	// 版式：1 大图，2 无图，其它 小图
	private String sort;
	// 缩略图地址（图片服务器上的路径）
	private String thumb;
	private String title;
	// 阅读数
	private String read_number;
	// 发布时间
	private String publish_time;
	// 来源
	private String guige;
	// 文章地址：服务器上的相对地址或 www. 开头的外部地址
	private String url;
	private String id;

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRead_number() {
		return read_number;
	}

	/**
	 * The setter keeps the underscore because the parser matches setters to keys by name, so
	 * renaming it would leave read_number unset.
	 */
	public void setRead_number(String read_number) {
		this.read_number = read_number;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getGuige() {
		return guige;
	}

	public void setGuige(String guige) {
		this.guige = guige;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
