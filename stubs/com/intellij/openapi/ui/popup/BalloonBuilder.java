package com.intellij.openapi.ui.popup;

/**
 * Stand-in for the IntelliJ platform (the host program of com.umeng.util.Util), only the members Util calls.
 */
public class BalloonBuilder {

    public BalloonBuilder setFadeoutTime(long fadeoutTime) {
        return this;
    }

    public Balloon createBalloon() {
        return new Balloon();
    }
}
