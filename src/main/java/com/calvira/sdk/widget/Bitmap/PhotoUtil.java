package com.calvira.sdk.widget.Bitmap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Lets the user take a photo or pick one from the album; the result comes back to the
 * activity's onActivityResult.
 */
public class PhotoUtil {

    /**
     * @param cameraRequestCode request code of the camera, which writes the photo to imageUri
     * @param albumRequestCode  request code of the album pick, whose result carries the image Uri
     */
    public static void getPhoto(final Activity activity, final int cameraRequestCode, final int albumRequestCode, final Uri imageUri) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            activity.startActivityForResult(intent, cameraRequestCode);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, albumRequestCode);
                        }
                    }
                })
                .show();
    }
}
