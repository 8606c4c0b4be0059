package com.intellij.openapi.wm;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Stand-in for the IntelliJ platform (the host program of com.umeng.util.Util), only the members Util calls.
 */
public class StatusBar {

    private final JComponent component = new JPanel();

    public JComponent getComponent() {
        return component;
    }
}
