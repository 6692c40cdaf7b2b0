package com.selnenix.loyalty;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The program's start (README): the stand-in servers on this machine, then SplashActivity launched as Android
 * launches it; each screen the program opens is started in turn. Prints the screen reached and saves its picture.
 * Not a test (surefire's default names leave it out): run it with -Dtest=Start.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Phone.setUp();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (Activity next = screen; next != null; next = Phone.next()) {
            screen = next;
            Phone.idleUntil(Phone::started);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + Phone.texts(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + Phone.texts(dialog.getWindow().getDecorView()));
        }
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
