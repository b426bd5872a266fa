/*
 * Copies one asset to a path on storage, creating missing parent folders, and reads one
 * application meta-data value as text, with every lookup failure giving "".
 */
package com.calvira.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtil {

    /** 把 assets 中的文件复制到 destPath，必要时创建父目录 */
    public static void assetFile2sd(Context context, String assetName, String destPath) throws IOException {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        // The parent is made only when missing; if mkdirs fails the copy stops here with an
        // IOException instead of failing later in FileOutputStream.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        InputStream in = context.getAssets().open(assetName);
        try {
            // Opening the output replaces any existing file; the nested finally blocks close it
            // before the input, and close the input even if this open throws.
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** application 下 meta-data 的值，没有时返回 "" */
    public static String getMetaByKey(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            if (info.metaData == null) {
                return "";
            }
            Object value = info.metaData.get(key);
            // Non-string values come back through String.valueOf, so an integer meta-data of 5
            // gives "5".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Maps a failed package lookup to the same "" as a missing key.
            return "";
        }
    }
}
