/*
 * Launches the app from its launcher and checks that the first screen is the PIN login. It then
 * draws the window into a PNG file.
 */
package com.gardalio.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import com.gardalio.barcode.helper.DataManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher and writes target/screenshots/launcher.png (the README's start
 * command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest extends AppTest {

    @Test
    public void launcherOpensLoginScreen() throws Exception {
        // A fixed ANDROID_ID is set before launch, so every run starts from the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Activity first = launch();
        assertTrue(app instanceof DataManager);
        assertTrue(first instanceof LoginActivity);
        for (int id : new int[]{R.id.login_pin_input, R.id.login_btn, R.id.login_uid_txt, R.id.login_settings})
            assertTrue(first.findViewById(id).isShown());
        // The username and password view is hidden, so the screen starts in PIN mode.
        assertEquals(View.GONE, first.findViewById(R.id.login_userpass_view).getVisibility());

        View root = first.getWindow().getDecorView();
        // Native graphics mode, set on the class, makes drawing into this ARGB_8888 bitmap produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/launcher.png");
        // mkdirs creates target/screenshots if it is absent; without it, opening the stream would
        // fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
