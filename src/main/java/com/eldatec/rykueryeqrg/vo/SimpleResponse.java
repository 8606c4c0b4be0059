/*
 * Status-only response with a code and a success flag, convertible to the generic BaseResponse.
 */
package com.eldatec.rykueryeqrg.vo;

import java.io.Serializable;

/**
 * 通用的返回
 */
public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;

    public int code;
    public boolean succeed;

    /**
     * Copies code and succeed into a raw BaseResponse whose data stays null.
     */
    public BaseResponse toLzyResponse() {
        BaseResponse lzyResponse = new BaseResponse();
        lzyResponse.code = code;
        lzyResponse.succeed = succeed;
        return lzyResponse;
    }

    @Override
    public String toString() {
        return "SimpleResponse{" +
                "code=" + code +
                ", succeed=" + succeed +
                '}';
    }
}
