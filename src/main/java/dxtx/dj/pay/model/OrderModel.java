/*
 * Immutable order description: every field is set once in the constructor and only read through
 * getters, and Serializable lets it be passed between components.
 */
package dxtx.dj.pay.model;

import dxtx.dj.pay.enums.PayType;

import java.io.Serializable;

/**
 * 订单信息（由应用填写，PayApi 转成 PayModel 提交）
 */
public final class OrderModel implements Serializable {

    /**
     * 商户号（应用后台预支付返回的 merchantId）
     */
    private String orderId;

    /**
     * 订单备注
     */
    private String address;

    /**
     * 支付方式
     */
    private PayType paymode_id;

    /**
     * goods_id, goods_name and price describe the one item being bought.
     */
    private int goods_id;

    private String goods_name;

    private double price;

    /**
     * 私有信息
     */
    private String privateinfo;

    /**
     * The arguments follow the field order above, so swapping the two String parameters compiles
     * silently.
     */
    public OrderModel(String orderId, String address, PayType paymode_id, int goods_id, String goods_name, double price, String privateinfo) {
        this.orderId = orderId;
        this.address = address;
        this.paymode_id = paymode_id;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.price = price;
        this.privateinfo = privateinfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAddress() {
        return address;
    }

    public PayType getPaymode_id() {
        return paymode_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public double getPrice() {
        return price;
    }

    public String getPrivateinfo() {
        return privateinfo;
    }
}
