package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

/**
 * Stand-in for the IntelliJ platform (the host program of com.umeng.util.Util), only the members Util calls.
 * No IDE window here: show() displays nothing.
 */
public class Balloon {

    public enum Position { atRight }

    public void show(RelativePoint target, Position position) {
    }
}
