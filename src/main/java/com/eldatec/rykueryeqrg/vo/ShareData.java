/*
 * Wraps the invite link returned by the server.
 */
package com.eldatec.rykueryeqrg.vo;

/**
 * 邀请链接
 */
public class ShareData extends BaseVo<ShareData.Share> {

    public static class Share {
        private String shareUrl;

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
