package com.solvovia.sdk.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:接口返回对象
 * Carries both reply envelopes: success/msg/data of the new endpoints and
 * STATUS/MSG/CONTENT/ALLCOUNT/RETTYPE of the old ones, plus the top-level keys of the version and
 * upload replies.
 */
public class RegistData {

	private String success;// 成功失败
	private String msg;// 提示语
	private String data;// 返回数据(json文本)

	private String MSG;// 请求结果信息
	private String STATUS;// 请求成功标识
	private Object CONTENT;// 返回内容
	private String ALLCOUNT;// 记录条数
	private String RETTYPE;// 返回类型「1 List 2 obj」

	private String edition;// 最新版本号
	private String apkurl;// 安装包地址
	private String description;// 版本说明
	private String url;// 上传文件地址

	private List<Object> dataList;// 多个数据
	/**
	 * 解析后存储内容，用于过渡
	 */
	private String retCtnStr;
	/**
	 * 解析后结果，obj
	 */
	private Object retCtnJsonObj;

	public RegistData() {

	}

	/**
	 * Copies the scalar fields of registData and parses its payload (CONTENT, or data when
	 * CONTENT is null): a JSON array goes through clzList into dataList, a JSON object through
	 * clzObject into retCtnJsonObj, or stays a JSONObject there when both classes are null. A
	 * payload that does not parse leaves those fields null; nothing is thrown.
	 */
	public RegistData(RegistData registData, Class clzList, Class clzObject) {
		this.success = registData.getSuccess();
		this.msg = registData.getMsg();
		this.data = registData.getData();
		this.MSG = registData.getMSG();
		this.STATUS = registData.getSTATUS();
		this.ALLCOUNT = registData.getALLCOUNT();
		this.RETTYPE = registData.getRETTYPE();
		this.edition = registData.getEdition();
		this.apkurl = registData.getApkurl();
		this.description = registData.getDescription();
		this.url = registData.getUrl();
		this.CONTENT = registData.getCONTENT() != null ? registData.getCONTENT() : registData.getData();

		try {
			if (this.CONTENT != null) {
				this.retCtnStr = CONTENT.toString();
				String str = retCtnStr.trim();
				if (str.startsWith("[")) {
					if (clzList != null) {
						JSONArray array = new JSONArray(str);
						List<Object> list = new ArrayList<Object>();
						for (int i = 0; i < array.length(); i++) {
							list.add(JSONParseUtil.reflectObject(clzList, array.getJSONObject(i)));
						}
						this.dataList = list;
					}
				} else if (str.startsWith("{")) {
					JSONObject o = new JSONObject(str);
					if (clzObject != null) {
						this.retCtnJsonObj = JSONParseUtil.reflectObject(clzObject, o);
					} else if (clzList == null) {
						this.retCtnJsonObj = o;
					}
				}
			}
		} catch (Exception e) {
			// A parse failure is only printed; the derived fields stay null.
			e.printStackTrace();
			this.dataList = null;
			this.retCtnJsonObj = null;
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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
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

	public String getALLCOUNT() {
		return ALLCOUNT;
	}

	public void setALLCOUNT(String aLLCOUNT) {
		ALLCOUNT = aLLCOUNT;
	}

	public String getRETTYPE() {
		return RETTYPE;
	}

	public void setRETTYPE(String rETTYPE) {
		RETTYPE = rETTYPE;
	}

	public String getEdition() {
		return edition;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public String getApkurl() {
		return apkurl;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<Object> getDataList() {
		return dataList;
	}

	public void setDataList(List<Object> dataList) {
		this.dataList = dataList;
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
		return "RegistData [MSG=" + MSG + ", STATUS=" + STATUS + ", CONTENT=" + CONTENT + ", retCtnStr=" + retCtnStr
				+ ", ALLCOUNT=" + ALLCOUNT + ", RETTYPE=" + RETTYPE
				+ ", retCtnJsonObj=" + retCtnJsonObj + ", dataList=" + dataList + ", success=" + success + ", msg=" + msg
				+ "]";
	}
}
