/*
 * Returns the "upfile" folder under the inherited download root, creating it if needed. It returns
 * null when the root is empty or the folder cannot be made.
 */
package com.evravex.common.util;

import android.text.TextUtils;

import java.io.File;

public class UploadPathUtils extends StoragePaths {
        
    public static File getUploadDir(){
        String downloadDir = getDownloadRoot();

        File finished = null;
        if (!TextUtils.isEmpty(downloadDir)) {
            File file = new File(downloadDir + "/upfile");
            if (file.exists() || file.mkdirs()) {
                finished = new File(downloadDir + "/upfile");
            }
        }

        return finished;
    }
}
