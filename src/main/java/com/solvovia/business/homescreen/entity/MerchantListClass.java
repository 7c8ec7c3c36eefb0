/*
 * Holds one row of data as a mutable bean: every field is a String with a matching getter and
 * setter, and no method validates, converts or combines values. Fields for different kinds of list
 * entries sit side by side in one class, so a given instance may have only some of them set while
 * the rest stay null. Accessor names keep the underscores of their fields, so a JavaBeans-style
 * reader would expose properties such as credit_code and preview_image_url under exactly those
 * names.
 */
package com.solvovia.business.homescreen.entity;

/**
 
* <p>Title:MerchantListClass</p>  
* <p>Description: 商家证书列表和商标列表</p>  
* 
 */
public class MerchantListClass {
	/**
	 * 证书列表字段
	 */
	private String logo;
	/**
	 * Stored as text, not a number: nothing here parses it or checks its range or format.
	 */
	private String stars;
	private String remark;
	private String address;
	private String linkphone;
	private String linkman;
	private String represent;
	private String cid;
	/**
	 * Kept exactly as supplied; there is no length or format test, and both an empty string and
	 * null are accepted.
	 */
	private String credit_code;
	private String name;
	private String d_number;
	//商标列表参数
	private String lung;
	/**
	 * lat, lung, juni and ex_number are plain strings with no checks between them; setting one
	 * never alters another.
	 */
	private String lat;
	private String juni;
	private String ex_number;
	// 商标列表参数
	private String poster;
	/**
	 * num, treacatPro and treacatSum are strings, so any arithmetic or sorting on them must parse
	 * them first; compared as text, "10" sorts before "9".
	 */
	private String num;
	private String treacatName;
	private String id;
	private String topname;
	private String topnum;
	private String treacatId;
	private String treacatPro;
	private String treacatSum;
	private String title;
	// 证书列表参数
	private String origin;
	/**
	 * Dates are stored as whatever text was set, with no format imposed; release_date and
	 * publish_date are independent, so nothing keeps them in order.
	 */
	private String release_date;
	private String file_url;
	private String preview_image_url;
	private String key_word;
	private String publish_date;

	/**
	 * Each getter returns the stored reference directly and gives null until its setter has been
	 * called; each setter overwrites the field with no null check.
	 */
	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getEx_number () {
		return ex_number;
	}

	public void setEx_number (String ex_number) {
		this.ex_number = ex_number;
	}

	public String getJuni () {
		return juni;
	}

	public void setJuni (String juni) {
		this.juni = juni;
	}

	public String getLat () {
		return lat;
	}

	public void setLat (String lat) {
		this.lat = lat;
	}

	public String getLung () {
		return lung;
	}

	public void setLung (String lung) {
		this.lung = lung;
	}

	public String getD_number () {
		return d_number;
	}

	public void setD_number (String d_number) {
		this.d_number = d_number;
	}

	public String getName () {
		return name;
	}

	public void setName (String name) {
		this.name = name;
	}

	public String getCredit_code () {
		return credit_code;
	}

	public void setCredit_code (String credit_code) {
		this.credit_code = credit_code;
	}

	public String getCid () {
		return cid;
	}

	public void setCid (String cid) {
		this.cid = cid;
	}

	public String getRepresent () {
		return represent;
	}

	public void setRepresent (String represent) {
		this.represent = represent;
	}

	public String getLinkman () {
		return linkman;
	}

	public void setLinkman (String linkman) {
		this.linkman = linkman;
	}

	public String getLinkphone () {
		return linkphone;
	}

	public void setLinkphone (String linkphone) {
		this.linkphone = linkphone;
	}

	public String getAddress () {
		return address;
	}

	public void setAddress (String address) {
		this.address = address;
	}

	public String getRemark () {
		return remark;
	}

	public void setRemark (String remark) {
		this.remark = remark;
	}

	public String getLogo () {
		return logo;
	}

	public void setLogo (String logo) {
		this.logo = logo;
	}

	public String getStars () {
		return stars;
	}

	public void setStars (String stars) {
		this.stars = stars;
	}

	public String getPublish_date () {
		return publish_date;
	}

	public void setPublish_date (String publish_date) {
		this.publish_date = publish_date;
	}

	public String getKey_word () {
		return key_word;
	}

	public void setKey_word (String key_word) {
		this.key_word = key_word;
	}

	public String getPreview_image_url () {
		return preview_image_url;
	}

	public void setPreview_image_url (String preview_image_url) {
		this.preview_image_url = preview_image_url;
	}

	public String getFile_url () {
		return file_url;
	}

	public void setFile_url (String file_url) {
		this.file_url = file_url;
	}

	public String getRelease_date () {
		return release_date;
	}

	public void setRelease_date (String release_date) {
		this.release_date = release_date;
	}

	public String getOrigin () {
		return origin;
	}

	public void setOrigin (String origin) {
		this.origin = origin;
	}

	public String getId () {
		return id;
	}

	public void setId (String id) {
		this.id = id;
	}

	public String getTopnum () {
		return topnum;
	}

	public void setTopnum (String topnum) {
		this.topnum = topnum;
	}

	public String getTopname () {
		return topname;
	}

	public void setTopname (String topname) {
		this.topname = topname;
	}

	public String getTitle () {
		return title;
	}

	public void setTitle (String title) {
		this.title = title;
	}

	public String getNum () {
		return num;
	}

	public void setNum (String num) {
		this.num = num;
	}

	public String getTreacatName () {
		return treacatName;
	}

	public void setTreacatName (String treacatName) {
		this.treacatName = treacatName;
	}

	public String getTreacatId () {
		return treacatId;
	}

	public void setTreacatId (String treacatId) {
		this.treacatId = treacatId;
	}

	public String getTreacatPro () {
		return treacatPro;
	}

	public void setTreacatPro (String treacatPro) {
		this.treacatPro = treacatPro;
	}

	public String getTreacatSum () {
		return treacatSum;
	}

	public void setTreacatSum (String treacatSum) {
		this.treacatSum = treacatSum;
	}
}
