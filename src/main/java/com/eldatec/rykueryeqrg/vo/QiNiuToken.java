/*
 * Upload credential and file address returned for storing a file on the cloud store.
 */
package com.eldatec.rykueryeqrg.vo;

/**
 * 七牛上传凭证与文件访问地址
 */
public class QiNiuToken extends BaseVo<QiNiuToken.Data> {

    public static class Data {
        /**
         * The upload token and url come together in one reply.
         */
        private String uploadToken;
        private String url;

        public String getUploadToken() {
            return uploadToken;
        }

        public String getUrl() {
            return url;
        }
    }
}
