package io.rong.imkit.emoticon;

/**
 * Stand-in for the RongCloud IM SDK (a cloud service that can't be had here): an emoticon tab of the input panel.
 */
public interface IEmoticonTab {
}
