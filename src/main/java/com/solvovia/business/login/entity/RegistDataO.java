/*
 * Holds the parsed response of a server call. It has two sets of status fields: lower-case
 * success/msg/data and upper-case MSG/STATUS/CONTENT. The copying constructor takes an already
 * filled instance and turns its payload into either a list or a single object. A caller then reads
 * the result through getDataList or getRetCtnJsonObj. Which of the two is filled depends on
 * whether the payload text starts with "[".
 */
package com.solvovia.business.login.entity;

import com.solvovia.sdk.util.JSONParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:接口返回对象
 */
public class RegistDataO {

	/**
	 * Lower-case fields, kept apart from the upper-case MSG/STATUS/CONTENT fields below; the
	 * constructor copies both sets.
	 */
	private String success;// 成功失败
	private String msg;// 提示语
	private Object data;// 单个数据
	private List<?> dataList;// 多个数据
	private String RETTYPE;// 返回类型「1 List 2 obj」
	private String ALLCOUNT;// 记录条数

	private String MSG;// 请求成功标识
	private String STATUS;// 请求结果信息
	private Object CONTENT;// 返回内容

	/**
	 * 解析后存储内容，用于过渡
	 */
	private String retCtnStr;
	/**
	 * 解析后结果，List<obj>或者obj
	 */
	private Object retCtnJsonObj;

	/**
	 * Leaves every field null; callers fill it with setters before passing it to the parsing
	 * constructor.
	 */
	public RegistDataO(){

	}

	/**
	 * Copies the status fields from data, then parses its payload: a JSON array into dataList,
	 * element by element (through reflectObject into clzList when given); an object into
	 * retCtnJsonObj, as a JSONObject when clzObject is null, otherwise into clzObject.
	 */
	public RegistDataO(RegistDataO data, Class clzList, Class clzObject) {
		this.MSG = data.getMSG();
		this.STATUS = data.getSTATUS();
		// The payload to parse comes from the source's data field, not its CONTENT field, so a
		// source with only CONTENT set parses nothing.
		this.CONTENT = data.getData();
		this.ALLCOUNT = data.getALLCOUNT();
		this.RETTYPE = data.getRETTYPE();
		this.msg = data.getMsg();
		this.success = data.getSuccess();

		// Any parse failure is printed and swallowed; the status fields are already copied, but
		// dataList and retCtnJsonObj stay null.
		try {
			if (this.CONTENT != null) {
				// Anything that is neither an array nor one JSON object throws.
				if (CONTENT.toString().trim().startsWith("[")) {
					// For example, the text [{"a":1},{"a":2}] yields a two-element list.
					JSONArray array = new JSONArray(CONTENT.toString());
					List<Object> list = new ArrayList<Object>();
					for (int i = 0; i < array.length(); i++) {
						// With clzList set, every element must be a JSON object; one bare value
						// such as 5 makes getJSONObject throw, and the whole list is dropped
						// rather than cut short.
						list.add(clzList == null ? array.get(i) : JSONParseUtil.reflectObject(clzList, array.getJSONObject(i)));
					}
					this.dataList = list;
				} else {
					// A non-array payload is parsed as one JSON object; with clzObject null it is
					// stored as the raw JSONObject.
					JSONObject json = new JSONObject(CONTENT.toString());
					if (clzObject == null) {
						this.setRetCtnJsonObj(json);
					}else{
						this.retCtnJsonObj = JSONParseUtil.reflectObject(clzObject, json);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public List<?> getDataList() {
		return dataList;
	}

	public void setDataList(List<?> dataList) {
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
		// The lower-case data field is not printed, so the payload shows only through CONTENT or
		// the parsed fields.
		return "RegistData [MSG=" + MSG + ", STATUS=" + STATUS + ", CONTENT=" + CONTENT + ", retCtnStr=" + retCtnStr
				+ ", ALLCOUNT=" + ALLCOUNT + ", RETTYPE=" + RETTYPE +

				", retCtnJsonObj=" + retCtnJsonObj + ", dataList=" + dataList + ", success=" + success + ", msg=" + msg
				+ "]";
	}
}
