/*
 * Generic response envelope holding a status code, a success flag and a typed data payload.
 */
package com.eldatec.rykueryeqrg.vo;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public boolean succeed;
    public T data;

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", succeed=" + succeed +
                ", data=" + data +
                '}';
    }
}
