/*
 * Subclasses the support ViewPager with only the plain and the attribute-set constructors, the
 * latter being the one layout inflation calls.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager usable from layout XML.
 */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
