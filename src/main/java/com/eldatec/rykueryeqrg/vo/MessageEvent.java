/*
 * Event object carrying one string message.
 */
package com.eldatec.rykueryeqrg.vo;

/**
 * EventBus 事件
 */
public class MessageEvent {

    /**
     * Set once in the constructor, with no setter, so the message cannot change after posting.
     */
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
