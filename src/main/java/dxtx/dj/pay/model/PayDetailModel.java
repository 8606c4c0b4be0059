/*
 * Holds the payment details returned for an order as public string fields, with getters for only
 * some of them. getPayChannel is the only method that interprets a field: it turns the paytype
 * text into a ChannelType. wxapi, timestamp, noncestr, partnerid, prepayid, pkg and paytype have
 * no getter and are read as fields.
 */
package dxtx.dj.pay.model;

import dxtx.dj.pay.enums.ChannelType;

import java.io.Serializable;

import app.support.util.AppEnvUtils;

/**
 * 支付详细信息
 */
public final class PayDetailModel implements Serializable {

    /**
     * token
     */
    public String token_id;

    /**
     * Getters exist only for token_id, appid, services, sign, status, charset, version, sign_type,
     * pay, orderid and query.
     */
    public String getToken_id() {
        return token_id;
    }


    /**
     * 触发接口
     */
    public String services;

    public String getAppid() {
        return appid;
    }

    public String getServices() {
        return services;
    }

    public String getSign() {
        return sign;
    }

    public String getStatus() {
        return status;
    }

    public String getCharset() {
        return charset;
    }

    public String getVersion() {
        return version;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getPay() {
        return pay;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getQuery() {
        return query;
    }

    /**
     * An empty paytype, as judged by AppEnvUtils.isEmpty, becomes 0 and so CHANNEL_ERROR.
     * Otherwise Integer.parseInt decodes it, so "6" gives CHANNEL_HY_WAP and "5" gives
     * CHANNEL_ERROR, while non-numeric text such as "wx" throws NumberFormatException to the
     * caller.
     */
    public ChannelType getPayChannel(){
       return ChannelType.valueOf(
                AppEnvUtils.isEmpty(paytype)?0:Integer.parseInt(paytype));
    }

    /**
     * 应用ID
     */
    public String appid;


    /**
     * 签名
     */
    public String sign;

    /**
     * 支付结果
     */
    public String status;


    /**
     * 字符集
     */
    public String charset;

    /**
     * 版本
     */
    public String version;

    /**
     * 签名类型
     */
    public String sign_type;

    /**
     * 支付返回信息
     */
    public String pay;


    /**
     * 订单信息
     */
    public String orderid;

    /**
     * 微信接口
     */
    public String wxapi;


    /**
     * 查询流水号
     */
    public String query;

    /**
     * 支付通道类型
     */
    public String paytype;

    /**
     * 时间戳
     */
    public String timestamp;

    /**
     * 随机字符串
     */
    public String noncestr;

    /**
     * 商家号
     */
    public String partnerid;

    /**
     * 预支付ID
     */
    public String prepayid;

    /**
     * 数据包
     */
    public String pkg;


    /**
     * Lists all eighteen fields, including sign and token_id, with each string value wrapped in
     * single quotes. A null field shows as null inside the quotes, for example token_id='null'.
     */
    @Override
    public String toString() {
        return "PayDetailModel{" +
                "token_id='" + token_id + '\'' +
                ", services='" + services + '\'' +
                ", appid='" + appid + '\'' +
                ", sign='" + sign + '\'' +
                ", status='" + status + '\'' +
                ", charset='" + charset + '\'' +
                ", version='" + version + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", pay='" + pay + '\'' +
                ", orderid='" + orderid + '\'' +
                ", wxapi='" + wxapi + '\'' +
                ", query='" + query + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", pkg='" + pkg + '\'' +
                ", paytype='" + paytype + '\'' +
                '}';
    }
}
