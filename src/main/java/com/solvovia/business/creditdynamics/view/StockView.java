/*
 * Caches the TextViews of one list row so CreditDynamicsAdapter can rebind a reused row without
 * finding its views again. The holder is stored as the row's tag. CreditKnowledge later reads the
 * texts back from the tapped row's holder to build the extras for the detail screen.
 * CreditDynamicsAdapter fills read_number, name, guige, fund, warehousename, monday, riqi and id,
 * and leaves the other fields unset.
 */
package com.solvovia.business.creditdynamics.view;

import android.widget.TextView;

public class StockView {
    
    /**
     * Holds tv_read_number, whose text is the read count with a 人浏览 suffix.
     */
    private TextView read_number;

	/**
	 * Holds pro_name, which shows the item title and is sent on as the title extra.
	 */
	private TextView name;
    //订单数量
    private TextView num;
    //订单分类
    private TextView gly;
    //订单数量单位
    private TextView type;
    //单件产品总量
    private TextView count;
    //规格 单位
    private TextView guige;
    // 资金
    private TextView fund;
    //图片地址
    private TextView imgurl;
    //库存
    private TextView kc;
    //品种名称
    private TextView pzname;
    //品种id
    private TextView pzid;
    //品种品牌id
    private TextView pzpid;
    /**
     * Holds the row's id text, which is read back as the id extra when the row is tapped.
     */
    private TextView id;
    //仓库扩展字段
    private TextView warehouseid;
    //仓库扩展字段
    private TextView warehousename;
    //仓库扩展字段
    private TextView monday;
    //仓库扩展字段
    private TextView riqi;
    

	public TextView getRead_number() {
		return read_number;
	}

	public void setRead_number(TextView read_number) {
		this.read_number = read_number;
	}

	/**
	 * riqi wraps the tv_xingqi view and carries the publish date cut to at most 10 characters.
	 */
	public TextView getRiqi() {
		return riqi;
	}

	public void setRiqi(TextView riqi) {
		this.riqi = riqi;
	}

	public TextView getMonday() {
		return monday;
	}

	public void setMonday(TextView monday) {
		this.monday = monday;
	}

	public TextView getWarehousename() {
		return warehousename;
	}

	public void setWarehousename(TextView warehousename) {
		this.warehousename = warehousename;
	}

	public TextView getWarehouseid() {
		return warehouseid;
	}

	public void setWarehouseid(TextView warehouseid) {
		this.warehouseid = warehouseid;
	}

	public TextView getId() {
		return id;
	}

	public void setId(TextView id) {
		this.id = id;
	}

	public TextView getPzpid() {
		return pzpid;
	}

	public void setPzpid(TextView pzpid) {
		this.pzpid = pzpid;
	}

	public TextView getPzid() {
		return pzid;
	}

	public void setPzid(TextView pzid) {
		this.pzid = pzid;
	}

	public TextView getKc() {
		return kc;
	}

	public void setKc(TextView kc) {
		this.kc = kc;
	}

	public TextView getPzname() {
		return pzname;
	}

	public void setPzname(TextView pzname) {
		this.pzname = pzname;
	}

	/**
	 * The adapter writes the item's URL here, not an amount.
	 */
	public TextView getFund() {
		return fund;
	}

	public void setFund(TextView fund) {
		this.fund = fund;
	}

	public TextView getGuige() {
		return guige;
	}

	public void setGuige(TextView guige) {
		this.guige = guige;
	}

	public TextView getGly() {
		return gly;
	}

	public void setGly(TextView gly) {
		this.gly = gly;
	}

	public TextView getName() {
		return name;
	}

	public void setName(TextView name) {
		this.name = name;
	}

	public TextView getImgurl() {
		return imgurl;
	}

	public void setImgurl(TextView imgurl) {
		this.imgurl = imgurl;
	}

	public TextView getNum() {
		return num;
	}

	public void setNum(TextView num) {
		this.num = num;
	}

	public TextView getCount() {
		return count;
	}

	public void setCount(TextView count) {
		this.count = count;
	}

	public TextView getType() {
		return type;
	}

	public void setType(TextView type) {
		this.type = type;
	}
}
