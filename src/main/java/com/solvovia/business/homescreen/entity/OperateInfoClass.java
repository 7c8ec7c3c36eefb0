/*
 * Holds six order statistics as strings, each with a plain getter and setter; the class does no
 * counting, summing or month arithmetic, so every figure is whatever the caller computed and set.
 */
package com.solvovia.business.homescreen.entity;

/**
 
* <p>Title:业务统计类</p>  
* <p>Description: 本月订单数量 本月订单金额 上月订单数量 上月订单金额 待确认订单数量 待兑换单数量</p>  
* 
 */
public class OperateInfoClass {
	/**
	 * 待兑换单数量
	 */
	private String exchangeOrdernum;
	/**
	 * 待确认订单数量
	 */
	private String unconfirmOrdernum;
	/**
	 * 本月新增的订单数量
	 */
	private String thismordernum;
	/**
	 * 本月新增的订单金额
	 */
	private String thismordermomey;
	/**
	 * 上月新增的订单数量
	 */
	private String lastmordernum;
	/**
	 * 上月新增的订单金额
	 */
	private String lastmordermomey;

	public String getExchangeOrdernum(){
		return exchangeOrdernum;
	}
	public void setExchangeOrdernum(String exchangeOrdernum){
		this.exchangeOrdernum = exchangeOrdernum;
	}
	/**
	 * Unset counts are null, not zero, so callers that display or add them must handle null.
	 */
	public String getUnconfirmOrdernum(){
		return unconfirmOrdernum;
	}
	public void setUnconfirmOrdernum(String unconfirmOrdernum){
		this.unconfirmOrdernum = unconfirmOrdernum;
	}
	public String getThismordernum(){
		return thismordernum;
	}
	public void setThismordernum(String thismordernum){
		this.thismordernum = thismordernum;
	}
	/**
	 * Money amounts are text here, so precision and decimal formatting stay exactly as set, and
	 * comparing this month with last month needs parsing by the caller.
	 */
	public String getThismordermomey(){
		return thismordermomey;
	}
	public void setThismordermomey(String thismordermomey){
		this.thismordermomey = thismordermomey;
	}
	public String getLastmordernum(){
		return lastmordernum;
	}
	public void setLastmordernum(String lastmordernum){
		this.lastmordernum = lastmordernum;
	}
	public String getLastmordermomey(){
		return lastmordermomey;
	}
	public void setLastmordermomey(String lastmordermomey){
		this.lastmordermomey = lastmordermomey;
	}
}
