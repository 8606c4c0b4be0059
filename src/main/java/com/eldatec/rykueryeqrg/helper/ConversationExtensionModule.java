/*
 * Supplies the input-panel plugins and emoticon tabs for conversations. getPluginModules builds a
 * new list on each call, and every branch (group, discussion, private or any other type) adds only
 * the image plugin. getEmoticonTabs keeps the parent's tabs unchanged.
 */
package com.eldatec.rykueryeqrg.helper;

import io.rong.callkit.AudioPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationExtensionModule extends DefaultExtensionModule {

  @Override
  public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType){
    super.getPluginModules(conversationType);
    List<IPluginModule> pluginModules = new ArrayList<>();
    ImagePlugin imagePlugin = new ImagePlugin();
    AudioPlugin audioPlugin = new AudioPlugin();
    // Every branch adds the same ImagePlugin instance, so the returned list holds exactly one
    // element whatever type is passed.
    if(conversationType.equals(Conversation.ConversationType.GROUP)) {
      pluginModules.add(imagePlugin);
    }else if(conversationType.equals(Conversation.ConversationType.DISCUSSION)){
      pluginModules.add(imagePlugin);
    } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
      pluginModules.add(imagePlugin);
    } else {
      pluginModules.add(imagePlugin);
    }
    return pluginModules;
  }

  @Override
  public List<IEmoticonTab> getEmoticonTabs() {
    // Emoticon tabs come straight from the default module.
    return super.getEmoticonTabs();
  }
}
