/*
 * Camera reading tests. Each test sets the reader library preference, fakes a device with a back
 * camera, grants the camera permission if asked to, and reaches MainActivity through the menu.
 * Codes are drawn as Code 128 bars into a synthetic preview frame and pushed through the shadow
 * camera's preview callback. The style of the resulting dialog tells an accepted code from a
 * refused one.
 */
package com.gardalio.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/** Camera reading (type "automatico") through each reader library, torch and permission flow. */
public class CameraTest extends AppTest {

    /** The check screen as the menu opens it for camera reading, with a back camera present. */
    private MainActivity openCamera(String library, boolean granted) throws Exception {
        // The library preference picks the reader; "zbar" yields a ZBarFragment, as the permission
        // test checks.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("library", library).commit();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera id 0 as a back-facing camera.
        ShadowCamera.addCameraInfo(0, info);
        if (granted)
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMain(R.id.menu_controllo_btn, R.id.menu_automatica_btn);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment reader(MainActivity main) {
        // The reader fragment sits in MainActivity's R.id.container; null means that no reader was
        // started.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Camera camera(MainActivity main) {
        return ((BarcodeScannerView) reader(main).getView()).getCamera();
    }

    /** Gives the camera a preview frame holding code as Code 128; returns the result dialog. */
    private Dialog feed(MainActivity main, String code, Dialog previous) throws Exception {
        Camera camera = camera(main);
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, w, h);
        // NV21 holds a full-size luma plane followed by a chroma plane half that size. A 640x480
        // frame takes 307200 luma bytes plus 153600 chroma bytes, 460800 in all.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // 128 is neutral chroma, so the frame is greyscale; the loop below overwrites only the
        // luma plane.
        Arrays.fill(nv21, (byte) 128);
        // Bars become luma 0 and spaces 255, one byte per pixel in row order.
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                nv21[y * w + x] = (byte) (bars.get(x, y) ? 0 : 255);
        // The callback hands the frame to the reader as if the camera had captured it.
        shadowOf(camera).invokePreviewCallback(nv21);
        return waitForDialog(previous);
    }

    @Test
    public void eachLibraryReadsAndVoidsTicket() throws Exception {
        // Each library gets its own code, because a code that has already been read is refused, as
        // the second feed in the loop shows.
        String[][] cases = {{"google", "1000000001"}, {"zxing", "1000000011"}, {"zbar", "1000000012"}};
        Dialog last = null;
        for (String[] c : cases) {
            MainActivity main = openCamera(c[0], true);
            // Passing the last dialog makes waitForDialog wait for a new one instead of returning
            // the previous case's dialog.
            Dialog green = feed(main, c[1], last);
            assertEquals(c[0], R.style.GreenAlertDialog, style(green));
            green.dismiss();
            // Idling runs the dismissal's follow-up on the main looper before the next frame is
            // fed.
            shadowOf(Looper.getMainLooper()).idle();
            // the dismissed dialog resumes the reader: the same code again is refused
            last = feed(main, c[1], green);
            assertEquals(c[0], R.style.RedAlertDialog, style(last));
            last.dismiss();
        }
    }

    @Test
    public void torchSwitchesIconAndFlash() throws Exception {
        for (String library : new String[]{"zxing", "zbar"}) {
            MainActivity main = openCamera(library, true);
            FloatingActionButton fab = main.findViewById(R.id.fab);
            assertEquals(library, View.VISIBLE, fab.getVisibility());
            fab.performClick();
            assertEquals(library, R.drawable.ic_torch_on, shadowOf(fab.getDrawable()).getCreatedFromResId());
            assertEquals(library, Camera.Parameters.FLASH_MODE_TORCH, camera(main).getParameters().getFlashMode());
            fab.performClick();
            assertEquals(library, R.drawable.ic_torch, shadowOf(fab.getDrawable()).getCreatedFromResId());
            assertEquals(library, Camera.Parameters.FLASH_MODE_OFF, camera(main).getParameters().getFlashMode());
        }
    }

    @Test
    public void permissionDeniedShowsMessageGrantedStartsChosenReader() throws Exception {
        MainActivity main = openCamera("zbar", false);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The result is passed straight to the activity, as the system would pass it after the
        // permission prompt.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please grant camera permission to use the Barcode Scanner", ShadowToast.getTextOfLatestToast());
        assertNull(reader(main));

        // Granting on the shadow as well makes later permission checks agree with the granted
        // result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(reader(main)), reader(main) instanceof ZBarFragment);
        assertTrue(camera(main) != null);
    }
}
