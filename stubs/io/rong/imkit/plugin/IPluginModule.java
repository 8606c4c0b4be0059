package io.rong.imkit.plugin;

/**
 * Stand-in for the RongCloud IM SDK (a cloud service that can't be had here): an input-panel plugin.
 */
public interface IPluginModule {
}
