/*
 * Acts as a response envelope with two families of fields: lowercase success, msg, data and
 * dataList, and uppercase RETTYPE, MSG, STATUS, CONTENT and ALLCOUNT, plus retCtnStr and
 * retCtnJsonObj. The copy constructor maps one instance onto a new one, and toString renders the
 * fields as text.
 */
package com.solvovia.business.homescreen.entity;

import java.util.List;

public class RegistDataL {
	/**
	 * 代表此次返回的结果是否成功
	 */
	private String success;
	private String msg;
	private Object data;
	private List<?> dataList;

	private String RETTYPE;
	/**
	 * MSG and msg are separate fields with separate accessors; setting one leaves the other
	 * unchanged.
	 */
	private String MSG;
	private String STATUS;
	private Object CONTENT;
	private String retCtnStr;
	private String ALLCOUNT;
	private Object retCtnJsonObj;// 返回内容的json对象(将retCtnStr的内容转为json对象)

	public RegistDataL() {

	}

	/**
	 * Copies the source's status and message fields but fills CONTENT from the source's data
	 * rather than its CONTENT, while dataList, data, retCtnStr and retCtnJsonObj stay null. A null
	 * source throws NullPointerException on the first getter call.
	 */
	public RegistDataL(RegistDataL data, Class clazzList, Class clazzObject) {


		setMSG(data.getMSG());
		setSTATUS(data.getSTATUS());
		setCONTENT(data.getData());
		setALLCOUNT(data.getALLCOUNT());
		setRETTYPE(data.getRETTYPE());
		setMsg(data.getMsg());
		setSuccess(data.getSuccess());
	}

	public String getSuccess () {
		return success;
	}

	public void setSuccess (String success) {
		this.success = success;
	}

	public String getMsg () {
		return msg;
	}

	public void setMsg (String msg) {
		this.msg = msg;
	}

	public Object getData () {
		return data;
	}

	public void setData (Object data) {
		this.data = data;
	}

	public List <?> getDataList () {
		return dataList;
	}

	public void setDataList (List <?> dataList) {
		this.dataList = dataList;
	}

	public String getRETTYPE() {
		return RETTYPE;
	}

	public void setRETTYPE(String rETTYPE) {
		RETTYPE = rETTYPE;
	}

	public String getALLCOUNT() {
		return ALLCOUNT;
	}

	public void setALLCOUNT(String aLLCOUNT) {
		ALLCOUNT = aLLCOUNT;
	}

	public String getMSG() {
		return MSG;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public Object getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(Object cONTENT) {
		CONTENT = cONTENT;
	}

	public String getRetCtnStr() {
		return retCtnStr;
	}

	public void setRetCtnStr(String retCtnStr) {
		this.retCtnStr = retCtnStr;
	}

	public Object getRetCtnJsonObj() {
		return retCtnJsonObj;
	}

	public void setRetCtnJsonObj(Object retCtnJsonObj) {
		this.retCtnJsonObj = retCtnJsonObj;
	}

	@Override
	public String toString() {
		// Prints every field except data, so a payload passed in through data shows up only once
		// it has been copied into CONTENT.
		return "RegistData [MSG=" + MSG + ", STATUS=" + STATUS + ", CONTENT="
				+ CONTENT + ", retCtnStr=" + retCtnStr + ", ALLCOUNT="
				+ ALLCOUNT + ", RETTYPE=" + RETTYPE + ", retCtnJsonObj="
				+ retCtnJsonObj + ", dataList=" + dataList + ", success="
				+ success + ", msg=" + msg + "]";
	}

}
