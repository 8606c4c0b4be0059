package com.intellij.openapi.ui;

/**
 * Stand-in for the IntelliJ platform (the host program of com.umeng.util.Util), only the members Util calls.
 */
public class MessageType {
}
