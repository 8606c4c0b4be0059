package io.rong.imkit;

/**
 * Stand-in for the RongCloud IM SDK (a cloud service that can't be had here): holds the extension module that fills the conversation input panel.
 */
public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private DefaultExtensionModule module = new DefaultExtensionModule();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void registerExtensionModule(DefaultExtensionModule module) {
        // Replaces the one module; the kit keeps a list of them.
        this.module = module;
    }

    public DefaultExtensionModule getExtensionModule() {
        return module;
    }
}
