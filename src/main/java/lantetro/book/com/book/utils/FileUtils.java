/*
 * File helpers rooted at fixed folders on external storage. isHasSd reports whether that storage
 * is mounted, makeDir creates the video folder only then, and fileIsExists and delFile resolve a
 * bare file name inside that folder. The public deleteDir wipes the folder tree through the
 * recursive private overload.
 */
package lantetro.book.com.book.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
  /**
   * Ends in a slash, so a name is appended directly, and "a.mp4" resolves inside the video folder.
   * Both paths are fixed when the class loads.
   */
  public static String SD_PATH=android.os.Environment.getExternalStorageDirectory()+"/huiLe/video/";
  public static String SD_PDF_PATH=android.os.Environment.getExternalStorageDirectory()+"/system/fonts/power/ext4/huiLe/pdf/";
  public static Boolean isHasSd(){
    if(android.os.Environment.getExternalStorageState().equals(
        android.os.Environment.MEDIA_MOUNTED)){
      return true ;
    }else{
      return false ;
    }
  }
  
  public static void makeDir()
  {
    if(isHasSd())
    {
      File file = new File(SD_PATH) ;
      if(!file.exists())
      {
        file.mkdirs() ;
      }
    }
  }
  
  public static boolean fileIsExists(String fileName)
  {
    boolean res = false;
    try
    {
      // Any exception during the check counts as absent, so the method returns false instead of
      // throwing.
      File f = new File(SD_PATH+fileName);
      if(f.exists())
      {
        res = true ;
      }
    }catch(Exception e)
    {
      
    }
    
    return res ;
  }
  
  public static void delFile(String fileName)
  {
    File file = new File(SD_PATH+fileName) ;
    if(file.exists())
    {
      file.delete();
    }
    
    file.exists() ;
  }
  
  public static void deleteDir() {
	    deleteDir(new File(SD_PATH));
	  }

  /**
   * A null, missing, non-directory or unlistable argument returns silently. Files and subfolders
   * are removed first, so each directory is empty when its own delete runs.
   */
  private static void deleteDir(File dir) {
	    if (dir == null || !dir.exists() || !dir.isDirectory() || dir.listFiles() == null)
	      return;
	    
	    for (File file : dir.listFiles()) {
	      if (file.isFile())
	        file.delete(); // 删除所有文件
	      else if (file.isDirectory()) 
	        deleteDir(file); // 递规的方式删除文件夹
	    }
	    dir.delete();// 删除目录本身
	  }
 
}
