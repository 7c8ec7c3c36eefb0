/*
 * Plain holder for one sales row. Every field, including the date, quantity and prices, is kept as
 * a String and passed through its getter and setter unchanged, so any parsing, formatting or
 * arithmetic happens in the calling code.
 */
package com.solvovia.business.settingActivity.entity;

public class SalesRecordClass {
    private String saledate;  // 销售日期
    private String put_num;  //数量
    private String unitename;
    /**
     * The total is stored on its own. Nothing here derives it from put_num and put_price or checks
     * that they agree.
     */
    private String put_price_total;
    private String put_price;
    private String pzname;
    private String ggname;  //规格

    public String getSaledate() {
        return saledate;
    }

    public void setSaledate(String saledate) {
        this.saledate = saledate;
    }

    public String getPut_num() {
        return put_num;
    }

    public void setPut_num(String put_num) {
        this.put_num = put_num;
    }

    public String getUnitename() {
        return unitename;
    }

    public void setUnitename(String unitename) {
        this.unitename = unitename;
    }

    public String getPut_price_total() {
        return put_price_total;
    }

    public void setPut_price_total(String put_price_total) {
        this.put_price_total = put_price_total;
    }

    public String getPut_price() {
        return put_price;
    }

    public void setPut_price(String put_price) {
        this.put_price = put_price;
    }

    public String getPzname() {
        return pzname;
    }

    public void setPzname(String pzname) {
        this.pzname = pzname;
    }

    public String getGgname() {
        return ggname;
    }

    public void setGgname(String ggname) {
        this.ggname = ggname;
    }
}
