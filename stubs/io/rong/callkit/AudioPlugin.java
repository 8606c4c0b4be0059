package io.rong.callkit;

import io.rong.imkit.plugin.IPluginModule;

/**
 * Stand-in for the RongCloud call kit: the voice-call plugin of the input panel.
 */
public class AudioPlugin implements IPluginModule {
}
