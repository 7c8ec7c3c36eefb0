/*
 * Holds four home screen totals as ints, each with a plain getter and setter; nothing here adds to
 * them, so each total is whatever was last set.
 */
package com.solvovia.business.homescreen.entity;

/**
 
* <p>Title:首页信息</p>  
* <p>Description: 首页信息</p>  
* 
 */
public class Syxszl {
	//首页商标注册申请状态已注册状态总和
	private int sycgzl;
	//首页商标注册申请状态已注册收入总和
	private int sycgze;
	//首页商标续展申请状态已注册收入总和
	private int syxsze;
	//首页商标续展申请状态已注册状态总和
	private int syxszl;
	/**
	 * Unset totals read as 0, indistinguishable from a real zero.
	 */
	public void setSycgzl(int sycgzl){
		this.sycgzl=sycgzl;
	}
	public int getSycgzl(){
		return this.sycgzl;
	}
	public void setSycgze(int sycgze){
		this.sycgze=sycgze;
	}
	public int getSycgze(){
		return this.sycgze;
	}
	public void setSyxsze(int syxsze){
		this.syxsze=syxsze;
	}
	public int getSyxsze(){
		return this.syxsze;
	}
	public void setSyxszl(int syxszl){
		this.syxszl=syxszl;
	}
	public int getSyxszl(){
		return this.syxszl;
	}
}
