package me.zalrira.lib.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
	public static boolean checkDir(String path){
		File file = new File(path);
		if (file.exists())
			return true;
		else {
			// Creates only the last directory level; returns false if a parent is missing.
			return file.mkdir();
		}
	}

	public static boolean checkFile(String path){
		File file = new File(path);
		if (file.exists())
			return true;
		else 
			return false;
	}

	/**
	 * Returns null when external storage is not mounted.
	 */
	public static String getSDPath(){
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED); // check whether SD exists
		if (sdCardExist){
			sdDir = Environment.getExternalStorageDirectory();
		}
		if (sdDir == null) return null;
		return sdDir.toString();
	}
	
	/**
	 * Extracts every entry of the zip stream under path; path is joined to entry names by plain
	 * concatenation, so it must end with a separator. A failure is printed and thrown on, and the
	 * input stream is closed either way.
	 */
	public static void unzip(InputStream in, String path) throws IOException{
		checkDir(path);  
		try{
			ZipInputStream inZip = new ZipInputStream(new BufferedInputStream(in));
			String basePath = new File(path).getCanonicalPath() + File.separator;
			ZipEntry zipEntry = null;
			while( ( zipEntry = inZip.getNextEntry()) != null  ){
		        try{  
		            byte[] buffer = new byte[4096];
		            //Extract the entries one by one
		            String szName = zipEntry.getName();
		            File file = new File(path + szName);
		            // Entries whose canonical path falls outside the target directory, such as
		            // names with "../", are skipped.
		            if (!file.getCanonicalPath().startsWith(basePath)) {
		                continue;
		            }
		            // A directory entry is made as a directory, so the files inside it can follow.
		            if (zipEntry.isDirectory()) {
		                file.mkdirs();
		                continue;
		            }
		            // Entry names may include subdirectories, so the parent chain is created
		            // before the file is opened.
		            File fileParent = new File(file.getParent());
		            if (!fileParent.exists()) {
						fileParent.mkdirs();
					}
		            //Write the entry to its file
		            FileOutputStream fileOut= new FileOutputStream(file);
		            BufferedOutputStream bufferedOut = new BufferedOutputStream(fileOut, 4096);  
		            try{
		                int numRead = 0;  
		                while ((numRead = inZip.read(buffer, 0, 4096)) != -1){  
		                    bufferedOut.write(buffer, 0, numRead);  
		                }     
		                bufferedOut.flush();  
		            }finally{
		                //Close the file stream
		                bufferedOut.close();  
		            }
		        }catch (Exception e){  
		            e.printStackTrace();  
		            throw e;
		        }
			}
			inZip.close();
		}catch (Exception e){  
	            e.printStackTrace();  
	            throw e;
		}finally{
			in.close();
		}
	}
}
