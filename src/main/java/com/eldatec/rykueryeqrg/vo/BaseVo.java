/*
 * Generic response envelope: code, message and success flag wrap a payload of type T, which each
 * concrete data class fixes.
 */
package com.eldatec.rykueryeqrg.vo;

import java.io.Serializable;

/**
 * 接口返回的统一结构
 */
public class BaseVo<T> implements Serializable {

    private int code;
    private String message;
    /**
     * The success flag is a separate field from code, so both can be read independently.
     */
    private boolean succeed;
    /**
     * The envelope is only serializable in practice when T is too.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public T getData() {
        return data;
    }
}
