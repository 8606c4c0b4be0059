/*
 * Wraps a server reply made of a numeric result, a message and a PayDetailModel, plus a PayType
 * that is attached separately through setPayType.
 */
package dxtx.dj.pay.model;

import dxtx.dj.pay.enums.PayType;

import java.io.Serializable;

/**
 * 代理结果信息
 */
public class ResultModel implements Serializable {

    /**
     * 服务返回码
     */
    public int result;

    /**
     * 服务返回信息
     */

    public String message;

    /**
     * 代理结果信息
     */

    public PayDetailModel data;

    /**
     * 支付方式
     */
    public PayType mPayType;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public PayDetailModel getData() {
        return data;
    }

    /**
     * Returns null until setPayType is called, because mPayType has no initial value.
     */
    public PayType getPayType() {
        return mPayType;
    }

    public void setPayType(PayType pt) {
        this.mPayType = pt;
    }

    /**
     * Nests data's own toString, or prints null when data is absent.
     */
    @Override
    public String toString() {
        return "ResultModel{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", mPayType=" + mPayType +
                '}';
    }
}
