package io.rong.imkit.plugin;

/**
 * Stand-in for the RongCloud IM SDK (a cloud service that can't be had here): the picture plugin of the input panel.
 */
public class ImagePlugin implements IPluginModule {
}
