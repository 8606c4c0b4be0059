/*
 * Prepayment reply holding the merchant id, goods id and price for a new order.
 */
package com.eldatec.rykueryeqrg.vo;

/**
 * 预支付订单
 */
public class PayDataRes extends BaseVo<PayDataRes.PayData> {

    public static class PayData {
        /**
         * These three values line up with OrderModel's orderId, goods_id and price when an order
         * is built from this reply.
         */
        private String merchantId;
        private int goodsId;
        private double price;

        public String getMerchantId() {
            return merchantId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public double getPrice() {
            return price;
        }
    }
}
