/*
 * Runs once at process start to initialise OpenInstall and RongIM, then wires up chat behaviour: a
 * conversation listener, the GiftMessage type and an input panel extension module.
 */
package com.app.resources.app;

import android.app.Application;
import android.content.Context;

import com.app.chat.receive.GiftMessage;
import com.app.resources.listener.ConversationListener;
import com.b.openinstall.OpenInstall;
import com.eldatec.rykueryeqrg.helper.ConversationExtensionModule;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * 应用入口：初始化 openinstall 与融云，注册会话监听、礼物消息与输入面板扩展
 */
public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Exposes the application instance statically so that code without a Context of its own
        // can reach one.
        context = this;
        OpenInstall.init(this);
        RongIM.init(this);
        // These registrations come after RongIM.init because they act on the initialised IM
        // client.
        RongIM.setConversationBehaviorListener(new ConversationListener());
        RongIM.registerMessageType(GiftMessage.class);
        RongExtensionManager.getInstance().registerExtensionModule(new ConversationExtensionModule());
    }
}
