/*
 * Advert bean of eight independent String fields with getter/setter pairs, each null until set.
 */
package com.solvovia.business.homescreen.entity;

/**
 * 轮播图：接口给 title、thumb、id、release_date、url（弹出广告给 content_url）；页面再把标题和图片地址放进 advInfo、advUrl。
 */
public class AdvInfoUrl {
	private String title;
	private String thumb;
	private String id;
	/**
	 * Kept as the raw date text; no parsing or format check happens here.
	 */
	private String release_date;
	private String url;
	private String content_url;
	/**
	 * Nothing here derives advInfo from title or advUrl from thumb, so whoever fills the response
	 * fields must also set these two.
	 */
	private String advInfo;
	private String advUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRelease_date() {
		return release_date;
	}

	public void setRelease_date(String release_date) {
		this.release_date = release_date;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAdvInfo() {
		return advInfo;
	}

	public void setAdvInfo(String advInfo) {
		this.advInfo = advInfo;
	}

	public String getAdvUrl() {
		return advUrl;
	}

	public void setAdvUrl(String advUrl) {
		this.advUrl = advUrl;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}
}
