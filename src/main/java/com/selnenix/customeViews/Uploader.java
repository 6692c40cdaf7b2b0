/*
 * A FrameLayout that inflates an upload layout, shows a label, and on tap asks
 * ImageDialogContainer to choose an image into its preview ImageView. It implements ImagePath and
 * passes itself to the dialog container, which can then report a photo path through setImagePath.
 * The label has to be known before inflation, because inflateView writes it only once. Permission
 * codes are passed on to the dialog container through initPermisionsValue.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selnenix.Util.ImagePath;
import com.selnenix.dialogs.ImageDialogContainer;
import com.selnenix.loyalty.R;

public class Uploader extends FrameLayout implements ImagePath {
    /**
     * Kept in a field because inflateView and readAttributes use it while the constructor is still
     * running.
     */
    public final Context context;
    public int cameraPermission;
    public ImageDialogContainer imageDialog;
    public ImageView imageViewForView;
    public int readPermission;
    public int requestCode;
    public int writePermission;

    /**
     * Stays empty in the one-argument constructor, which reads no attributes.
     */
    public String uploaderLabel = "";
    public String currentPhotoPath;

    public Uploader(Context context) {
        super(context);
        this.context = context;
        inflateView();
    }

    public Uploader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public Uploader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }

    /**
     * Builds the dialog container once per view. Every later tap reuses it.
     */
    public final void inflateView() {
        View view = FrameLayout.inflate(context, R.layout.image_uplaod_register, this);
        TextView tv = view.findViewById(R.id.uploader_text);
        tv.setText(uploaderLabel);
        this.imageViewForView = findViewById(R.id.forView);
        this.imageDialog = new ImageDialogContainer(this, getContext(), imageViewForView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                imageDialog.selectImage();

            }
        });
    }

    public final void readAttributes(AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.Uploader, 0, 0);

        //read attributes
        this.uploaderLabel = ta.getString(0);
        // The TypedArray must be recycled only after every value has been read from it.
        ta.recycle();

        inflateView();
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public ImageView getImageViewForView() {
        return imageViewForView;
    }

    /**
     * Parameters arrive in the order request, camera, read, write, but the dialog container
     * receives camera, read, write, request.
     */
    public void initPermisionsValue(int rqc, int cp, int rp, int wp) {
        this.cameraPermission = cp;
        this.readPermission = rp;
        this.writePermission = wp;
        this.requestCode = rqc;
        this.imageDialog.initPermisions(cp, rp, wp, rqc);
    }

    @Override
    public void setImagePath(String path) {
        this.currentPhotoPath = path;
    }

    public void startCameraActivity() {
        this.imageDialog.startCameraActivity();
    }
}
