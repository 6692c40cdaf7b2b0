/*
 * Tests the dashboard's profile photo and logout against the local server, with native graphics so
 * bitmaps are really encoded and decoded. A fake camera app is registered, and the photo dialog's
 * first item starts it for result. The test writes a JPEG where the app asked before returning the
 * result, then reads the uploaded photo back from the server's record. The logout test checks the
 * server session, the cleared globals and the return to the welcome screen.
 */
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
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.test.platform.app.InstrumentationRegistry;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Base64;

/** The dashboard's profile photo and the logout. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    static final String ANNA = "anna.smith@example.com";

    @Before
    public void phone() {
        Phone.setUp();
    }

    @Test
    public void aCameraPhotoIsResizedAndUploadedAlsoWhenTheDashboardWasRecreatedMeanwhile() throws Exception {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        shadowOf(main).receiveResult(cameraTakes(main, 800, 600), Activity.RESULT_OK, null);
        Bitmap uploaded = uploaded(null);
        assertEquals(250, uploaded.getWidth());
        // 800 by 600 scales so the longer side is 250: 600 × 250 / 800 = 187.5, kept as 187.
        assertEquals(187, uploaded.getHeight());

        // The capture is started on the first dashboard; its result goes to the recreated one,
        // which must still know where the picture was written.
        Intent capture = cameraTakes(main, 300, 400);
        Bundle saved = new Bundle(); // the system recreates the dashboard while the camera is in front
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, saved);
        // Restores a new dashboard from the saved bundle with the same intent.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(saved).get();
        shadowOf(recreated).receiveResult(capture, Activity.RESULT_OK, null);
        // Passing the previous photo makes the wait end only on a photo of a different width.
        uploaded = uploaded(uploaded);
        assertEquals(187, uploaded.getWidth()); // the longer side becomes 250, in proportion
        assertEquals(250, uploaded.getHeight());
    }

    /** The profile photo tapped, "Camera" chosen; the camera app writes a picture of this size where it was asked to. */
    private static Intent cameraTakes(MainActivity main, int width, int height) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers a handler for the capture intent so the app finds a camera to start.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        main.profileImageView.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        // Request code 2 is what the dashboard uses for the camera capture.
        assertEquals(2, capture.requestCode);
        // Writes the picture to main.imagePath, the file the app asked the camera to fill, before
        // the result is delivered.
        try (FileOutputStream out = new FileOutputStream(main.imagePath)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return capture.intent;
    }

    /** The profile photo stored once it differs in size from the one before. */
    private static Bitmap uploaded(Bitmap before) {
        Phone.idleUntil(() -> Phone.server().store.customer(ANNA).has("_photo") && (before == null || photo().getWidth() != before.getWidth()));
        return photo();
    }

    private static Bitmap photo() {
        // The MIME decoder accepts Base64 broken into lines.
        byte[] stored = Base64.getMimeDecoder().decode(Phone.server().store.customer(ANNA).get("_photo").getAsString());
        return BitmapFactory.decodeByteArray(stored, 0, stored.length);
    }

    @Test
    public void backLogsOutToTheWelcomeScreen() {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        // Waits for the receivers so the cleared value asserted below shows the logout's effect.
        Phone.idleUntil(() -> Global.receivers != null);
        main.onBackPressed();
        assertTrue(Phone.dialog().contains("Logout"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The server drops the session field on logout; the wait covers its reply arriving.
        Phone.idleUntil(() -> !Phone.server().store.customer(ANNA).has("_session"));

        assertFalse(Phone.server().store.customer(ANNA).has("_session"));
        assertTrue(main.isFinishing());
        assertNull(Constant.customer);
        assertNull(Global.receivers);
        assertEquals(NonCustomerMainActivity.class, Phone.next().getClass());
    }
}
