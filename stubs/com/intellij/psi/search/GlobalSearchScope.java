package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

/**
 * Stand-in for the IntelliJ platform (the host program of com.umeng.util.Util), only the members Util calls.
 */
public class GlobalSearchScope {

    public static GlobalSearchScope allScope(Project project) {
        return new GlobalSearchScope();
    }
}
