/*
 * Tests the statistics screens from the menu after a login, against the stub ticket server. The
 * screens are today's list, the calendar pick, performance details and counts, the favourite star,
 * the access list with search, ticket info that survives a saved-state round trip, and requests
 * that finish late. openStats stores the menu in a field so that openCheck can open the check
 * screen from the same session, and voiding there changes the counts seen in stats. The list
 * helper waits until a list is shown and filled. The rows helper marks section headers as
 * "[letter]", so section structure and entries are compared as a single list.
 */
package com.gardalio.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/** Statistics: from the menu after a login, against the stub server. */
public class StatsTest extends AppTest {

    /**
     * Set by openStats and reused by openCheck, so both screens belong to one login.
     */
    private MenuActivity menu;

    @Test
    public void todayListsPerformancesInLetterSectionsWithIndex() throws Exception {
        StatsActivity stats = openStats();
        stats.findViewById(R.id.menu_odierna_btn).performClick();
        ListView list = list(stats, R.id.stats_list_ListView);
        // Section headers are rows of their own, placed before each group of titles that share a
        // first letter.
        assertEquals(Arrays.asList("[A]", "Aida", "Amleto", "[C]", "Concerto di Primavera"), rows(list, R.id.stats_list_title));
        // The side index holds one letter for each section.
        assertEquals(Arrays.asList("A", "C"), index(stats));
    }

    @Test
    public void pickedDayListsThatDayAndEmptyDayShowsNoEvents() throws Exception {
        StatsActivity stats = openStats();
        stats.findViewById(R.id.menu_scegli_btn).performClick();
        // The stub data has a performance three days ahead and none two days ahead.
        pick(stats, 3);
        assertEquals(Arrays.asList("[R]", "Rigoletto"), rows(list(stats, R.id.stats_list_ListView), R.id.stats_list_title));
        assertEquals(Arrays.asList("R"), index(stats));

        // Back returns to the calendar so another day can be picked.
        stats.getOnBackPressedDispatcher().onBackPressed();
        pick(stats, 2);
        waitUntil(() -> stats.findViewById(R.id.loading_empty_text) != null && stats.findViewById(R.id.loading_empty_text).isShown());
        assertEquals(app.getString(R.string.ErrorNoEvents), text(stats, R.id.loading_empty_text));
    }

    @Test
    public void detailsShowPerformanceAndCountsFollowVoiding() throws Exception {
        StatsActivity stats = openStats();
        stats.findViewById(R.id.menu_odierna_btn).performClick();
        // Row 0 is the "[A]" header, so row 1 is the first performance.
        details(stats, 1);
        assertEquals("Titolo: Aida", text(stats, R.id.stats_details_title));
        assertEquals("Data e ora: " + new SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(new Date()) + " 21:00", text(stats, R.id.stats_details_data));
        assertTrue(text(stats, R.id.stats_details_sala).endsWith("Teatro Comunale"));
        assertTrue(text(stats, R.id.stats_details_posti).endsWith("480"));
        String tot = text(stats, R.id.stats_details_tot);
        assertTrue(tot, tot.contains("Non entrati: 5") && tot.contains("Entrati: 1") && tot.contains("Annullati: 1"));

        // Voiding a ticket on the check screen changes the stats that are loaded next.
        MainActivity main = openCheck();
        assertEquals(R.style.GreenAlertDialog, style(check(main, "1000000011", null)));

        stats.getOnBackPressedDispatcher().onBackPressed();
        details(stats, 1);
        tot = text(stats, R.id.stats_details_tot);
        // One ticket moves from not entered to entered: 5 becomes 4, and 1 becomes 2.
        assertTrue(tot, tot.contains("Non entrati: 4") && tot.contains("Entrati: 2"));
    }

