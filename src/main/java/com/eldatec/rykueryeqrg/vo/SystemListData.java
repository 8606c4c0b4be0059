/*
 * List of system messages, each with text and a time.
 */
package com.eldatec.rykueryeqrg.vo;

import java.util.Date;
import java.util.List;

/**
 * 系统消息列表
 */
public class SystemListData extends BaseVo<SystemListData.SystemList> {

    /**
     * sysList is null when the reply has no list.
     */
    public static class SystemList {
        private List<MessageSystem> sysList;

        public List<MessageSystem> getSysList() {
            return sysList;
        }
    }

    public static class MessageSystem {
        private String content;
        /**
         * The time is a Date, not a string.
         */
        private Date time;

        public String getContent() {
            return content;
        }

        public Date getTime() {
            return time;
        }
    }
}
