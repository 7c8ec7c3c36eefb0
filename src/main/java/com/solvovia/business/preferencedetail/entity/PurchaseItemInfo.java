/*
 * Carries one line item of a purchase order as text: the goods and their identifiers, category
 * fields, purchase, stock-in, market and outgoing prices with quantities, unit, specification and
 * picture link. All twenty-four fields are Strings with plain accessors and no logic, so nothing
 * is computed, validated or kept in step between them, and unset fields read as null.
 */
package com.solvovia.business.preferencedetail.entity;

/**
 * 采购单子项的实体类
 *
 */
public class PurchaseItemInfo {
	
	private String id;   //采购物品id
	private String agricultural_id;   //采购物品编号
	private String goodsname;   //采购物品名称
	/**
	 * The total is not derived from purchase_price and purchase_num. With a price of "2.5" and a
	 * quantity of "4", this field still holds whatever was last set rather than "10", so callers
	 * that change either input must update the total themselves.
	 */
	private String purchase_price_total;    //采购物品总金额
	private String purchase_price;    //采购物品单价
	private String fenlei;
	private String fenleiname;
	private String purchase_num;
	private String zzwname;
	/**
	 * The link is held only as text; nothing here loads or checks it.
	 */
	private String picurl;
	/**
	 * This total is independent of put_price and put_num, in the same way the purchase total is
	 * independent of its inputs.
	 */
	private String put_price_total;    //入库总价
	
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getPut_price_total() {
		return put_price_total;
	}
	public void setPut_price_total(String put_price_total) {
		this.put_price_total = put_price_total;
	}
	public String getInventory_id() {
		return inventory_id;
	}
	public void setInventory_id(String inventory_id) {
		this.inventory_id = inventory_id;
	}
	/**
	 * The field is declared below the accessors that use it, which Java permits; declaration order
	 * does not change behaviour.
	 */
	private String inventory_id;
	
	public String getCommodity_code() {
		return commodity_code;
	}
	public void setCommodity_code(String commodity_code) {
		this.commodity_code = commodity_code;
	}
	public String getPut_price() {
		return put_price;
	}
	public void setPut_price(String put_price) {
		this.put_price = put_price;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getBazaar_price() {
		return bazaar_price;
	}
	public void setBazaar_price(String bazaar_price) {
		this.bazaar_price = bazaar_price;
	}
	public String getMeasure_unit_code() {
		return measure_unit_code;
	}
	public void setMeasure_unit_code(String measure_unit_code) {
		this.measure_unit_code = measure_unit_code;
	}
	public String getInventory_name() {
		return inventory_name;
	}
	public void setInventory_name(String inventory_name) {
		this.inventory_name = inventory_name;
	}
	/**
	 * goods and goodsname are separate fields, and setting one leaves the other unchanged, so code
	 * that shows a name must read the one that was filled.
	 */
	public String getGoods() {
		return goods;
	}
	public void setGoods(String goods) {
		this.goods = goods;
	}
	public String getUnitname() {
		return unitname;
	}
	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
	public String getPut_num() {
		return put_num;
	}
	public void setPut_num(String put_num) {
		this.put_num = put_num;
	}
	public String getOut_price() {
		return out_price;
	}
	public void setOut_price(String out_price) {
		this.out_price = out_price;
	}
	public String getInventory_commodity_id() {
		return inventory_commodity_id;
	}
	public void setInventory_commodity_id(String inventory_commodity_id) {
		this.inventory_commodity_id = inventory_commodity_id;
	}
	public String getSpecification_code() {
		return specification_code;
	}
	public void setSpecification_code(String specification_code) {
		this.specification_code = specification_code;
	}
	/**
	 * The remaining fields sit after their accessors. Like every field in this class, they default
	 * to null and accept any text, including empty or non-numeric prices.
	 */
	private String commodity_code;
	private String put_price;
	private String style;
	private String bazaar_price;
	private String measure_unit_code;
	private String inventory_name;   //入库
	private String goods;		//商品
	private String unitname;   //单位名称
	private String put_num;
	private String out_price;
	private String inventory_commodity_id;
	private String specification_code;   //规格
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAgricultural_id() {
		return agricultural_id;
	}
	public void setAgricultural_id(String agricultural_id) {
		this.agricultural_id = agricultural_id;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public String getPurchase_price_total() {
		return purchase_price_total;
	}
	public void setPurchase_price_total(String purchase_price_total) {
		this.purchase_price_total = purchase_price_total;
	}
	public String getPurchase_price() {
		return purchase_price;
	}
	public void setPurchase_price(String purchase_price) {
		this.purchase_price = purchase_price;
	}
	public String getFenlei() {
		return fenlei;
	}
	public void setFenlei(String fenlei) {
		this.fenlei = fenlei;
	}
	public String getFenleiname() {
		return fenleiname;
	}
	public void setFenleiname(String fenleiname) {
		this.fenleiname = fenleiname;
	}
	public String getPurchase_num() {
		return purchase_num;
	}
	public void setPurchase_num(String purchase_num) {
		this.purchase_num = purchase_num;
	}
	public String getZzwname() {
		return zzwname;
	}
	public void setZzwname(String zzwname) {
		this.zzwname = zzwname;
	}
	
	
	
	
	
}
