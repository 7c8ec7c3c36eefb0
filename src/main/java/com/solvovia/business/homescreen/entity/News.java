/*
 * Carries one news record as a mutable bean: the text fields default to null while the two int
 * flags default to 0 until set, and every accessor just reads or writes a single field.
 */
package com.solvovia.business.homescreen.entity;

/**
 
* <p>Title:News</p>  
* <p>Description: 新闻</p>  
* 
 */
public class News {
	//新闻id
	private String id;
	//分类id
	private String classify_id;
	//地区id（县市区）
	private String area_id;
	//标题
	private String title;
	//发布时间
	private String create_date;
	//删除标记
	private int is_del;
	//正文
	private String content_info;
	//是否启用
	private int is_enable;
	public void setId(String id){
		this.id=id;
	}
	public String getId(){
		return this.id;
	}
	public void setClassify_id(String classify_id){
		this.classify_id=classify_id;
	}
	public String getClassify_id(){
		return this.classify_id;
	}
	public void setArea_id(String area_id){
		this.area_id=area_id;
	}
	public String getArea_id(){
		return this.area_id;
	}
	public void setTitle(String title){
		this.title=title;
	}
	public String getTitle(){
		return this.title;
	}
	public void setCreate_date(String create_date){
		this.create_date=create_date;
	}
	public String getCreate_date(){
		return this.create_date;
	}
	/**
	 * Accepts any int; nothing limits it to 0 or 1, and no other field changes when it is set.
	 */
	public void setIs_del(int is_del){
		this.is_del=is_del;
	}
	public int getIs_del(){
		return this.is_del;
	}
	public void setContent_info(String content_info){
		this.content_info=content_info;
	}
	public String getContent_info(){
		return this.content_info;
	}
	/**
	 * Independent of is_del: the two flags can be set in any combination, since neither setter
	 * reads the other.
	 */
	public void setIs_enable(int is_enable){
		this.is_enable=is_enable;
	}
	public int getIs_enable(){
		return this.is_enable;
	}
}
