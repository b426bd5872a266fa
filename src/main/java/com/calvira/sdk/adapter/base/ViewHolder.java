/*
 * Inflates a row layout by name once per recycled row and caches its child views by id name, so a
 * list's getView can reuse both the row and its lookups. get makes a fresh holder when there is no
 * row to recycle, and otherwise returns the holder stored in the row's tag.
 */
package com.calvira.sdk.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.resource.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Row holder for BaseListAdapter: inflates a layout by name once and caches its child views by
 * id name.
 */
public class ViewHolder {

    private Context mContext;
    private View mConvertView;
    private Map<String, View> mViews = new HashMap<String, View>();

    private ViewHolder(Context context, String layoutName) {
        mContext = context;
        mConvertView = ReflectResource.getInstance(context).getLayoutView(layoutName);
        // The tag links the row back to this holder so get can find it on the next recycle.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, String layoutName, int position) {
        if (convertView == null) {
            return new ViewHolder(context, layoutName);
        }
        // parent and position are not used; the cast assumes convertView was built by this class.
        return (ViewHolder) convertView.getTag();
    }

    private View getView(String idName) {
        // A miss triggers a lookup and stores its result, so each id name is resolved once per row
        // unless the lookup gave null.
        View view = mViews.get(idName);
        if (view == null) {
            view = ReflectResource.getInstance(mContext).getWidgetView(mConvertView, idName);
            mViews.put(idName, view);
        }
        return view;
    }

    public TextView getTextView(String idName) {
        return (TextView) getView(idName);
    }

    public ImageView getImageView(String idName) {
        return (ImageView) getView(idName);
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Looks the view up by numeric id on every call, outside the name cache; returns this so calls
     * can be chained.
     */
    public ViewHolder setImageUrl(int viewId, String url) {
        ImageLoader.getInstance().displayImage(url, (ImageView) mConvertView.findViewById(viewId));
        return this;
    }
}
