/*
 * Animated dialog that asks for one line of text in an XJEditText and reports it through the
 * EditCallBack passed to the constructor. onCreateView inflates the layout and wires both buttons
 * to onClick. onClick either hands back the trimmed text or signals a cancel, and closes the
 * dialog through DialogManager.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvira.sdk.callback.EditCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.plugin.XJEditText;

public class EditDialog extends BaseAnimationDialog implements View.OnClickListener {

    private View contentView;
    private TextView btn_cancel;
    private TextView btn_confirm;
    private EditCallBack mCallBack;
    private XJEditText et_contact;

    public EditDialog(Context context,EditCallBack callBack) {
        super(context);
        // Must be non-null, because both buttons call it without a check.
        this.mCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_edit");
        initView();
        return contentView;
    }

    public void initView() {
        et_contact = (XJEditText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                                                                                    "et_contact");
        btn_cancel = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_cancel");
        btn_confirm = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_confirm");

        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == btn_confirm.getId()) {
            String contact = et_contact.getText().toString().trim();
            // Whitespace-only input trims to an empty string. It gets the toast, and the dialog
            // stays open for another try.
            if(TextUtils.isEmpty(contact)){
                ToastUtil.showToast("输入内容不能为空", mContext);
            }else{
                // On confirm the callback receives the text before the dialog closes. On cancel
                // this order is reversed: the dialog closes first.
                mCallBack.edit(contact);
                DialogManager.getInstance().closeEditDialog();
            }
        }else if (id == btn_cancel.getId()) {
            DialogManager.getInstance().closeEditDialog();
            // null signals that editing was cancelled
            mCallBack.edit(null);
        }
    }

}
