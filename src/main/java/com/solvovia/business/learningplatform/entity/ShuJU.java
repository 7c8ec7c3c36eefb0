/*
 * Row model for the course tree list. It holds a title and an id, plus two booleans set by the
 * tree adapter: is marks top-level entries, and iszilei marks top-level entries that have
 * children. havCh and uread are kept as text, which the adapter compares with "1" and "0". ischeck
 * starts false and is not set by the constructor.
 */
package com.solvovia.business.learningplatform.entity;

public class ShuJU{

	private String title;
	private boolean is;
	private String id;
	private boolean iszilei;
	//用户点击时的标志
	private boolean ischeck = false;
	/*是否有子级目录*/
	private String havCh;
	//阅读记录
	private String uread;
	
	public String getUread() {
		return uread;
	}
	public void setUread(String uread) {
		this.uread = uread;
	}
	public String getHavCh() {
		return havCh;
	}
	public void setHavCh(String havCh) {
		this.havCh = havCh;
	}
	public boolean isIscheck() {
		return ischeck;
	}
	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	
	public ShuJU(String title, boolean is, String id,boolean iszilei, String havCh, String uread) {
		this.title = title;
		this.is = is;
		this.id=id;
		this.iszilei=iszilei;
		this.havCh=havCh;
		this.uread=uread;
	}
	public boolean getIszilei() {
		return iszilei;
	}
	public void setIszilei(boolean iszilei) {
		this.iszilei = iszilei;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isIs() {
		return is;
	}
	public void setIs(boolean is) {
		this.is = is;
	}
	
}
