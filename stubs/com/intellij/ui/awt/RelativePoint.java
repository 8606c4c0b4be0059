package com.intellij.ui.awt;

import javax.swing.JComponent;

/**
 * Stand-in for the IntelliJ platform (the host program of com.umeng.util.Util), only the members Util calls.
 */
public class RelativePoint {

    public static RelativePoint getCenterOf(JComponent component) {
        return new RelativePoint();
    }
}