    @Test
    public void starStoresTodaysFavouriteShownOnCheckScreen() throws Exception {
        // Robolectric's framework clock (DateUtils.isToday on the check screen) starts in 1970: set it to now
        StatsActivity stats = openStats();
        stats.findViewById(R.id.menu_odierna_btn).performClick();
        details(stats, 1);
        SharedPreferences pref = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // The star stores the performance id and the current date and time.
        star(stats);
        assertEquals("101", pref.getString("favoriteIdcalend", null));
        assertTrue(pref.getString("favoriteDate", "").startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())));

        MainActivity main = openCheck();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_stats_layout_main).getVisibility());
        // The check screen loads the favourite's card asynchronously, so its title is polled.
        waitUntil(() -> text(main, R.id.main_stats_details_title).contains("Aida"));

        // A second tap clears both stored keys.
        star(stats);
        assertFalse(pref.contains("favoriteIdcalend") || pref.contains("favoriteDate"));
    }

    @Test
    public void accessListSortedBySeatSearchAndFiscalRows() throws Exception {
        StatsActivity stats = openStats();
        ListView list = accessList(stats);
        // Rows come sorted by seat, one row for each access.
        assertEquals(Arrays.asList("Fila A Posto 1", "Fila A Posto 2", "Fila B Posto 5", "Fila B Posto 6",
                "Galleria Posto 11", "Galleria Posto 12", "Palco 3 Posto 1"), rows(list, R.id.stats_details_list_posto));

        SearchView search = (SearchView) find(stats.getWindow().getDecorView(), v -> v instanceof SearchView);
        // "f60012" matches no seat text, so the search also covers other fields of the row.
        search.setQuery("f60012", false);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Galleria Posto 12"), rows(list, R.id.stats_details_list_posto));
        // "PALCO" matches "Palco", which shows that matching ignores case.
        search.setQuery("PALCO", false);
        waitUntil(() -> rows(list, R.id.stats_details_list_posto).equals(Arrays.asList("Palco 3 Posto 1")));

        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening a row shows the ticket info, with the ticket code as the title.
        assertEquals("A1B2C3D4E5F60010", stats.getTitle().toString());
        List<String> info = rows(list(stats, R.id.stats_details_ListView), R.id.history_details_value);
        assertTrue(info.toString(), info.containsAll(Arrays.asList("Aida", "Palco 3 Posto 1", "45.00 \u20ac", "A1B2C3D4E5F60010", "CE00000002")));
    }

    @Test
    public void ticketInfoComesBackAfterTheProcessWasKilled() throws Exception {
        StatsActivity stats = openStats();
        ListView list = accessList(stats);
        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String title = stats.getTitle().toString();

        // the saved state goes through a parcel, as when Android kills the process in the background
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(stats, saved);
        Parcel parcel = Parcel.obtain();
        // Writing the bundle to a parcel and reading it back forces every saved value through real
        // serialization.
        saved.writeToParcel(parcel, 0);
        // Rewinds the parcel so that readBundle reads from the start.
        parcel.setDataPosition(0);
        StatsActivity restored = Robolectric.buildActivity(StatsActivity.class, stats.getIntent())
                .setup(parcel.readBundle(getClass().getClassLoader())).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, restored.getTitle().toString());
        assertTrue(rows(list(restored, R.id.stats_details_ListView), R.id.history_details_value).contains("Aida"));
        // Back from the restored info reaches the access list, so the restored state covers both
        // levels.
        restored.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(list(restored, R.id.stats_details_ListView), R.id.stats_details_list_posto).contains("Palco 3 Posto 1"));
    }

    @Test
    public void leavingListAndDetailsBeforeTheirRequestStartsKeepsTheApp() throws Exception {
        StatsActivity stats = openStats();
        stats.findViewById(R.id.menu_odierna_btn).performClick();
        ListView list = list(stats, R.id.stats_list_ListView);
        // From here on, background requests are held instead of run.
        List<Runnable> held = holdBackgroundWork();
        // Opens a performance, then backs out twice and opens today's list again and leaves it, so
        // each screen is left before its request starts.
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        stats.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        stats.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        stats.findViewById(R.id.menu_odierna_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        stats.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // At least the details request and a list request were held.
        assertTrue(held.size() >= 2);
        for (Runnable work : held)
            work.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stats.findViewById(R.id.menu_odierna_btn).isShown());
    }

    private StatsActivity openStats() throws Exception {
        menu = login();
        menu.findViewById(R.id.menu_statistiche_btn).performClick();
        return follow(menu, StatsActivity.class);
    }

    /** The check screen (typed entry) opened from the same menu. */
    private MainActivity openCheck() {
        return openMain(menu, R.id.menu_controllo_btn, R.id.menu_manuale_btn);
    }

    /** Taps the day that is {@code days} from today on the calendar, as a user would. */
    private void pick(StatsActivity stats, int days) {
        Calendar c = Calendar.getInstance();
        // add rolls over month and year boundaries, so a day near the end of a month lands in the
        // next month.
        c.add(Calendar.DAY_OF_MONTH, days);
        CalendarDay day = CalendarDay.from(c);
        waitUntil(() -> stats.findViewById(R.id.calendarView) != null);
        ((MaterialCalendarView) stats.findViewById(R.id.calendarView)).setCurrentDate(day, false);
        View[] cell = new View[1];
        // Cells are found by the simple class name DayView and their date is read through
        // reflection; only an enabled, visible cell with that date is tapped.
        waitUntil(() -> (cell[0] = find(stats.findViewById(R.id.calendarView), v -> v.getClass().getSimpleName().equals("DayView")
                && v.isEnabled() && v.getVisibility() == View.VISIBLE && day.equals(ReflectionHelpers.callInstanceMethod(v, "getDate")))) != null);
        cell[0].performClick();
    }

    /** Opens the performance in the given row of today's list and waits for its details. */
    private void details(StatsActivity stats, int row) {
        ListView list = list(stats, R.id.stats_list_ListView);
        list.getAdapter().getView(row, null, list).performClick();
        // The details are ready once the access-list button is shown.
        waitUntil(() -> stats.findViewById(R.id.stats_details_btn) != null && stats.findViewById(R.id.stats_details_btn).isShown());
    }

    /** Opens the access list of today's second performance (Aida). */
    private ListView accessList(StatsActivity stats) {
        stats.findViewById(R.id.menu_odierna_btn).performClick();
        details(stats, 1);
        stats.findViewById(R.id.stats_details_btn).performClick();
        // The access list reuses the stats_details_ListView id, the same id that ticket info uses.
        return list(stats, R.id.stats_details_ListView);
    }

    private void star(StatsActivity stats) {
        // The star is a menu action whose view exists only after the menu is built.
        waitUntil(() -> stats.findViewById(R.id.action_preferito) != null);
        stats.findViewById(R.id.action_preferito).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list(Activity activity, int id) {
        waitUntil(() -> {
            ListView l = activity.findViewById(id);
            // A list counts as ready only when it is shown, has an adapter and has at least one
            // row.
            return l != null && l.isShown() && l.getAdapter() != null && l.getAdapter().getCount() > 0;
        });
        return activity.findViewById(id);
    }

    /** Each row's text view {@code id}, or "[letter]" for a section header. */
    private static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only section header rows contain a cell_section view; all other rows are read
            // through id.
            TextView section = row.findViewById(R.id.cell_section);
            out.add(section != null ? "[" + section.getText() + "]" : ((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static List<String> index(Activity activity) {
        LinearLayout layout = activity.findViewById(R.id.stats_list_indexer_layout);
        // The index must be visible before its letters are read.
        assertTrue(layout.isShown());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++)
            out.add(((TextView) layout.getChildAt(i)).getText().toString());
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View find(View view, Predicate<View> match) {
        // Depth-first search that tests a view before its children and returns the first match, or
        // null if none matches.
        if (match.test(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null)
                    return found;
            }
        return null;
    }
}
