/*
 * Title-less dialog offering the gallery or the camera as image sources for the activity given to
 * the constructor. Each choice starts a chooser through that activity with startActivityForResult
 * and then dismisses the dialog. The result therefore reaches that activity's onActivityResult
 * rather than the dialog.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class UploadImageDialog extends Dialog implements android.view.View.OnClickListener {

    public ImageView galleryImage;
    public ImageView cameraImage;
    public Activity activity;
    public Dialog dialog;

    public UploadImageDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    /**
     * Closes the dialog for any view that uses the dialog itself as its click listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_upload_dialog);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        galleryImage = findViewById(R.id.imgGallery);
        cameraImage = findViewById(R.id.imgCamera);

        galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadImageDialog.openImageChooser(UploadImageDialog.this);
            }
        });
        cameraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in MainActivity, request code 2 is the camera and 1 the gallery.
                activity.startActivityForResult(Intent.createChooser(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "Take Picture"), 2);
                dismiss();
            }
        });

    }

    public static void openImageChooser(UploadImageDialog dialog) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        dialog.activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
        dialog.dismiss();
    }
}
