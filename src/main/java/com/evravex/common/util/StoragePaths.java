/*
 * Builds app storage paths under external storage as "<external>/evravex/<name>", where the name
 * is chosen once and then kept in the application preferences. The cache and download paths both
 * derive from that root. The cache path falls back to a private app directory when the root is
 * unavailable.
 */
package com.evravex.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.evravex.common.application.LXApplication;

import java.io.File;

public class StoragePaths {

    public static String getCacheDir() {
        String cacheDir = getDownloadRoot();
        if (TextUtils.isEmpty(cacheDir)) {
            File file = LXApplication.getInstance().getDir("files", Context.MODE_PRIVATE);
            // Reached only when getDownloadRoot returns null or empty.
            cacheDir = file == null ? null : file.getAbsolutePath();
            cacheDir = TextUtils.isEmpty(cacheDir) ? null : cacheDir;
        }
        return cacheDir;
    }
    
    public static String getDownloadRoot() {
        File file = Environment.getExternalStorageDirectory();
        return file == null ? null : getDownloadRootFromDirectory(file);
    }

    public static String getDownloadDir() {
        final String download = "/download";
        String downloadRoot = getDownloadRoot();
        return downloadRoot == null ? null : downloadRoot + download;
    }

    private static String getDownloadRootFromDirectory(final File dir) {
        String path = null;
        if (dir != null) {
            LXApplication application = LXApplication.getInstance();
            // The name comes from the saved preference, then the "app_download_path" string
            // resource, then the package name with "com.evravex." removed; for example,
            // "com.evravex.demo" gives "demo". The choice is saved so later calls skip this
            // lookup.
            String dirName = application.getPreferences().get("download_path", "");
            if (TextUtils.isEmpty(dirName)) {
                final String DIR_NAME = "app_download_path";
                int resId = GsonUtils.getResourceId(application, "string", DIR_NAME);
                if (resId != 0) {
                    dirName = application.getString(resId);
                } else {
                    dirName = application.getPackageName().replace("com.evravex.", "");
                }
                LXApplication.getInstance().getPreferences().put("download_path", dirName);
            }
            path = dir.getAbsolutePath() + "/evravex/" + dirName;
        }
        return path;
    }
}
