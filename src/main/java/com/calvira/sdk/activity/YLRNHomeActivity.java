/*
 * Declares an activity that adds nothing to BaseActivity; it inherits all behavior.
 */
package com.calvira.sdk.activity;

import com.calvira.sdk.activity.base.BaseActivity;

public class YLRNHomeActivity extends BaseActivity{
}
