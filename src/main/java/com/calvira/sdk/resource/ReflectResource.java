package com.calvira.sdk.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.calvira.sdk.constant.XJContants;

import java.io.InputStream;

/**
 * Looks up the SDK's resources by name. In release they come from XJRes.apk (copied by
 * XJGame.initResourceApk), otherwise from the app itself; ProxyContextImpl decides which.
 * Layouts are inflated through the proxy, so the views it makes resolve the ids handed out here.
 */
public class ReflectResource {

    // One proxy per context: the last context asked for and its instance.
    private static Context lastContext;
    private static ReflectResource lastInstance;

    private ProxyContextImpl proxy;
    private Resources resources;
    private String packageName;
    private LayoutInflater inflater;

    private ReflectResource(Context context) {
        proxy = new ProxyContextImpl(context, XJContants.SOURCE_SWITCH);
        resources = proxy.getResources();
        packageName = proxy.getPackageName();
        inflater = (LayoutInflater) proxy.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static synchronized ReflectResource getInstance(Context context) {
        if (lastInstance == null || lastContext != context) {
            lastInstance = new ReflectResource(context);
            lastContext = context;
        }
        return lastInstance;
    }

    private int getId(String name, String type) {
        int id = resources.getIdentifier(name, type, packageName);
        if (id == 0) {
            throw new IllegalArgumentException("no " + type + " named " + name + " in XJRes.apk");
        }
        return id;
    }

    public View getLayoutView(String layoutName) {
        return inflater.inflate(getId(layoutName, "layout"), null);
    }

    public View getWidgetView(View root, String idName) {
        return root.findViewById(getId(idName, "id"));
    }

    public int getWidgetViewID(String idName) {
        return getId(idName, "id");
    }

    public int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public Drawable getDrawable(String name) {
        return resources.getDrawable(getId(name, "drawable"));
    }

    public int getColor(String name) {
        return resources.getColor(getId(name, "color"));
    }

    public int getStringId(String name) {
        return getId(name, "string");
    }

    public InputStream openRawResource(String name) {
        return resources.openRawResource(getId(name, "raw"));
    }
}
