/*
 * Runs on an AsyncTask worker, reading the asset manager and files directory from
 * UnityPlayerActivity.activityInstance, which must be set before execute. Any IOException ends the
 * loop, so files after a failing one are left uncopied and the error is only logged.
 */
package com.go.SLGSanGuo2;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the asset bundles shipped in the assets folder "AssetBundles" to
 * &lt;filesDir&gt;/AssetBundles. Bundles whose name starts with "dataclass" are copied only when
 * the parameter is true.
 */
public class CopyAssetBundleTask extends AsyncTask<Boolean, Void, Void> {
	private static final String DIR = "AssetBundles";

	@Override
	protected Void doInBackground(Boolean... params) {
		// Exactly one Boolean must be passed: none fails the array access, and a null fails
		// unboxing.
		boolean includeDataClass = params[0];
		AssetManager assets = UnityPlayerActivity.activityInstance.getAssets();
		File outDir = new File(UnityPlayerActivity.activityInstance.getFilesDir(), DIR);
		try {
			String[] names = assets.list(DIR);
			// With no names, the task ends without creating the target folder.
			if (names == null) {
				return null;
			}
			for (String name : names) {
				if (name.startsWith("dataclass") && !includeDataClass) {
					continue;
				}
				// The folder is created only once a file is actually copied.
				outDir.mkdirs();
				InputStream in = assets.open(DIR + "/" + name);
				// Opening the output replaces any copy left by an earlier run.
				OutputStream out = new FileOutputStream(new File(outDir, name));
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
			}
		} catch (IOException e) {
			Log.e("Unity", "CopyAssetBundleTask", e);
		}
		return null;
	}
}
