/*
 * Result of logging in: a session token plus the logged-in user's profile.
 */
package com.eldatec.rykueryeqrg.vo;

import java.io.Serializable;

/**
 * 登录返回：token 与用户信息
 */
public class LoginUser implements Serializable {

    /**
     * The token is the value a caller would pass into SignUtil.sign.
     */
    private String token;
    private User userInfo;

    public String getToken() {
        return token;
    }

    public User getUserInfo() {
        return userInfo;
    }
}
