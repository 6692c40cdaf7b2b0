/*
 * Lets a user set the photo for an ImageView by taking one with the camera, picking one from the
 * gallery or viewing the current one. selectImage shows the options. The camera path checks the
 * camera and storage permissions and either requests the missing ones under a matching code or
 * calls startCameraActivity. That method creates a file through createImageFile, records its path
 * in imagePath and launches the capture. Results go to the Activity that context must be, under
 * the codes set by initPermisions; until it is called, every code is 0.
 */
package com.selnenix.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.selnenix.Util.ImagePath;
import com.selnenix.loyalty.ImageViewDialogClass;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.TextHelper;

public class ImageDialogContainer {

    /**
     * Must be an Activity, since it is cast to one to request permissions and to start activities
     * for a result.
     */
    public final Context context;
    public final ImageView imageView;
    public int cameraRequestCode;
    public int storageRequestCode;
    public int galleryRequestCode;
    public int cameraAndStorageRequestCode;
    /**
     * Receives the absolute path of each file made by createImageFile.
     */
    public final ImagePath imagePath;

    public ImageDialogContainer(ImagePath path, Context context,  ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        imagePath = path;
    }

    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = TextHelper.joinParts("JPEG_", timeStamp, "_");
        // An app-specific pictures folder; if it is null, createTempFile falls back to the default
        // temp directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique part between the prefix and .jpg, so two photos taken in
        // the same second still get separate files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the file path
        imagePath.setImagePath( image.getAbsolutePath());
        return image;
    }

    /**
     * The argument order is camera, camera-and-storage, storage, gallery, which is not the order
     * of the fields; callers must follow the parameter order.
     */
    public void initPermisions(int cameraRequestCode, int cameraAndStorageRequestCode, int storageRequestCode, int galleryRequestCode){
        this.cameraRequestCode = cameraRequestCode;
        this.storageRequestCode = storageRequestCode;
        this.galleryRequestCode = galleryRequestCode;
        this.cameraAndStorageRequestCode = cameraAndStorageRequestCode;
    }

    /**
     * Options are matched by their label text, so renaming an entry in options means changing the
     * matching comparison below.
     */
    public void selectImage() {
        final CharSequence[] options = { "Take Photo", "Choose from Gallery", "Show Image", "Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Add Photo!");

        builder.setItems(options, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {

                //=================== Camera =================================
                if (options[item].equals("Take Photo"))
                {
                    // There are four cases. If both permissions are missing, both are requested
                    // under cameraAndStorageRequestCode. If only the camera one is missing, it
                    // uses cameraRequestCode; if only storage is missing, storageRequestCode. If
                    // both are granted, the camera starts at once. After a request, nothing more
                    // happens here.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                                    cameraAndStorageRequestCode);
                        }
                        else {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.CAMERA},
                                    cameraRequestCode);
                        }

                    } else {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    storageRequestCode);
                        }
                        else{
                            startCameraActivity();
                        }
                    }
                }

                //===================== Gallery ==================================
                else if (options[item].equals("Choose from Gallery"))
                {
                    // The ACTION_GET_CONTENT picker is the chooser's main intent and the
                    // MediaStore pick intent is offered as an extra first choice. The chosen image
                    // returns under galleryRequestCode.
                    Intent docIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    docIntent.setType("image/*");

                    Intent photoIntent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    photoIntent.setType("image/*");

                    Intent chooserIntent = Intent.createChooser(docIntent, "Select Image");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,new Intent[] { photoIntent });
                    ((Activity)context).startActivityForResult(chooserIntent, galleryRequestCode);
                }
                else if (options[item].equals("Show Image"))
                {
                    ImageViewDialogClass ivdc = new ImageViewDialogClass(context);
                    // The viewer gets whatever drawable imageView holds at this moment.
                    ivdc.imgDrawable = imageView.getDrawable();
                    ivdc.show();
                }

                else if (options[item].equals("Cancel"))
                {
                    // Cancel only closes the option list.
                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }

    public void startCameraActivity() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // If creating the file fails, a toast is shown and photoFile stays null, so the
                // camera is not launched.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(context, "Could not create image file", Toast.LENGTH_SHORT).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared in the app manifest, or
                // getUriForFile throws. The content URI lets the camera app write into the file.
                Uri photoURI = FileProvider.getUriForFile(context,
                        "com.selnenix.loyalty.android.fileprovider",
                        photoFile);
                // With EXTRA_OUTPUT set, the full photo is written to photoFile, whose path is
                // already in imagePath.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                ((Activity)context).startActivityForResult(takePictureIntent, cameraRequestCode);
            }
        }
    }
}
