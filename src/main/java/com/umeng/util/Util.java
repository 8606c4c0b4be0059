/*
 * Helpers for an IntelliJ plugin: a balloon notification on the status bar, project-wide lookups
 * by exact file name through FilenameIndex over all scope, and small name and string checks.
 */
package com.umeng.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.popup.Balloon;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.wm.StatusBar;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.ui.awt.RelativePoint;

public class Util {
  public static void showNotification(Project project, MessageType messageType, String message) {
    StatusBar statusBar = WindowManager.getInstance().getStatusBar(project);
    // The balloon is anchored at the centre of the project's status bar, points right and fades
    // after 7.5 seconds.
    JBPopupFactory.getInstance().createHtmlTextBalloonBuilder(message, messageType, null).setFadeoutTime(7500)
            .createBalloon().show(RelativePoint.getCenterOf(statusBar.getComponent()), Balloon.Position.atRight);


  }

  public  static void findFile(Project project,String filename){
      PsiFile[] files = FilenameIndex.getFilesByName(project, filename, GlobalSearchScope.allScope(project));
   // Only prints the match count; the files themselves are discarded.
   System.out.printf("length="+files.length);

  }

    public static PsiFile[] findFilenum(Project project,String filename){

       return   FilenameIndex.getFilesByName(project, filename, GlobalSearchScope.allScope(project));


    }

    public static PsiFile[] findAndroidMainFestList(Project project){

        return   FilenameIndex.getFilesByName(project, "AndroidManifest.xml", GlobalSearchScope.allScope(project));


    }


    public static   boolean findContent(PsiFile file,String name){
       // Matches a substring of the file name, not the file's contents.
       if(file.getName().contains(name)){
           return true;
       }
        return  false;
    }

    public static   boolean findParent(PsiClass psiClass,String parentname){
        // Compares only the simple name of the direct superclass.
        if(psiClass.getSuperClass().getName().equals(parentname)){
            return true;
        }
        return  false;
    }






 public static    String  trimString(String str){
     String info="";
     // Spaces become newlines, then every newline is dropped, so both are stripped: a b, a line
     // break and c gives abc.
     info=  str.replace(" ","\n");
     info=  info.replace("\n","");
return info;
 }


    public static    String  replaceString(String str,String... parameters){
        String info= str;
      for(int  i=0;i<parameters.length;i++){
         // Removals run in argument order, so later ones see earlier results: abc with b and then
         // ac gives ac and then an empty string.
         info= info.replace(parameters[i],"");
      }

        return info;
    }

}
