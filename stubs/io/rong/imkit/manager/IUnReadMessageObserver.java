package io.rong.imkit.manager;

/**
 * Stand-in for the RongCloud IM SDK (a cloud service that can't be had here): told the current user's unread count whenever it changes.
 */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
