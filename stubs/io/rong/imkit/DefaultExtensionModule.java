package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RongCloud IM SDK (a cloud service that can't be had here): the input panel's plugins and emoticon tabs for a conversation kind.
 */
public class DefaultExtensionModule {

    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        List<IPluginModule> modules = new ArrayList<>();
        modules.add(new ImagePlugin());
        return modules;
    }

    public List<IEmoticonTab> getEmoticonTabs() {
        // Empty here; the kit's module adds an emoji tab.
        return new ArrayList<>();
    }
}
