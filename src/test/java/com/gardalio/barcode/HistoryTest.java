/*
 * Drives the history screen on Robolectric against the stub ticket server. Each test first fills
 * the history, either by reading codes on the typed-entry check screen or by writing stored state
 * directly, and then opens the history from the menu through openHistory. The tests then check the
 * list, the search, the flattened details and the up navigation. Lists fill asynchronously, so
 * oneRowList and details poll with waitUntil before reading, and rows turns adapter rows into
 * "key=value" strings for comparison. Some tests replace the shared server field or the base_host
 * preference partway through, which forces session and network failures.
 */
package com.gardalio.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardalio.barcode.helper.MyStateManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.TicketServer;

/** The history of the read codes, its search and one code's details. */
public class HistoryTest extends AppTest {

    /** Reads the codes on the check screen (typed entry), then opens the history from the menu. */
    private HistoryActivity openHistory(String... codes) throws Exception {
        // The same menu activity serves both the check screen and the history button, so the login
        // happens only once per test.
        MenuActivity menu = login();
        // When called with no codes the check screen is skipped entirely, which lets tests that
        // seed history through MyStateManager or preferences open the screen directly.
        if (codes.length > 0) {
            MainActivity main = openMain(menu, R.id.menu_controllo_btn, R.id.menu_manuale_btn);
            // The dialog returned by each check is handed to the next call, and only the last one
            // is dismissed below.
            Dialog d = null;
            for (String code : codes)
                d = check(main, code, d);
            d.dismiss();
            main.finish();
            // Clicking the menu button after finishing the check screen brings the menu back to
            // its top level, where the history button lives.
            menu.findViewById(R.id.menu_menu_btn).performClick();
            // Runs the work posted by the click before the history button is looked up.
            shadowOf(Looper.getMainLooper()).idle();
        }
        menu.findViewById(R.id.menu_cronologia_btn).performClick();
        return follow(menu, HistoryActivity.class);
    }

