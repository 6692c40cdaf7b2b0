package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Base64;

/** J2/J6: the dashboard's profile photo and the logout. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    static final String ANNA = "anna.smith@example.com";

    @Before
    public void phone() {
        Phone.setUp();
    }

    @Test
    public void aCameraPhotoIsResizedAndUploaded() throws Exception {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        main.profileImageView.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, capture.requestCode);
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888); // the camera writes its picture
        try (FileOutputStream out = new FileOutputStream(main.imagePath)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Phone.idleUntil(() -> Phone.server().store.customer(ANNA).has("_photo"));

        byte[] stored = Base64.getMimeDecoder().decode(Phone.server().store.customer(ANNA).get("_photo").getAsString());
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(250, uploaded.getWidth());
        assertEquals(187, uploaded.getHeight());
    }

    @Test
    public void backLogsOutToTheWelcomeScreen() {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        Phone.idleUntil(() -> Global.receivers != null);
        main.onBackPressed();
        assertTrue(Phone.dialog().contains("Logout"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Phone.idleUntil(() -> !Phone.server().store.customer(ANNA).has("_session"));

        assertFalse(Phone.server().store.customer(ANNA).has("_session"));
        assertTrue(main.isFinishing());
        assertNull(Constant.customer);
        assertNull(Global.receivers);
        assertEquals(NonCustomerMainActivity.class, Phone.next().getClass());
    }
}
