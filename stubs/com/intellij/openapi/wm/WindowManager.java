package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

/**
 * Stand-in for the IntelliJ platform (the host program of com.umeng.util.Util), only the members Util calls.
 */
public class WindowManager {

    private static final WindowManager INSTANCE = new WindowManager();
    private final StatusBar statusBar = new StatusBar();

    public static WindowManager getInstance() {
        return INSTANCE;
    }

    public StatusBar getStatusBar(Project project) {
        return statusBar;
    }
}
