/*
 * Wraps one user's details as the payload of the shared envelope.
 */
package com.eldatec.rykueryeqrg.vo;

/**
 * 用户详情
 */
public class CheckUserData extends BaseVo<CheckUserData.CheckUser> {

    public static class CheckUser {
        private User user;

        public User getUser() {
            return user;
        }
    }
}
