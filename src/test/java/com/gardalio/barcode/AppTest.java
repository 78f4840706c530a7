package com.gardalio.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.TicketServer;

/**
 * Base of the app's tests: the app as its manifest joins it, against the stub ticket server
 * started in-process on a free port, with base_host pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected TicketServer server;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        // the device's clock: today, not 1970 (the favourite performance is kept for today only)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // the result sounds: Robolectric's media player plays nothing without a duration
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        server = TicketServer.start("localhost", 0, Paths.get("stubs/server/tickets.json"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_host", "localhost:" + server.getPort()).commit();
    }

    @After
    public void stopServer() {
        AsyncTask.setDefaultExecutor(AsyncTask.SERIAL_EXECUTOR);
        server.stop();
    }

    /** Keeps the work given to AsyncTask.execute from here on until the test runs it, as on a busy device. */
    protected static List<Runnable> holdBackgroundWork() {
        List<Runnable> held = new ArrayList<>();
        AsyncTask.setDefaultExecutor(held::add);
        return held;
    }

    /** Runs the main looper until the condition holds: the server answers on OkHttp's threads. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity that the manifest declares, started as Android starts it. */
    protected Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /** Starts the activity that {@code from} asked for, checking its class. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Types the PIN on the launcher's login screen and sends it. */
    protected Activity enterPin(String pin) throws Exception {
        Activity login = launch();
        ((TextView) login.findViewById(R.id.login_pin_input)).setText(pin);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Logs in with the PIN of the default terminal and returns the menu that opens. */
    protected MenuActivity login() throws Exception {
        return follow(enterPin("1234"), MenuActivity.class);
    }

    /** Logs in and opens the check screen from the menu: mode button, then type button. */
    protected MainActivity openMain(int modeButton, int typeButton) throws Exception {
        return openMain(login(), modeButton, typeButton);
    }

    /** Opens the check screen from this menu: mode button, then type button. */
    protected MainActivity openMain(MenuActivity menu, int modeButton, int typeButton) {
        menu.findViewById(modeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(typeButton).performClick();
        return follow(menu, MainActivity.class);
    }

    /** Types a code in the typed-entry screen, sends it and returns the result dialog. */
    protected Dialog check(Activity main, String code, Dialog previous) {
        if (previous != null)
            previous.dismiss();
        ((com.rey.material.widget.EditText) main.findViewById(R.id.codice_text)).setText(code);
        main.findViewById(R.id.codice_button).performClick();
        return waitForDialog(previous);
    }

    /** Waits for a new dialog showing the text view R.id.dialog_text and returns it. */
    protected Dialog waitForDialog(Dialog previous) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString();
    }

    /** The style that a dialog was built with (GreenAlertDialog, RedAlertDialog...). */
    protected static int style(Dialog dialog) {
        return ReflectionHelpers.callInstanceMethod(dialog.getContext(), "getThemeResId");
    }
}
