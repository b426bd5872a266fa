/*
 * Subclasses the platform EditText with plain and attribute-set constructors only, adding no
 * behavior.
 */
package com.calvira.sdk.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText usable from the SDK's layout XML.
 */
public class XJEditText extends EditText {

    public XJEditText(Context context) {
        super(context);
    }

    public XJEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
