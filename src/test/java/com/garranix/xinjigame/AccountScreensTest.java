/*
 * Checks that the account centre's real-name and personal-info screens save input and show it
 * again when reopened. The real-name test watches the certification callback set on
 * CallBackManager. The personal-info test runs PersonalIofoEditActivity, which personalInfo()
 * builds from the intent the centre started. It fills the drop-downs through pick(), which clicks
 * rows in the latest popup.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.activity.PersonalIofoEditActivity;
import com.calvira.sdk.callback.CertificationCallBack;
import com.calvira.sdk.manager.CallBackManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountScreensTest extends GameTest {

    @Test
    public void realNameIsCheckedSavedAndReadBack() {
        // A one-element array, because the anonymous callback can change a captured variable's
        // contents but cannot reassign it.
        final boolean[] certified = {false};
        // Set before logging in, so the callback is in place when the confirm succeeds.
        CallBackManager.getInstance().setCertificationCallBack(new CertificationCallBack() {
            public void onCertificationSuccess() {
                certified[0] = true;
            }

            public void onCertificationCancel() {
            }

            public void onCertificationFailed() {
            }
        });
        openAccountCentre("real01");
        click("btn_authentication");
        type("et_name", "张三");
        type("et_idCard", "110105194912310021");
        click("btn_confirm");
        // An ID with a wrong last character is refused with the same message IDCardValidate
        // returns for it.
        assertEquals("身份证无效，不是合法的身份证号码", lastToast());
        type("et_idCard", "11010519491231002X");
        click("btn_confirm");
        // Success shows only through the callback, so the test waits for the flag.
        waitFor(() -> certified[0]);

        click("btn_authentication");
        // Reopening loads the saved values after the screen shows, hence the wait on the ID field.
        waitFor(() -> text("et_idCard").equals("11010519491231002X"));
        assertEquals("张三", text("et_name"));
        // Once certified, the confirm button stays disabled.
        assertFalse(view("btn_confirm").isEnabled());
    }

    @Test
    public void personalInfoIsSavedOnlyWithEveryChoiceMadeAndIsReadBack() {
        openAccountCentre("info01");
        click("btn_person");
        Activity edit = personalInfo();
        ((TextView) find(edit, "et_nick")).setText("小明");
        ((TextView) find(edit, "et_QQ")).setText("123456");
        // Avatar: pick a picture from the album, then crop it.
        find(edit, "iv_head").performClick();
        // Item 1 of the avatar choice dialog starts the album pick. Its result is fed back first,
        // then the crop step's result, which carries an 8x8 bitmap in the data extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // One row of the address list, which later reads back as a province, city and district.
        pick(edit, "tv_address", 2);
        // The choices' prompts are no answers: nothing picked, nothing is saved.
        find(edit, "btn_save").performClick();
        // With no sex chosen, save shows the sex prompt and the screen stays open.
        assertEquals("请选择性别", lastToast());
        assertFalse(edit.isFinishing());

        // Row 1 of the sex list, which reads back as female after reopening.
        pick(edit, "tv_sex", 1);
        // Three picks in turn, one for each birthday list. The date is read from the label
        // afterwards rather than predicted from the row numbers.
        pick(edit, "tv_birthday", 10, 4, 19);
        pick(edit, "tv_job", 0);
        pick(edit, "tv_income", 0);
        String birthday = ((TextView) find(edit, "tv_birthday")).getText().toString();
        find(edit, "btn_save").performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", lastToast());

        click("btn_person");
        Activity reopened = personalInfo();
        // The reopened screen fills its fields after it is built, so the nickname is waited for
        // before the others are read.
        waitFor(() -> "小明".equals(((TextView) find(reopened, "et_nick")).getText().toString()));
        assertEquals("123456", ((TextView) find(reopened, "et_QQ")).getText().toString());
        assertEquals("广东省广州市天河区", ((TextView) find(reopened, "tv_address")).getText().toString());
        assertEquals("女", ((TextView) find(reopened, "tv_sex")).getText().toString());
        assertEquals(birthday, ((TextView) find(reopened, "tv_birthday")).getText().toString());
    }

    /** Opens the drop-down of a choice and picks the given row of each of its lists. */
    private void pick(Activity edit, String label, int... rows) {
        // Each row is clicked on whichever popup is latest, so a choice whose lists open one after
        // another takes one row per list.
        find(edit, label).performClick();
        for (int row : rows) {
            ((ListView) shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, row, row);
        }
    }

    /** The personal-info screen the account centre started. */
    private Activity personalInfo() {
        // Checks that the started activity is the personal-info screen before building it; the
        // centre's start request alone does not create it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalIofoEditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalIofoEditActivity.class, intent).setup().get();
    }
}
