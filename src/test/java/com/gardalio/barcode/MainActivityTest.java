/*
 * Exercises the check screen through typed entry against the stub ticket server. Each code is
 * checked through check, which returns the result dialog, and the tests read its color style and
 * text to identify the outcome. Some tests also check side effects such as the stored history,
 * voiding on a second check, released media players, the auto-close delay and the stats card for
 * today's favourite. Check mode voids a valid ticket while view mode only looks it up, and the
 * tests depend on that difference.
 */
package com.gardalio.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardalio.barcode.helper.MyStateManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.TicketServer;

/** The check screen: typed entry, result dialogs, UMT card, subscription, stats card. */
public class MainActivityTest extends AppTest {

    /**
     * Typed entry in check mode, opened from a fresh login.
     */
    private MainActivity openCheck() throws Exception {
        return openMain(R.id.menu_controllo_btn, R.id.menu_manuale_btn);
    }

    @Test
    public void validTicketIsGreenAndRecordedThenRefusedInRed() throws Exception {
        MainActivity main = openCheck();
        // With no favourite stored, the stats card stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.main_stats_layout_main).getVisibility());
        Dialog d = check(main, "1000000001", null);
        assertEquals(R.style.GreenAlertDialog, style(d));
        assertTrue(text(d).contains("Aida"));
        // A valid check is recorded at the head of the stored history.
        assertEquals("1000000001", MyStateManager.getHistory(app).get(0).getAsJsonObject().get("barcode").getAsString());
        // Checking the same code again is refused, because the first check voided the ticket.
        d = check(main, "1000000001", d);
        assertEquals(R.style.RedAlertDialog, style(d));
        assertTrue(text(d).contains("VALIDATO"));
    }

    @Test
    public void reducedIsYellowNotOpenOrClosedOrangeUnknownRedWithServerMessage() throws Exception {
        MainActivity main = openCheck();
        Dialog d = check(main, "1000000002", null);
        assertEquals(R.style.YellowAlertDialog, style(d));
        // Tickets that are outside their opening or closing dates are orange, and the dialog names
        // the date that failed.
        d = check(main, "1000000008", d);
        assertEquals(R.style.OrangeAlertDialog, style(d));
        assertTrue(text(d).contains("DATA APERTURA PREVISTA"));
        d = check(main, "1000000007", d);
        assertEquals(R.style.OrangeAlertDialog, style(d));
        assertTrue(text(d).contains("DATA CHIUSURA"));
        // For an unknown code, the dialog shows the server's own message in red.
        d = check(main, "9999999999", d);
        assertEquals(R.style.RedAlertDialog, style(d));
        assertTrue(text(d).contains("TITOLO DI ACCESSO NON TROVATO"));
    }

