/*
 * Static logging that writes to Logcat under one tag and can also save messages as text files
 * under the download root. Every method gates on the shared logLevel, so at its starting value of
 * 3 nothing is logged or saved.
 */
package com.evravex.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class LogUtils {

	// Output is only written when this is 0
	public static int logLevel = 3;
	
	public static void logInfo(String pMessage) {
		switch (logLevel) {
		case 0:
			Log.i("evravex", pMessage);
			break;
		}
	}

	public static void logWarn(String pMessage, Throwable pThrowable) {
		switch (logLevel) {
		case 0:
			Log.w("evravex", pMessage,pThrowable);
			break;
		}
	}

	public static void logDebug(String pMessage) {
		switch (logLevel) {
		case 0:
			Log.d("evravex", pMessage);
			break;
		}
	}

	public static void logError(String pMessage) {
		switch (logLevel) {
		case 0:
			Log.e("evravex", pMessage);
			break;
		}
	}
	
	public static void logErrorWithThrowable(String pMessage,Throwable pThrowable) {
		switch (logLevel) {
		case 0:
			Log.e("evravex", pMessage,pThrowable);
			break;
		}
	}

	public static void saveLogToFile(Class<?>clzz,String pMessage){
		// A null class or a null or empty message is ignored before the level check.
		if(clzz == null || pMessage == null || "".equals(pMessage))
			return;
		switch (logLevel) {
		case 0:
			File file = null;
	        FileOutputStream outStream = null;
	        try {
				String downloadDir = UploadPathUtils.getDownloadRoot();
				// An empty download root leaves file null, which skips the writing below.
				file = TextUtils.isEmpty(downloadDir) ? null : new File(downloadDir + "/Log");
				if (file != null) {
					if (!file.exists()) {
						if (!file.mkdirs()) {
							// If the folder cannot be created, nothing is written.
							file = null;
						}
					} else {
					    // more than five old log files: clear them all
					    File[] oldFiles = file.listFiles();
					    if(oldFiles != null && oldFiles.length > 5){
					        for (int i = 0; i < oldFiles.length; i++) {
					            oldFiles[i].delete();
                            }					        
					    }
					}
				}
				if(file != null){
				    // Each call gets its own file named by the current millisecond, so append mode
				    // only joins calls made in the same millisecond.
				    file = new File(downloadDir+"/Log/"+System.currentTimeMillis()+".txt");
				}
				if(file == null){
					// Leaves the switch; the finally block still runs, with no stream to close.
					break;
				}
				outStream = new FileOutputStream(file,true);
				Date curDate = new Date();
				// The header is year-month-day-hour-minute-second without zero padding, followed
				// by the class simple name. Text uses the default charset and CRLF line ends.
				outStream.write(((curDate.getYear() + 1900) + "-" + (curDate.getMonth() + 1) + "-"+ curDate.getDate() + "-" + curDate.getHours() + "-"+ curDate.getMinutes() +"-" + curDate.getSeconds()).getBytes());
				outStream.write(("    " + (clzz != null ? clzz.getSimpleName() : "") +"\r\n").getBytes());
	            outStream.write(pMessage.getBytes());
	            outStream.write("\r\n".getBytes());
	            outStream.flush();
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }finally{
                if (outStream != null) {     
                    try {
                        outStream.close();                        
                    } catch (IOException e) {
                        e.printStackTrace();
                    }     
                }
            }
			break;
		}
	}
	
}
