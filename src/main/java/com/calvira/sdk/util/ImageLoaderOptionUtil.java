package com.calvira.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calvira.sdk.resource.ReflectResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader options of the SDK's images.
 */
public class ImageLoaderOptionUtil {

    /** Avatar: the default head image while loading, for no URL and on failure. */
    public static DisplayImageOptions getUserLogotOptions(Context context) {
        Drawable head = ReflectResource.getInstance(context).getDrawable("img_head");
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(head)
                .showImageForEmptyUri(head)
                .showImageOnFail(head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /** Ad image of the exit dialog. */
    public static DisplayImageOptions getExitAdvertOptions(Context context) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