    @Test
    public void viewModeDoesNotVoid() throws Exception {
        MenuActivity menu = login();
        MainActivity view = openMain(menu, R.id.menu_verifica_btn, R.id.menu_manuale_btn);
        // In view mode the ticket is only looked up, so it stays valid.
        Dialog d = check(view, "1000000011", null);
        assertEquals(R.style.GreenAlertDialog, style(d));
        d.dismiss();
        view.finish();
        // Returns the menu to its top level so the check button can be reached.
        menu.findViewById(R.id.menu_menu_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = openMain(menu, R.id.menu_controllo_btn, R.id.menu_manuale_btn);
        // The code is still green in check mode, which proves the earlier lookup did not void it.
        assertEquals(R.style.GreenAlertDialog, style(check(main, "1000000011", d)));
    }

    @Test
    public void umtCardShowsPhotoAndConfirmVoidsIt() throws Exception {
        MainActivity main = openCheck();
        // This code is a card with a photo; its dialog asks for confirmation before voiding.
        Dialog d = check(main, "1000000010", null);
        assertEquals(R.style.GreenAlertDialog, style(d));
        ImageView photo = d.findViewById(R.id.dialog_image);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, d.findViewById(R.id.dialog_cancel_btn).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.dialog_confirm_btn).getVisibility());
        // Confirming replaces the card dialog with a new result dialog that has no photo.
        d.findViewById(R.id.dialog_confirm_btn).performClick();
        Dialog confirmed = waitForDialog(d);
        assertFalse(d.isShowing());
        assertEquals(R.style.GreenAlertDialog, style(confirmed));
        assertEquals(View.GONE, confirmed.findViewById(R.id.dialog_image).getVisibility());
        // After confirmation, the card is refused on the next check.
        assertEquals(R.style.RedAlertDialog, style(check(main, "1000000010", confirmed)));
    }

    @Test
    public void subscriptionCodeShowsTheAnswer() throws Exception {
        MainActivity main = openCheck();
        TextView answer = main.findViewById(R.id.abbonamento_text);
        // The subscription check button is hidden until the subscription section is opened.
        assertFalse(main.findViewById(R.id.verificaabb_button).isShown());
        main.findViewById(R.id.abbonamento_button).performClick();
        assertTrue(main.findViewById(R.id.verificaabb_button).isShown());
        ((com.rey.material.widget.EditText) main.findViewById(R.id.codice_text)).setText("5000000001");
        main.findViewById(R.id.verificaabb_button).performClick();
        waitUntil(() -> answer.getText().toString().contains("Paolo Gialli"));
        assertTrue(answer.isShown());
        ((com.rey.material.widget.EditText) main.findViewById(R.id.codice_text)).setText("5000000002");
        main.findViewById(R.id.verificaabb_button).performClick();
        // A second code gets an expiry answer in the same text view.
        waitUntil(() -> answer.getText().toString().startsWith("Abbonamento scaduto"));
    }

    @Test
    public void todaysFavouriteShowsStatsCard() throws Exception {
        // The favourite's date is written in the same pattern the star action stores, with today's
        // date, so the card counts as today's.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("favoriteIdcalend", "101")
                .putString("favoriteDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date())).commit();
        MainActivity main = openCheck();
        // The card container is visible as soon as the screen opens, and its content arrives
        // later.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_stats_layout_main).getVisibility());
        waitUntil(() -> main.findViewById(R.id.main_stats_layout).isShown());
        assertTrue(((TextView) main.findViewById(R.id.main_stats_details_title)).getText().toString().contains("Aida"));
        assertTrue(((TextView) main.findViewById(R.id.main_stats_details_tot)).getText().toString().contains("VD:"));
    }

    @Test
    public void expiredSessionDialogLeadsToLogin() throws Exception {
        MainActivity main = openCheck();
        // The server is restarted on the same port with fresh stub data, so the app's login token
        // is no longer recognized while the host stays reachable.
        int port = server.getPort();
        server.stop();
        server = TicketServer.start("localhost", port, Paths.get("stubs/server/tickets.json"));
        Dialog d = check(main, "1000000001", null);
        assertEquals(main.getString(R.string.SessionExpired), text(d));
        d.findViewById(com.rey.material.app.Dialog.ACTION_NEGATIVE).performClick();
        follow(main, LoginActivity.class);
    }

    @Test
    public void delaySettingClosesTheDialog() throws Exception {
        // "delay" is in milliseconds: at 1900 ms the dialog is still open, and after 1900 + 200 =
        // 2100 ms it has closed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("delay", "2000").commit();
        MainActivity main = openCheck();
        Dialog d = check(main, "1000000005", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(d.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(d.isShowing());
    }

    @Test
    public void eachResultPlaysItsSoundAndReleasesThePlayer() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created from now on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = openCheck();
        Dialog d = check(main, "1000000001", null);
        check(main, "1000000001", d);
        // Idling one second lets both sounds finish and their players be released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One player per result, two checks in total, and both players must be in the END state.
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players)
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void lookUpOfCancelledTicketIsNotHeadedValid() throws Exception {
        // A cancelled ticket looked up in view mode must be shown in red and must not start with a
        // valid heading.
        MainActivity view = openMain(R.id.menu_verifica_btn, R.id.menu_manuale_btn);
        Dialog d = check(view, "1000000004", null);
        assertEquals(R.style.RedAlertDialog, style(d));
        assertTrue(text(d), text(d).startsWith("BIGLIETTO NON VALIDO") && text(d).contains("ANNULLATO"));
    }
}
