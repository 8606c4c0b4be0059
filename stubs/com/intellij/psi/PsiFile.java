package com.intellij.psi;

/**
 * Stand-in for the IntelliJ platform (the host program of com.umeng.util.Util), only the members Util calls.
 */
public interface PsiFile {

    String getName();
}
