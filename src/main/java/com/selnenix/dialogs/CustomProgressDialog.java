/*
 * Shows a loading animation. onCreate finds the progressBar image in the custom_progress_dialog
 * layout and has Glide load the raw preloader resource into it. The caller decides when to show
 * and dismiss it.
 */
package com.selnenix.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnenix.dialogs.basedialogs.BaseShiftDialog;
import com.selnenix.loyalty.R;

public class CustomProgressDialog extends BaseShiftDialog {
    public CustomProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = findViewById(R.id.progressBar);
        Glide.with(getContext()).load(R.raw.preloader).into(imageView);
    }

    @Override
    public int getContentView() {
        return R.layout.custom_progress_dialog;
    }
}
