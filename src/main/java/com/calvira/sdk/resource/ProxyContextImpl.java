/*
 * Context wrapper that, outside debug mode, serves classes, assets, resources, theme and layout
 * inflaters from a resource file in the app's files directory instead of from the wrapped context.
 * The constructor loads that file once, if it exists, into a DexClassLoader and into Resources
 * built over an AssetManager pointed at the file, reusing the host display metrics and
 * configuration. Each getter returns the loaded object when present and falls back to the base
 * context otherwise. In debug mode every override delegates to the base context.
 */
package com.calvira.sdk.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.constant.XJContants;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ProxyContextImpl extends ContextWrapper {
	public DexClassLoader classLoader;
	private boolean debug = false;
	
	public ProxyContextImpl(Context mContext,boolean has_local_resource) {
		super(mContext);
		debug = has_local_resource;
		if(!debug){
			String path = mContext.getApplicationContext().getFilesDir().getAbsolutePath()+File.separator+FileConstants.XJ_RES_URI;
			File file = new File(path);
			if(file.exists()){
				// The files directory receives the optimized output, and the host class loader is
				// the parent, so classes absent from the file still resolve from the app.
				classLoader = new DexClassLoader(path,
						mContext.getApplicationContext().getFilesDir()
								.getAbsolutePath(),
						null,
						mContext.getClassLoader());
				try {
					mAssetManager = AssetManager.class.newInstance();
					Method addAssetPath = mAssetManager.getClass().getMethod(
							"addAssetPath", String.class);
					// addAssetPath is hidden API, hence the reflective call; it points the new
					// AssetManager at the same file the classes come from.
					addAssetPath.invoke(mAssetManager,
							path);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Resources superRes = mContext.getApplicationContext().getResources();
				mResources = new Resources(mAssetManager,
						superRes.getDisplayMetrics(),
						superRes.getConfiguration());
			}
		}
	}
	public boolean isDebug(){
		return debug;
	}
	@Override
    public ClassLoader getClassLoader()
    {
		if(!debug)return classLoader==null?super.getClassLoader():classLoader;
		return super.getClassLoader();
    }
	private Resources mResources;
	private AssetManager mAssetManager;	
	private Resources.Theme mTheme;
	@Override
	public Resources getResources() {
		if(!debug)return mResources==null?super.getResources():mResources;
		return super.getResources();
	}
	@Override
	public AssetManager getAssets() {
		if(!debug)return mAssetManager==null?super.getAssets():mAssetManager;
		return super.getAssets();
	}
	
	@Override
	public Object getSystemService(String name) {
		if(!debug){
			try {
				// Only the layout inflater is replaced, built around this wrapper so inflated
				// views look up resources and classes through the overrides here; a reflection
				// failure falls through to the base service.
				if(name.equals(LAYOUT_INFLATER_SERVICE)){
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
						Class<?> classType = Class.forName("com.android.internal.policy.PhoneLayoutInflater");
						Constructor<?> con = classType.getConstructor(Context.class);
					 	return (LayoutInflater)con.newInstance(this);
					}else{
						Class<?> classType = Class.forName("com.android.internal.policy.PolicyManager");
						Method makeLayoutInflater = classType.getMethod("makeNewLayoutInflater",Context.class);
						return (LayoutInflater) makeLayoutInflater.invoke(null, this);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		 return super.getSystemService(name); 
	}
	@Override
	public Resources.Theme getTheme() {
		if(!debug){
			if (mTheme == null) {
				// getResources() returns the loaded resources when present, so the theme resolves
				// against them, and copying the base theme keeps the host's attributes.
				mTheme = getResources().newTheme();
				Resources.Theme mBaseTheme = getBaseContext().getTheme();
				if (mBaseTheme != null) {
					mTheme.setTo(mBaseTheme);
				}
			}
			return mTheme==null?super.getTheme():mTheme;
		}
		return super.getTheme();
	}
	

	@Override
	public String getPackageName() {
		// Outside debug mode the wrapper reports the resource package's name rather than the
		// host's.
		return debug?super.getPackageName():XJContants.YL_RES_PACKAGE_NAME;
	}
	
}
