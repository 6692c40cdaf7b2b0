/*
 * Acts on the option picked in the dashboard's photo dialog by comparing the label text. Taking a
 * photo first checks the camera and storage permissions. Choosing from the gallery starts an image
 * chooser whose result arrives in MainActivity. Showing the image opens the current profile
 * picture in a dialog. Any other label just closes the dialog.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnenix.loyalty.ImageViewDialogClass;
import com.selnenix.loyalty.MainActivity;

/**
 * Profile photo options of the dashboard, with the request codes MainActivity handles: 1 gallery,
 * 2 camera (permission and capture), 3 storage permission, 4 both permissions.
 */
public class PhotoOptionsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * The labels in the order the dialog lists them. item is an index into this array, and a label
     * must match a compared string exactly to trigger its action.
     */
    public final CharSequence[] options;

    public PhotoOptionsListener(MainActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        if (options[item].equals("Take Photo")) {
            boolean camera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean storage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            // Requests only the permissions that are missing, each case with its own request code.
            // The camera starts here only when both permissions are already granted.
            if (!camera && !storage) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            } else if (!camera) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2);
            } else if (!storage) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else {
                activity.launchCamera();
            }
        } else if (options[item].equals("Choose from Gallery")) {
            Intent docIntent = new Intent(Intent.ACTION_GET_CONTENT);
            docIntent.setType("image/*");
            Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoIntent.setType("image/*");
            // The chooser offers the content picker and, through EXTRA_INITIAL_INTENTS, the
            // media-store picker, both limited to images.
            Intent chooserIntent = Intent.createChooser(docIntent, "Select Image");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{photoIntent});
            activity.startActivityForResult(chooserIntent, 1);
        } else if (options[item].equals("Show Image")) {
            ImageViewDialogClass ivdc = new ImageViewDialogClass(activity);
            // Shows the drawable currently in the profile view, not an image reloaded from
            // storage.
            ivdc.imgDrawable = activity.profileImageView.getDrawable();
            ivdc.show();
        } else {
            dialog.dismiss();
        }
    }
}
