/*
 * Holds the version-update reply as a wrapper around a nested Version record of name, download url
 * and release text, all read-only here.
 */
package com.eldatec.rykueryeqrg.vo;

/**
 * 版本更新信息
 */
public class AppVersion {

    /**
     * Stays null unless the reply contained a version object, so callers check it before use.
     */
    private Version version;

    public Version getVersion() {
        return version;
    }

    public static class Version {
        private int versionCode;
        private String versionName;
        private String url;
        private String content;

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
