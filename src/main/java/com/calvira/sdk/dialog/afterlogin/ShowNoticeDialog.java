/*
 * Shows a notice image loaded from imageUrl with Universal Image Loader. Tapping the image opens
 * url through an ACTION_VIEW intent, and the close button closes the dialog through DialogManager.
 * onCreateView builds the view and calls initView, which loads the image and sends both clicks to
 * onClick.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

public class ShowNoticeDialog extends BaseAnimationDialog implements View.OnClickListener {

	private View contentView;
	private ImageView imgBack;
	private ImageView img_notice;
	private String url;
	private String imageUrl;

	/**
	 * url is parsed only when the image is tapped; imageAddress is loaded as soon as the view is
	 * created.
	 */
	public ShowNoticeDialog(Context context,String url,String imageAddress) {
		super(context);
		this.url = url;
		this.imageUrl = imageAddress;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_notice");
		initView();
		return contentView;
	}

	private void initView() {
		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "recharge_close");
		img_notice = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "img_notice");
		ImageLoader.getInstance().displayImage(imageUrl, img_notice);
		imgBack.setOnClickListener(this);
		img_notice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == imgBack.getId()){
			DialogManager.getInstance().closeShowNotice();
		}else if(id == img_notice.getId()){
			// The implicit ACTION_VIEW intent lets the system pick a handler for the URI.
			// Uri.parse throws on a null url, and startActivity throws ActivityNotFoundException
			// when no app can handle it.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
		
	}
	
}
