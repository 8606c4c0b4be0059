/*
 * Carries one order's merchant, app, channel key, address, goods and price details as a
 * serializable value object whose public fields each have a setter and no getter. toString renders
 * every field, so the whole object can be printed at once. It does no validation, so required
 * fields and value ranges are left to whoever fills it.
 */
package dxtx.dj.pay.model;

import java.io.Serializable;

/**
 * 支付信息
 */
public final class PayModel implements Serializable {

    /**
     * 商户号
     */
    public String o_bizcode;

    public void setO_bizcode(String o_bizcode) {
        this.o_bizcode = o_bizcode;
    }

    /**
     * 应用KEY
     */
    public String o_appkey;

    public void setO_appkey(String o_appkey) {
        this.o_appkey = o_appkey;
    }

    /**
     * 通道KEY
     */
    public String o_term_key;

    public void setO_term_key(String o_term_key) {
        this.o_term_key = o_term_key;
    }


    /**
     * 地址
     */
    public String o_address;

    public void setO_address(String o_address) {
        this.o_address = o_address;
    }

    /**
     * 显示地址
     */
    public String o_showaddress;

    public void setO_showaddress(String o_showaddress) {
        this.o_showaddress = o_showaddress;
    }

    /**
     * 支付类型id
     */
    public int o_paymode_id;

    /**
     * Stored as an int id, so 0 is both the default and a value a caller could set. Nothing here
     * tells an unset id apart from zero.
     */
    public void setO_paymode_id(int o_paymode_id) {
        this.o_paymode_id = o_paymode_id;
    }

    /**
     * 购买物品的名称
     */
    public String o_goods_name;

    public void setO_goods_name(String o_goods_name) {
        this.o_goods_name = o_goods_name;
    }

    /**
     * 购买物品的ID
     */
    public int o_goods_id;

    public void setO_goods_id(int o_goods_id) {
        this.o_goods_id = o_goods_id;
    }

    /**
     * 支付金额
     */
    public double o_price;

    /**
     * A double that stays 0.0 until it is set. toString prints it with Java's default double
     * formatting, so 12.5 appears as o_price=12.5.
     */
    public void setO_price(double o_price) {
        this.o_price = o_price;
    }

    /**
     * 私密信息
     */
    public String o_privateinfo;

    public void setO_privateinfo(String o_privateinfo) {

        this.o_privateinfo = o_privateinfo;
    }

    @Override
    public String toString() {
        return "PayModel{" +
                "o_bizcode='" + o_bizcode + '\'' +
                ", o_appkey='" + o_appkey + '\'' +
                ", o_term_key='" + o_term_key + '\'' +
                ", o_address='" + o_address + '\'' +
                ", o_showaddress='" + o_showaddress + '\'' +
                ", o_paymode_id=" + o_paymode_id +
                ", o_goods_id=" + o_goods_id +
                ", o_goods_name='" + o_goods_name + '\'' +
                ", o_price=" + o_price +
                ", o_privateinfo='" + o_privateinfo + '\'' +
                '}';
    }
}