    /** The rows that a list's adapter shows, as "key=value" of the two text views. */
    private static List<String> rows(ListView list, int key, int value) {
        // getView is called with a null convertView, so every index gets a freshly built row,
        // including rows that are not laid out on screen; a row whose two texts are empty comes
        // out as "=".
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(key)).getText() + "=" + ((TextView) row.findViewById(value)).getText());
        }
        return out;
    }

    /** The history list once its one row is laid out. */
    private ListView oneRowList(HistoryActivity history) {
        ListView list = history.findViewById(R.id.history_ListView);
        // getChildCount counts laid-out children, not adapter items, so waiting on it guarantees
        // that getChildAt(0) has a real view to click.
        waitUntil(() -> list.getChildCount() == 1);
        return list;
    }

    private ListView details(HistoryActivity history) {
        // A one-element array lets the lambda store the view it found, because a lambda may only
        // capture effectively final locals.
        ListView[] list = new ListView[1];
        // The condition waits both for the detail list to exist and for at least one row from the
        // server's answer.
        waitUntil(() -> (list[0] = history.findViewById(R.id.history_details_ListView)) != null && list[0].getAdapter().getCount() > 0);
        return list[0];
    }

    @Test
    public void readCodesShowWithDateAndSearchKeepsTheMatch() throws Exception {
        HistoryActivity history = openHistory("1000000001", "1000000002");
        ListView list = history.findViewById(R.id.history_ListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> rows = rows(list, R.id.history_cell_title, R.id.history_cell_data);
        assertEquals(2, rows.size());
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
        for (int i = 0; i < 2; i++) {
            String[] row = rows.get(i).split("=");
            // The newest code comes first, so row 0 holds the second code read.
            assertEquals(i == 0 ? "1000000002" : "1000000001", row[0]);
            // The format has no seconds, so parsing truncates to the minute; the two-minute window
            // (120000 ms) covers that loss of up to 59 seconds plus the test's running time.
            assertTrue(rows.get(i), Math.abs(f.parse(row[1]).getTime() - new Date().getTime()) < 120000);
        }

        // The options menu is created after the activity starts, so its search item is only
        // available once the menu exists.
        waitUntil(() -> shadowOf(history).getOptionsMenu() != null);
        MenuItem search = shadowOf(history).getOptionsMenu().findItem(R.id.action_search);
        SearchView view = (SearchView) search.getActionView();
        // "0001" occurs in 1000000001 but not in 1000000002, so exactly one row must remain.
        view.setQuery("0001", true);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("1000000001", rows(list, R.id.history_cell_title, R.id.history_cell_data).get(0).split("=")[0]);
        // An empty query removes the filter and brings both rows back.
        view.setQuery("", true);
        waitUntil(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void rowOpensFlattenedDetailsAndUpReturnsToTheList() throws Exception {
        // The history is seeded directly, so openHistory is called with no codes and skips the
        // check screen.
        MyStateManager.addHistory(app, "1000000002");
        HistoryActivity history = openHistory();
        ListView list = oneRowList(history);
        list.getChildAt(0).performClick();

        List<String> rows = rows(details(history), R.id.history_details_key, R.id.history_details_value);
        // The first row is a section header with an empty value; the nested fields follow as plain
        // key and value rows.
        assertEquals("Ticket=", rows.get(0));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Stato Del Titolo=VD", "Descrizione Stato Del Titolo=Valido",
                "Tipologia Biglietto=Ridotto Under 26", "dati Identificativi Partecipante=", "Nome=Giulia")));
        // The participant section header must sit directly above its first field, which shows that
        // nesting is flattened in order.
        assertEquals(rows.indexOf("Nome=Giulia") - 1, rows.indexOf("dati Identificativi Partecipante="));
        assertEquals("1000000002", history.getTitle().toString());
        assertTrue((history.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // The first up press leaves the details and returns to the list inside the same activity.
        shadowOf(history).clickMenuItem(android.R.id.home);
        waitUntil(() -> history.findViewById(R.id.history_ListView) != null);
        ListView back = history.findViewById(R.id.history_ListView);
        assertEquals("1000000002", rows(back, R.id.history_cell_title, R.id.history_cell_data).get(0).split("=")[0]);
        assertEquals(1, back.getAdapter().getCount());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(history.getString(R.string.action_history), history.getTitle().toString());
        assertTrue(!history.isFinishing());
        // A second up press, made from the list, finishes the activity.
        shadowOf(history).clickMenuItem(android.R.id.home);
        assertTrue(history.isFinishing());
    }

    @Test
    public void emptyHistoryShowsNoBarcode() throws Exception {
        // With no codes read and nothing seeded, the empty state is shown and the swipe container
        // is hidden.
        HistoryActivity history = openHistory();
        assertEquals(history.getString(R.string.ErrorNoBarcode), ((TextView) history.findViewById(R.id.loading_empty_text)).getText().toString());
        assertEquals(View.VISIBLE, history.findViewById(R.id.loading_empty).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.history_swipe).getVisibility());
    }

    @Test
    public void sessionExpiredInDetailsLeadsToLogin() throws Exception {
        MyStateManager.addHistory(app, "1000000001");
        HistoryActivity history = openHistory();
        // a server that never issued the token
        int port = server.getPort();
        server.stop();
        server = TicketServer.start("localhost", port, Paths.get("stubs/server/tickets.json"));
        ListView list = oneRowList(history);
        list.getChildAt(0).performClick();

        Dialog d = waitForDialog(null);
        assertEquals(history.getString(R.string.SessionExpired), text(d));
        // The negative action of the session dialog is the path that is expected to start the
        // login screen.
        d.findViewById(com.rey.material.app.Dialog.ACTION_NEGATIVE).performClick();
        follow(history, LoginActivity.class);
    }

    @Test
    public void entryWithNullCodeShowsAnEmptyRowThatOpensNothing() throws Exception {
        // The history is stored under the "history" key of the package-named preferences as a JSON
        // array, and here both fields are null.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("history", "[{\"date\":null,\"barcode\":null}]").commit();
        HistoryActivity history = openHistory();
        ListView list = oneRowList(history);
        // Both cell texts are empty, so the single row reads as "=".
        assertEquals(Arrays.asList("="), rows(list, R.id.history_cell_title, R.id.history_cell_data));
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is still the same view after the tap, which shows that no detail list replaced
        // it.
        assertEquals(list, history.findViewById(R.id.history_ListView));
    }

    @Test
    public void failedPullToRefreshOfDetailsStopsTheSpinner() throws Exception {
        MyStateManager.addHistory(app, "1000000001");
        HistoryActivity history = openHistory();
        ListView list = oneRowList(history);
        list.getChildAt(0).performClick();
        details(history);
        // no server answers there
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_host", "localhost:1").commit();
        SwipeRefreshLayout swipe = history.findViewById(R.id.history_details_swipe);
        // The listener is read from the private mListener field and called directly, which
        // reproduces a pull gesture without any touch events.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitUntil(() -> history.findViewById(R.id.loading_error).isShown());
        // Once the error view is shown, the refresh spinner must already be off.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void leavingDetailsBeforeItsRequestStartsKeepsTheApp() throws Exception {
        MyStateManager.addHistory(app, "1000000001");
        HistoryActivity history = openHistory();
        ListView list = oneRowList(history);
        // Background work queued from here on is held in this list instead of being run.
        List<Runnable> held = holdBackgroundWork();
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(history).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one piece of work, the detail request, was queued and held while the user left
        // the details.
        assertEquals(1, held.size());
        // The held request runs only after the details are gone; the list must still be shown and
        // the app must not fail.
        held.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(history.findViewById(R.id.history_ListView).isShown());
    }
}
