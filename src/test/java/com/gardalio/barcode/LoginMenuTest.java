/*
 * Covers login, the main menu, settings and log out against the stub ticket server. The tests read
 * the current login through state() to check what the app keeps after each step, and they check
 * menu navigation by reading the next started intent instead of running the started activities.
 * The settings test swaps the shared server for a new one on a different port before changing
 * base_host, so a successful login proves that requests follow the new setting.
 */
package com.gardalio.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.TextView;

import com.gardalio.barcode.helper.DataManager;
import com.gardalio.barcode.helper.MyStateManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;

import stubserver.TicketServer;

/**
 * Login, main menu, settings and log out.
 */
public class LoginMenuTest extends AppTest {

    private MyStateManager state() {
        // Works only because the application object is a DataManager, which LauncherTest asserts.
        return ((DataManager) app).getStateManager();
    }

    @Test
    public void goodPinOpensMenuAndKeepsLogin() throws Exception {
        Activity login = enterPin("1234");
        // While the PIN request is in flight, the progress indicator replaces the login button.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn_progress).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_btn).getVisibility());
        follow(login, MenuActivity.class);
        // The login button comes back once the menu has been started.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn).getVisibility());
        assertEquals("TERM01", state().getCurLogin().get("terminale"));
        // A stored login carries the terminal name from the server and a non-empty token.
        assertFalse(state().getCurLogin().get("token").toString().isEmpty());
    }

    @Test
    public void wrongPinShowsServerRefusal() throws Exception {
        Activity login = enterPin("9999");
        Dialog d = waitForDialog(null);
        // The server's refusal text is shown word for word in the dialog.
        assertEquals("PIN non valido per il terminale TERM01", text(d));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused PIN starts no activity and stores no login.
        assertNull(state().getCurLogin());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn).getVisibility());
    }

    /**
     * Clicks a menu button and checks the intent it starts: the MainActivity class with the "mode"
     * and "type" extras.
     */
    private void assertStartsMain(MenuActivity menu, int button, String mode, String type) {
        menu.findViewById(button).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mode, next.getStringExtra("mode"));
        assertEquals(type, next.getStringExtra("type"));
    }

    @Test
    public void menuStartsMainWithModeAndType() throws Exception {
        MenuActivity menu = login();
        // The check button opens a submenu with three entry types; each one starts MainActivity in
        // "check" mode with its own type.
        menu.findViewById(R.id.menu_controllo_btn).performClick();
        assertStartsMain(menu, R.id.menu_automatica_btn, "check", "automatico");
        assertStartsMain(menu, R.id.menu_manuale_btn, "check", "manuale");
        assertStartsMain(menu, R.id.menu_leggi_btn, "check", "leggi");
        menu.findViewById(R.id.menu_menu_btn).performClick();
        // After the menu button is clicked, the view is back at the top level, where the menu
        // button itself is no longer present.
        assertNull(menu.findViewById(R.id.menu_menu_btn));
        menu.findViewById(R.id.menu_verifica_btn).performClick();
        // The lookup button gives the same submenu but starts MainActivity in "view" mode.
        assertStartsMain(menu, R.id.menu_manuale_btn, "view", "manuale");
        menu.findViewById(R.id.menu_menu_btn).performClick();
        menu.findViewById(R.id.menu_settings_btn).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedBaseHostIsWhereApiGoesNext() throws Exception {
        // Port 0 lets the system choose a free port; the old server is stopped, so only the new
        // address can answer.
        TicketServer second = TicketServer.start("localhost", 0, Paths.get("stubs/server/tickets.json"));
        server.stop();
        server = second;

        Activity login = launch();
        login.findViewById(R.id.login_settings).performClick();
        SettingsActivity settings = follow(login, SettingsActivity.class);
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        EditTextPreference host = (EditTextPreference) screen.findPreference("base_host");
        // onClick is called through reflection to open the preference's edit dialog, just as a tap
        // would.
        ReflectionHelpers.callInstanceMethod(host, "onClick");
        host.getEditText().setText("localhost:" + second.getPort());
        ((AlertDialog) host.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button stores the new host text in the preference.
        assertEquals("localhost:" + second.getPort(), host.getText());

        ((TextView) login.findViewById(R.id.login_pin_input)).setText("1234");
        // The login can only succeed if the request now goes to the second server.
        login.findViewById(R.id.login_btn).performClick();
        follow(login, MenuActivity.class);
        assertNotNull(state().getCurLogin());
    }

    @Test
    public void logoutForgetsLoginAndReturnsToLogin() throws Exception {
        MenuActivity menu = login();
        menu.findViewById(R.id.menu_logout_btn).performClick();
        follow(menu, LoginActivity.class);
        assertNull(state().getCurLogin());
        // Logging out also finishes the menu, so it cannot be reached by going back.
        assertTrue(menu.isFinishing());
    }
}
