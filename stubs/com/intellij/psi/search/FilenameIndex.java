package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

/**
 * Stand-in for the IntelliJ platform (the host program of com.umeng.util.Util), only the members Util calls.
 * There is no IDE index here, so no file is ever found.
 */
public class FilenameIndex {

    public static PsiFile[] getFilesByName(Project project, String name, GlobalSearchScope scope) {
        return new PsiFile[0];
    }
}
