/*
 * Untitled dialog that shows imgDrawable in an ImageView with a button that closes it. onCreate
 * reads imgDrawable once, so it must be assigned before the dialog is first shown. Changes made
 * after that are not applied.
 */
package com.selnenix.loyalty;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class ImageViewDialogClass extends Dialog implements android.view.View.OnClickListener {

    public Context context;
    public Dialog dialog;
    public Button noButton;
    public ImageView imageView;
    /**
     * Read only in onCreate, which runs when the dialog is first shown.
     */
    public Drawable imgDrawable;

    public ImageViewDialogClass(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Dismisses regardless of which view was clicked; only the close button is registered.
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_dialog);
        noButton = findViewById(R.id.btn_no);
        noButton.setOnClickListener(this);

        imageView = findViewById(R.id.imgViewImage);
        imageView.setImageDrawable(imgDrawable);

    }
}
