/*
 * Daily greeting suggestions: a payload list of user id and photo pairs.
 */
package com.eldatec.rykueryeqrg.vo;

import java.util.List;

/**
 * 每日打招呼推荐的用户
 */
public class GreetData extends BaseVo<GreetData.GreetList> {

    public static class GreetList {
        /**
         * Null when the reply has no list, so callers should check before iterating.
         */
        private List<Greet> helloList;

        public List<Greet> getHelloList() {
            return helloList;
        }
    }

    /**
     * Only the id and photo address are kept for each suggestion.
     */
    public static class Greet {
        private int id;
        private String photoUrl;

        public int getId() {
            return id;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
