/*
 * Shows one ticket's fiscal and event details as a list of labelled rows. A static factory stores
 * two maps, ticket details and performance data, in the fragment arguments. When the view is built
 * they are read back, the activity title is set from the seal value, and each known field that is
 * present and not empty becomes a row in a fixed order, with dates reformatted and the amount
 * converted from cents. The rows are handed to a StatsDetailsInfoAdapter that is bound to the
 * layout's ListView.
 */
package com.gardalio.barcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gardalio.barcode.adapter.StatsDetailsInfoAdapter;
import com.gardalio.barcode.helper.DataManager;
import com.gardalio.barcode.helper.MyStateManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StatsDetailsListInfoFragment extends Fragment {

    private SharedPreferences sharedPref;
    private DataManager dataManager;
    private MyStateManager stateManager;

    private ListView listView;
    /**
     * Rows for the list, rebuilt on every onCreateView. Each map holds either a single "header"
     * entry or a "key" label with its "value". The list stays null when there are no arguments or
     * no details map, and that null is what setItem receives.
     */
    private ArrayList<HashMap<String, String>> array;
    /**
     * Kept on the fragment instance rather than the view, so a view recreated while the fragment
     * survives reuses the same adapter. The loaded flag below records which case occurred.
     */
    private StatsDetailsInfoAdapter<HashMap<String, String>> adapter = null;
    private boolean loaded = false;

    private String searchText = "";


    /**
     * Both maps are cast to Serializable for the Bundle, so each implementation must be
     * serializable (HashMap is) or the cast throws ClassCastException. A null map passes the cast
     * and is stored as null.
     */
    public static StatsDetailsListInfoFragment newInstance(Map<String, Object> details,
                                                           Map<String, Object> performance) {

        StatsDetailsListInfoFragment fragment = new StatsDetailsListInfoFragment();

        Bundle extras = new Bundle();

        extras.putSerializable("details", (Serializable) details);
        extras.putSerializable("performance", (Serializable) performance);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Lets this fragment take part in the activity's options menu callbacks.
        setHasOptionsMenu(true);

        // Swallows failures such as a ClassCastException when the host is not an
        // AppCompatActivity, or a NullPointerException when it has no support action bar. The up
        // arrow is then simply not shown.
        try {
            if (getActivity() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception ignored) {
        }

        if (getActivity() != null) {
            // The preferences file is named after the app's package and opened in private mode.
            sharedPref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        }
        // The Application object is expected to be a DataManager; the cast throws otherwise.
        dataManager = ((DataManager) getActivity().getApplication());
        stateManager = ((DataManager) getActivity().getApplicationContext()).getStateManager();

        View myFragmentView = inflater.inflate(R.layout.fragment_stats_details_list, container, false);


        Map<String, Object> details = null, performance = null;

        if (getArguments() != null) {
            // These keys must match the ones written in newInstance. Read as Map: once the
            // arguments have been through a parcel, the maps come back as another Map class.
            details = (Map<String, Object>) getArguments().getSerializable("details");
            performance = (Map<String, Object>) getArguments().getSerializable("performance");

            if (details != null) {

                // The title changes only for a present, non-null, non-empty seal. Otherwise the
                // activity keeps its current title. The same value is also listed as its own row
                // further down.
                if (details.containsKey("SIGILLO") &&
                        details.get("SIGILLO") != null &&
                        !details.get("SIGILLO").toString().equals("")) {
                    try {
                        getActivity().setTitle(details.get("SIGILLO").toString());
                    } catch (Exception ignored) {
                    }
                }

                // A new list is made each time so rows from an earlier view are not carried over.
                array = new ArrayList<>();

                if (details.containsKey("DESCR_SUPP_IDENTIFICATIVO") &&
                        details.get("DESCR_SUPP_IDENTIFICATIVO") != null &&
                        !details.get("DESCR_SUPP_IDENTIFICATIVO").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    // The description is upper-cased, and a newline is appended to it. This map
                    // carries only "header", not "key"/"value", and it always comes first when
                    // present.
                    map.put("header", details.get("DESCR_SUPP_IDENTIFICATIVO").toString().toUpperCase() + "\n");
                    array.add(map);
                }

                // Performance rows check performance for null on their own, since only details was
                // checked above. A missing performance map just drops the title, date, room and
                // event type rows.
                if (performance != null && performance.containsKey("TITOLO") &&
                        performance.get("TITOLO") != null &&
                        !performance.get("TITOLO").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Titolo Evento:");
                    map.put("value", performance.get("TITOLO").toString());
                    array.add(map);
                }

                if (performance != null && performance.containsKey("DATA_ORA") &&
                        performance.get("DATA_ORA") != null &&
                        !performance.get("DATA_ORA").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Data/Ora Evento:");
                    try {
                        // The ISO-like input "yyyy-MM-ddTHH:mm:ss" is rewritten as "dd/MM/yyyy
                        // HH:mm", dropping the seconds. Text that does not match the pattern makes
                        // parse throw a ParseException, not return null. The catch then stores a
                        // single space, so the row still appears with a blank value.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                        SimpleDateFormat writeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                        Date date = dateFormat.parse(performance.get("DATA_ORA").toString());
                        assert date != null;
                        map.put("value", writeFormat.format(date));
                    } catch (Exception e) {
                        map.put("value", " ");
                    }
                    array.add(map);
                }

                if (performance != null && performance.containsKey("SALA") &&
                        performance.get("SALA") != null &&
                        !performance.get("SALA").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Sala:");
                    map.put("value", performance.get("SALA").toString());
                    array.add(map);
                }

                if (details.containsKey("POSTO") &&
                        details.get("POSTO") != null &&
                        !details.get("POSTO").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Fila e Posto:");
                    map.put("value", details.get("POSTO").toString());
                    array.add(map);
                }

                if (details.containsKey("SETTORE") &&
                        details.get("SETTORE") != null &&
                        !details.get("SETTORE").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Settore:");
                    map.put("value", details.get("SETTORE").toString());
                    array.add(map);
                }

                if (details.containsKey("TIPO_TITOLO") &&
                        details.get("TIPO_TITOLO") != null &&
                        !details.get("TIPO_TITOLO").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Tipologia Titolo:");
                    map.put("value", details.get("TIPO_TITOLO").toString());
                    array.add(map);
                }

                // The total row follows the same present, non-null, non-empty check as the others.
                if (details.containsKey("CORRISPETTIVO_LORDO") &&
                        details.get("CORRISPETTIVO_LORDO") != null &&
                        !details.get("CORRISPETTIVO_LORDO").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Totale:");
                    try {
                        // The value is read as whole cents. For example, "1250" gives 1250.0 / 100
                        // = 12.5, printed as "12.50 €". Because format uses the default locale,
                        // some locales print a comma instead. Text with a decimal point, or a
                        // number outside int range, throws NumberFormatException. The row is then
                        // kept with a blank value and the error is logged.
                        double val = Integer.parseInt(details.get("CORRISPETTIVO_LORDO").toString());

                        String currency = String.format("%.2f \u20ac", val / 100);

                        map.put("value", currency);
                    } catch (Exception e) {
                        map.put("value", " ");
                        Log.e("StatsDetailsInfo", "CorrispettivoLordo: " + e.getLocalizedMessage());
                    }
                    array.add(map);
                }

                if (details.containsKey("SIGILLO") &&
                        details.get("SIGILLO") != null &&
                        !details.get("SIGILLO").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Sigillo Fiscale:");
                    map.put("value", details.get("SIGILLO").toString());
                    array.add(map);
                }

                if (details.containsKey("CODICE_SISTEMA_EMISSIONE") &&
                        details.get("CODICE_SISTEMA_EMISSIONE") != null &&
                        !details.get("CODICE_SISTEMA_EMISSIONE").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Codice Sistema:");
                    map.put("value", details.get("CODICE_SISTEMA_EMISSIONE").toString());
                    array.add(map);
                }

                if (details.containsKey("CODICE_CARTA_EMISSIONE") &&
                        details.get("CODICE_CARTA_EMISSIONE") != null &&
                        !details.get("CODICE_CARTA_EMISSIONE").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Codice Carta:");
                    map.put("value", details.get("CODICE_CARTA_EMISSIONE").toString());
                    array.add(map);
                }

                // This uses the same parse and reformat as the event date, but also logs the
                // failure message before falling back to a blank value.
                if (details.containsKey("DATA_ORA_EMISSIONE") &&
                        details.get("DATA_ORA_EMISSIONE") != null &&
                        !details.get("DATA_ORA_EMISSIONE").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Data/Ora Emissione:");
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                        SimpleDateFormat writeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                        Date date = dateFormat.parse(details.get("DATA_ORA_EMISSIONE").toString());
                        assert date != null;
                        map.put("value", writeFormat.format(date));
                    } catch (Exception e) {
                        Log.e("StatsDetailsInfo", "dataemissione: " + e.getLocalizedMessage());
                        map.put("value", " ");
                    }
                    array.add(map);
                }

                // The event type row is placed after the emission fields rather than with the
                // other performance rows. Moving this block changes where it shows in the list.
                if (performance != null && performance.containsKey("TIPO_EVENTO") &&
                        performance.get("TIPO_EVENTO") != null &&
                        !performance.get("TIPO_EVENTO").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Tipo Evento:");
                    map.put("value", performance.get("TIPO_EVENTO").toString());
                    array.add(map);
                }

                // Each remaining block adds one labelled row only when its details key holds a
                // non-empty value. The order of these blocks is the order the rows are shown.
                if (details.containsKey("CODICE_FISCALE_ORGANIZZATORE") &&
                        details.get("CODICE_FISCALE_ORGANIZZATORE") != null &&
                        !details.get("CODICE_FISCALE_ORGANIZZATORE").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Codice Fiscale Organizzatore:");
                    map.put("value", details.get("CODICE_FISCALE_ORGANIZZATORE").toString());
                    array.add(map);
                }

                if (details.containsKey("CF_TITOLARE_CA") &&
                        details.get("CF_TITOLARE_CA") != null &&
                        !details.get("CF_TITOLARE_CA").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Codice Fiscale Controllo Accessi:");
                    map.put("value", details.get("CF_TITOLARE_CA").toString());
                    array.add(map);
                }

                if (details.containsKey("CODICE_SISTEMA_CA") &&
                        details.get("CODICE_SISTEMA_CA") != null &&
                        !details.get("CODICE_SISTEMA_CA").toString().equals("")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "Codice Sistema Controllo Accessi:");
                    map.put("value", details.get("CODICE_SISTEMA_CA").toString());
                    array.add(map);
                }
            }
        }

        // The ListView id must exist in fragment_stats_details_list or findViewById returns null
        // and setAdapter below throws.
        listView = myFragmentView.findViewById(R.id.stats_details_ListView);

        // On first creation a new adapter is made with the activity as its context, and loaded is
        // false. On a later view for the same instance, the old adapter is reused and loaded is
        // true.
        if (adapter == null) {
            adapter = new StatsDetailsInfoAdapter<>(getActivity());
            loaded = false;
        } else {
            loaded = true;
        }

        listView.setAdapter(adapter);
        // The adapter is attached first and then given the freshly built rows, so a reused adapter
        // swaps its old rows for the current ones.
        adapter.setItem(array);

        return myFragmentView;
    }

}
