/*
 * Static helpers that start the SDK's screens from a given Activity, passing the order, the
 * balance or nothing as Intent extras. The order travels under the key "order_info" and the
 * balance under "balance", so the started activities have to read those same keys.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.content.Intent;

import com.calvira.sdk.activity.PayCenterActivity;
import com.calvira.sdk.activity.PayViewActivity;
import com.calvira.sdk.activity.PersonalIofoEditActivity;
import com.calvira.sdk.activity.RechargeCenterActivity;
import com.calvira.sdk.entity.PersonalInfo;
import com.calvira.sdk.http.data.request.BuildOrderRequest;

/**
 * Opens the SDK's activities.
 */
public class TipManager {

    public static void tipToPayCenterActivity(Activity activity, BuildOrderRequest order) {
        // Passing BuildOrderRequest as an extra requires it to be Serializable or Parcelable.
        activity.startActivity(new Intent(activity, PayCenterActivity.class).putExtra("order_info", order));
    }

    public static void tipToPayViewActivity(Activity activity, BuildOrderRequest order) {
        activity.startActivity(new Intent(activity, PayViewActivity.class).putExtra("order_info", order));
    }

    public static void tipToRechargeCenterActivity(Activity activity, String balance) {
        activity.startActivity(new Intent(activity, RechargeCenterActivity.class).putExtra("balance", balance));
    }

    /** The activity loads the personal info itself, so personalInfo is not passed on. */
    public static void tipToPersonalIofoEditActivity(Activity activity, PersonalInfo personalInfo) {
        activity.startActivity(new Intent(activity, PersonalIofoEditActivity.class));
    }
}
