/*
 * Runs a ticket-checking screen. Based on the intent extras, it mounts either a manual-entry
 * fragment or one of three camera-scanner fragments into the container, and every code they report
 * goes through verificaBarcode. That method records the code in history, shows a wait dialog and
 * calls the view or check API from a background thread. The success and failure listeners pass the
 * raw result map to showTicketInfo or showTicketError, which build an HTML message, pick a
 * coloured dialog style, play a sound and resume the scanner fragment when the dialog closes. A
 * favourite event id, kept in private SharedPreferences and cleared on launch when it is not from
 * today, feeds a statistics banner that is reloaded on resume and after each showTicketInfo
 * dialog. The mode and type fields, set once in onCreate, steer the title, the API used and the
 * reader chosen for the life of the activity.
 */
package com.gardalio.barcode;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gardalio.barcode.helper.Api;
import com.gardalio.barcode.helper.DataManager;
import com.gardalio.barcode.helper.MyStateManager;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.internal.LinkedTreeMap;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.ImageView;
import com.wang.avi.AVLoadingIndicatorView;

import devliving.online.mvbarcodereader.BarcodeCaptureFragment;
import devliving.online.mvbarcodereader.MVBarcodeScanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.dm7.barcodescanner.zbar.Result;

/**
 * Holds no state beyond these fields; every network answer is turned into views on the main thread
 * through runOnUiThread before any widget below is touched.
 */
public class MainActivity extends AppCompatActivity {

    /*
     * variabili globali
     */
    public DataManager dataManager;
    /**
     * Taken from the application object in onCreate; its current login is passed to every API
     * call, and a null login makes onCreate leave the screen at once.
     */
    private MyStateManager stateManager;
    private SharedPreferences sharedPref;
    private Menu mOptionsMenu;
    /**
     * Banner views: stats_main is the outer container, hidden whenever there is no favourite
     * event, the mode is not check, or the stats call fails or returns no performance;
     * stats_layout holds the details and is swapped with the stats_loading spinner while a request
     * runs.
     */
    private LinearLayout stats_layout;
    private AVLoadingIndicatorView stats_loading;
    private TextView stats_titolo;
    private TextView stats_data;
    private TextView stats_sala;
    private TextView stats_tot;
    private RelativeLayout stats_main;
    /**
     * Shown only by useZbar and useZxing, whose fragments can toggle the torch, and hidden by
     * useManuale and useGoogle.
     */
    private FloatingActionButton torchFab;
    private EditText codice;
    /**
     * Filled from the "mode" extra: "check" sets the access-control title and enables the stats
     * banner, and "view" sets the preliminary-check title and routes codes to Api.barcode.view.
     * Any other value, including empty or null, routes codes to Api.barcode.check.
     */
    private String mode = "";
    /**
     * Filled from the "type" extra; only "automatico" on a device with a camera leads to a camera
     * reader, and any other value gets manual entry.
     */
    private String type = "";
    /**
     * Set by each use* method to the fragment it has just added to the container.
     */
    private Fragment curFragment;
    /**
     * Holds the main-thread handler of the latest timed auto-dismiss. Each result dialog's dismiss
     * listener clears every pending callback on it, so a timer does not outlive the dialog it was
     * meant for.
     */
    private Handler curHandler = null;

    /**
     * Funzione onCreate della Activity
     * - si occupa di effettuare l'inizializzazione di alcune variabili
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Setup order matters here. Views are bound before a reader is chosen, because useZbar and
        // useZxing use torchFab. A stale favourite is also removed here, before onResume reads the
        // same keys.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Any exception while enabling the up arrow is swallowed, so the screen still opens
        // without it.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {}

        // The extras are read only when a bundle is present. Otherwise mode and type keep their
        // empty defaults. getStringExtra can still set either one to null when its key is missing,
        // which is why every later test checks for null first.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                mode = getIntent().getStringExtra("mode");
                type = getIntent().getStringExtra("type");
            }
        }

        // Only check and view change the toolbar title; any other mode keeps the default title set
        // by the layout.
        try {
            if (mode != null && mode.equals("check"))
                getSupportActionBar().setTitle(getString(R.string.controlloAccessi));
            else if (mode != null && mode.equals("view"))
                getSupportActionBar().setTitle(getString(R.string.verificaPreliminare));
        } catch (Exception e) {}

        // Both lines cast the application object to DataManager, so the app must be declared with
        // that application class.
        dataManager = (DataManager) this.getApplication();
        stateManager = ((DataManager) getApplicationContext()).getStateManager();

        // Two preference stores are in play. The default preferences hold user settings such as
        // library, delay and codice_locale. The private file named after the package holds the
        // favourite event id and its date.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // Clears a favourite saved on an earlier day. favoriteDate is parsed with the
        // yyyy-MM-dd'T'HH:mm:ss pattern; when it is not today, both keys are removed together so
        // refreshStats and onResume never see only one of them. A favourite saved this morning is
        // kept, and one from yesterday evening is removed at the next launch. A missing or
        // unparsable date throws inside the try, is only logged, and leaves both keys in place.
        if (sharedPref != null && sharedPref.contains("favoriteIdcalend") && sharedPref.contains("favoriteDate")) {
            try {
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                Date dataFav = simpleDate.parse(sharedPref.getString("favoriteDate", null));

                if (dataFav != null && !DateUtils.isToday(dataFav.getTime())) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.remove("favoriteIdcalend");
                    editor.remove("favoriteDate");
                    editor.apply();
                }
            } catch (Exception e) {
                if (MyStateManager.DEBUG)
                    Log.e("MainActivity", e.getLocalizedMessage());
            }
        }

        // Bound after setContentView, before the reader is chosen and before onResume calls
        // refreshStats, because both use these fields.
        stats_layout = findViewById(R.id.main_stats_layout);
        stats_main = findViewById(R.id.main_stats_layout_main);
        stats_loading = findViewById(R.id.main_stats_layout_loading);
        stats_titolo = findViewById(R.id.main_stats_details_title);
        stats_data = findViewById(R.id.main_stats_details_data);
        stats_sala = findViewById(R.id.main_stats_details_sala);
        stats_tot = findViewById(R.id.main_stats_details_tot);
        torchFab = findViewById(R.id.fab);

        PackageManager packageManager = this.getPackageManager();

        // A null login sends the activity back straight away through onBackPressed; no reader is
        // mounted and the fields above stay unused.
        if (stateManager.getCurLogin() == null) {
            onBackPressed();
        } else {
            // A camera reader needs both type automatico and some camera on the device; a device
            // without any camera falls back to manual entry even in automatic mode.
            if (type != null && type.equals("automatico") && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                final String library = settings.getString("library", "google");
                if (MyStateManager.DEBUG)
                    Log.d("MainActivity", "library: " + library);
                // The library setting defaults to google: zxing and zbar pick their own fragments,
                // and any other stored value, including google, uses the Google Mobile Vision
                // fragment.
                if (library != null && library.equals("zxing")) {
                    useZxing();
                } else if (library != null && library.equals("zbar")) {
                    useZbar();
                } else {
                    useGoogle();
                }
            } else {
                useManuale();
            }
        }

    }

    /**
     * Loads statistics for the favourite event into the banner. It runs only in check mode with
     * both favourite keys present; otherwise it just hides the banner. The spinner replaces the
     * detail block until the answer arrives, the API call is started from AsyncTask's background
     * executor, and each view change in the listeners is posted back with runOnUiThread.
     */
    private void refreshStats() {
        if (sharedPref != null && sharedPref.contains("favoriteIdcalend") && sharedPref.contains("favoriteDate") && mode != null && mode.equals("check")) {
            stats_main.setVisibility(View.VISIBLE);
            stats_layout.setVisibility(View.GONE);
            stats_loading.setVisibility(View.VISIBLE);
            // Read on the calling thread before the task starts; the empty default is never used
            // because both keys were just checked with contains.
            final String idcalend = sharedPref.getString("favoriteIdcalend", "");
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    final String codice_locale = settings.getString("codice_locale", "");
                    // Asks for the details of the favourite event, sending the current login from
                    // the shared state manager; success fills the banner and failure hides it.
                    Api.stats.details(MainActivity.this, idcalend, "1", stateManager.getCurLogin(), new Api.ApiListener() {
                        @Override
                        public void OnSuccess(Map<String, Object> result) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // A result without a performance map hides the whole banner.
                                    // With one, TITOLO, DATA_ORA and SALA are each written only
                                    // when present and non-empty, so a missing field leaves
                                    // whatever text that view already showed from an earlier
                                    // refresh.
                                    if (result.containsKey("performance") && result.get("performance") != null) {
                                        LinkedTreeMap managedPerformance = (LinkedTreeMap) result.get("performance");
                                        if (managedPerformance.containsKey("TITOLO") && managedPerformance.get("TITOLO") != null && !managedPerformance.get("TITOLO").toString().equals("")) {
                                            String txt = "<b>" + getString(R.string.titolo) + ":</b> " + managedPerformance.get("TITOLO").toString();
                                            stats_titolo.setText(Html.fromHtml(txt));
                                        }
                                        if (managedPerformance.containsKey("DATA_ORA") && managedPerformance.get("DATA_ORA") != null && !managedPerformance.get("DATA_ORA").toString().equals("")) {
                                            // DATA_ORA arrives in the same pattern as favoriteDate
                                            // and is shown as dd/MM/yy HH:mm in the default
                                            // locale. A value that fails to parse is logged and
                                            // the date view keeps its old text.
                                            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                            SimpleDateFormat simpleDate2 = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
                                            try {
                                                Date dataFav = simpleDate.parse(managedPerformance.get("DATA_ORA").toString());
                                                String txt = "<b>" + getString(R.string.dataeora) + ":</b> " + simpleDate2.format(dataFav);
                                                stats_data.setText(Html.fromHtml(txt));
                                            } catch (Exception e) {
                                                Log.e("StatsDetailsFragment", e.getLocalizedMessage());
                                            }
                                        }
                                        if (managedPerformance.containsKey("SALA") && managedPerformance.get("SALA") != null && !managedPerformance.get("SALA").toString().equals("")) {
                                            String txt = "<b>" + getString(R.string.sala) + ":</b> " + managedPerformance.get("SALA").toString();
                                            stats_sala.setText(Html.fromHtml(txt));
                                        }

                                        // Builds one line of bold state and quantity pairs, each
                                        // followed by five non-breaking spaces. For example,
                                        // entries with STATO_TITOLO A and QUANTITA 3, then B and
                                        // 1, give "A: 3" and "B: 1" side by side. Entries missing
                                        // either field are skipped, and if none qualify the total
                                        // view keeps its previous text.
                                        if (result.containsKey("accessListGrouped") && result.get("accessListGrouped") != null) {
                                            ArrayList accessList = (ArrayList) result.get("accessListGrouped");
                                            if (accessList != null && accessList.size() > 0) {
                                                String statuses = "";
                                                for (int i = 0; i < accessList.size(); i++) {
                                                    LinkedTreeMap accessInfo = (LinkedTreeMap) accessList.get(i);
                                                    if (accessInfo != null) {
                                                        if (accessInfo.containsKey("QUANTITA") && accessInfo.get("QUANTITA") != null && !accessInfo.get("QUANTITA").toString().equals("") && accessInfo.containsKey("STATO_TITOLO") && accessInfo.get("STATO_TITOLO") != null && !accessInfo.get("STATO_TITOLO").toString().equals("")) {
                                                            statuses += "<b>" + accessInfo.get("STATO_TITOLO").toString() + ":</b> " + accessInfo.get("QUANTITA").toString() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                                                        }
                                                    }
                                                }
                                                if (!statuses.equals("")) {
                                                    stats_tot.setText(Html.fromHtml(statuses));
                                                }
                                            }
                                        }
                                        // Reached whenever a performance map was present, even if
                                        // none of its fields were usable, so the detail block
                                        // replaces the spinner in every such case.
                                        stats_layout.setVisibility(View.VISIBLE);
                                        stats_loading.setVisibility(View.GONE);
                                    } else {
                                        stats_main.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        @Override
                        public void OnFailure(Map<String, Object> result) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Any failure hides the whole banner, spinner included, until
                                    // the next refresh.
                                    stats_main.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                }
            });
        } else {
            stats_main.setVisibility(View.GONE);
        }
    }

    /**
     * Funzione da utilizzare qualora l'utente abbia selezionato il lettore manuale
     *
     * Di fatto inserisce nel container il corrispondente fragment (appositamente creato)
     * - si occupa di inizializzare un setListener quando l'utente "emette" un codice
     * - effettua l'hideKeyb (nasconde la tastiera indipendentemente che sia già attiva o meno)
     * - effettua la verifica del codice (richiamando la funzione dedicata)
     */
    private void useManuale() {
        // Manual entry uses no camera, so the torch button is hidden.
        torchFab.hide();
        final ManualeFragment fragment = ManualeFragment.newInstance();
        // The fragment is added rather than replaced into the container. commit only schedules the
        // transaction, which runs after this method returns, so the listener below is already set
        // when it does.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        fragment.setListener(new ManualeFragment.ManualeListener() {
            @Override
            public void onBarcodeScanned(String code) {
                hideKeyb();
                // Hides the keyboard left open by typing, then checks the code with confirm false,
                // as every first attempt is.
                verificaBarcode(fragment, code, false);
            }

            @Override
            public void onAbbonamentoVerifica(String msg) {}
        });
        curFragment = fragment;
    }

    /**
     * Funzione da utilizzare qualora l'utente abbia selezionato il lettore automatico e la Google Mobile Vision API
     *
     * Di fatto inserisce nel container il corrispondente fragment
     * - si occupa di inizializzare un setListener quando il lettore inquadra correttamente un barcode
     * - effettua l'hideKeyb (nasconde la tastiera indipendentemente che sia già attiva o meno)
     * - effettua la verifica del codice (richiamando la funzione dedicata)
     */
    private void useGoogle() {
        torchFab.hide();
        // SINGLE_AUTO mode limited to four formats: CODE_128, PDF417, QR_CODE and CODE_39. Codes
        // in any other format are not passed to the listener.
        final BarcodeCaptureFragment fragment = BarcodeCaptureFragment.instantiate(
                MVBarcodeScanner.ScanningMode.SINGLE_AUTO,
                new int[]{Barcode.CODE_128, Barcode.PDF417, Barcode.QR_CODE, Barcode.CODE_39}
        );
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        fragment.setListener(new BarcodeCaptureFragment.BarcodeScanningListener() {
            @Override
            public void onBarcodeScanned(Barcode barcode) {
                hideKeyb();
                // The raw decoded value is checked with confirm false; the single-barcode callback
                // is the only one that reaches verificaBarcode.
                verificaBarcode(fragment, barcode.rawValue, false);
            }

            @Override
            public void onBarcodesScanned(List<Barcode> barcodes) {

            }

            @Override
            public void onBarcodeScanningFailed(String errorMessage) {

            }
        });
        curFragment = fragment;
    }

    /**
     * Funzione da utilizzare qualora l'utente abbia selezionato il lettore automatico e la libreria Zbar
     *
     * Di fatto inserisce nel container il corrispondente fragment (appositamente creato)
     * - si occupa di inizializzare un setListener quando il lettore inquadra correttamente un barcode
     * - effettua l'hideKeyb (nasconde la tastiera indipendentemente che sia già attiva o meno)
     * - effettua la verifica del codice (richiamando la funzione dedicata)
     */
    private void useZbar() {
        // Without camera permission only the request is sent, with request code 1, and nothing is
        // mounted. onRequestPermissionsResult calls back into this method after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
        else {
            // ZBar can drive the torch, so the button is shown and wired to this fragment below.
            torchFab.show();
            final ZBarFragment fragment = ZBarFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            fragment.setListener(new ZBarFragment.ZBarScanningListener() {
                @Override
                public void onBarcodeScanned(Result result) {
                    hideKeyb();
                    // Pauses the scanner so it stops reading while the code is checked; the result
                    // dialog's dismiss listener calls onResume on the same fragment to restart it.
                    fragment.onPause();
                    verificaBarcode(fragment, result.getContents(), false);
                }
            });
            torchFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the button itself so the fragment can act on it when switching the
                    // torch.
                    fragment.toggleTorch(torchFab);
                }
            });
            curFragment = fragment;
        }
    }

    /**
     * Funzione da utilizzare qualora l'utente abbia selezionato il lettore automatico e la libreria Zxing
     *
     * Di fatto inserisce nel container il corrispondente fragment (appositamente creato)
     * - si occupa di inizializzare un setListener quando il lettore inquadra correttamente un barcode
     * - effettua l'hideKeyb (nasconde la tastiera indipendentemente che sia già attiva o meno)
     * - effettua la verifica del codice (richiamando la funzione dedicata)
     */
    private void useZxing() {
        // Same permission gate as useZbar with the same request code 1; the grant handler tells
        // the two apart by reading the library setting again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
        else {
            torchFab.show();
            final ZxingFragment fragment = ZxingFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            fragment.setListener(new ZxingFragment.ZxingScanningListener() {
                @Override
                public void onBarcodeScanned(com.google.zxing.Result result) {
                    hideKeyb();
                    // Paused for the same reason as in useZbar; the result dialog resumes it when
                    // it closes.
                    fragment.onPause();
                    // getText holds the decoded content; it is checked with confirm false like
                    // every first scan.
                    verificaBarcode(fragment, result.getText(), false);
                }
            });
            torchFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.toggleTorch(torchFab);
                }
            });
            curFragment = fragment;
        }
    }

    /**
     * Funzione da utilizzare per richiamare l'API e verificare la validità di un BARCODE
     *
     * Si occupa anche di visualizzare una alert di attesa nelle more della risposta
     * Dispone di una callback (showTicketInfo e showTicketError) che a seconda della/o risposta/errore ricevuto/a avvisa l'utente
     */
    private void verificaBarcode(Fragment fragment, String barcode, boolean confirm) {
        // Verifies one code. The wait dialog is shown on the calling thread, and the code is added
        // to history before the network call. The request then runs on AsyncTask's background
        // executor. Both listeners pass the same fragment, barcode and progress dialog on, so the
        // handler that runs can dismiss the dialog and resume the right scanner.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.verifica));
        progressDialog.show();
        // Every call records the code, including a repeat made with confirm true from a result
        // dialog, so one scan can appear twice in history.
        MyStateManager.addHistory(MainActivity.this,barcode);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // View mode calls Api.barcode.view, which takes no confirm flag. Every other mode
                // calls Api.barcode.check with confirm, which is false from the readers and true
                // only after the confirm button in a result dialog.
                if (mode != null && mode.equals("view")) {
                    Api.barcode.view(MainActivity.this, barcode, stateManager.getCurLogin(), new Api.ApiListener() {
                        @Override
                        public void OnSuccess(Map<String, Object> result) {
                            showTicketInfo(fragment, barcode, result, progressDialog);
                        }

                        @Override
                        public void OnFailure(Map<String, Object> result) {
                            showTicketError(fragment, barcode, result, progressDialog);
                        }
                    });
                } else {
                    Api.barcode.check(MainActivity.this, barcode, stateManager.getCurLogin(), confirm, new Api.ApiListener() {
                        @Override
                        public void OnSuccess(Map<String, Object> result) {
                            showTicketInfo(fragment, barcode, result, progressDialog);
                        }

                        @Override
                        public void OnFailure(Map<String, Object> result) {
                            showTicketError(fragment, barcode, result, progressDialog);
                        }
                    });
                }
            }
        });
    }

    /**
     * Funzione di callback che viene richiamata qualora l'API dia una risposta corretta
     *
     * Di fatto si occupa di interpretare la risposta e di comporre un messaggio (in HTML)
     * - l'oggetto result può contenere svariati elementi
     * - puoi effettuare il *debug* per capire a quale tipo di struttura rispondono
     * - una volta composto il messaggio spara una messagebox con il *result*, l'eventuale immagine e la
     *    funzione verificaBarcode() con conferma in caso di soft alert
     *
     * @param fragment      il fragment corrente
     * @param barcode       il barcode con il quale rilanciare la richiesta in caso di soft alert
     * @param result        il risultato della API
     * @param progressDialog il dialog di attesa da chiudere
     */
    private void showTicketInfo(Fragment fragment, String barcode, Map<String, Object> result, ProgressDialog progressDialog) {
        // Turns a successful API answer into a coloured result dialog. All parsing and view work
        // runs in a runOnUiThread block because the API listener's thread is not known here. The
        // wait dialog is closed only after the message has been built. The method ends by
        // refreshing the stats banner, so in check mode the counts follow each result.
        if (MyStateManager.DEBUG)
            Log.d("MainActivity", "showTicketInfo");
        runOnUiThread(new Runnable() {
            public void run() {
                String txt = "";
                String dettagliTicket = "";
                String pictureBase64 = "";
                boolean isUmt = false;
                boolean isUmtValid = false;
                boolean ticketIsValid = false;
                boolean discountTicket = false;
                LinkedTreeMap ticket = null;
                if (result != null) {
                    // The UMT flags count only when both keys are present and non-null. Comparison
                    // ignores case, so true, True and TRUE all match. The photo is kept only for a
                    // card that is both UMT and valid.
                    if (result.containsKey("IsUmtCard") && result.containsKey("IsUmtValidCard") && result.get("IsUmtCard") != null && result.get("IsUmtValidCard") != null) {
                        isUmt = result.get("IsUmtCard").toString().equalsIgnoreCase("true");
                        isUmtValid = result.get("IsUmtValidCard").toString().equalsIgnoreCase("true");
                    }
                    if (isUmt && isUmtValid) {
                        if (result.containsKey("PictureBase64") && !result.get("PictureBase64").toString().isEmpty()) {
                            pictureBase64 = result.get("PictureBase64").toString();
                        }
                    }

                    ticketIsValid = false;

                    // A ticket is valid only when StatoDelTitolo is exactly VT or VD. Any other
                    // value, a missing field or a failed cast leaves it invalid, and a failed cast
                    // also leaves ticket null. The ticket map can set isUmtValid to true but never
                    // back to false, while isUmt comes only from the top-level result.
                    if (result.containsKey("ticket") && result.get("ticket") != null) {
                        try {
                            ticket = (LinkedTreeMap) result.get("ticket");
                            if (ticket != null && ticket.containsKey("StatoDelTitolo") && ticket.get("StatoDelTitolo") != null && (ticket.get("StatoDelTitolo").toString().equals("VT") || ticket.get("StatoDelTitolo").toString().equals("VD"))) {
                                ticketIsValid = true;
                            } else {
                                ticketIsValid = false;
                            }
                            if (ticket != null && ticket.containsKey("IsUmtCard") && ticket.containsKey("IsUmtValidCard") && ticket.get("IsUmtCard").toString().toLowerCase().equals("true") && ticket.get("IsUmtValidCard").toString().toLowerCase().equals("true")) {
                                isUmtValid = true;
                            }
                        } catch (Exception e) {
                            Log.e("MainActivity", e.getLocalizedMessage());
                        }
                    }

                    // The header is set first. When participant data exists, the details go under
                    // it, and the ticket fields are appended after that.
                    txt = "<b>" + (ticketIsValid ? "TITOLO DI ACCESSO VALIDO" : "BIGLIETTO NON VALIDO") + "</b>" + "<br><br>";

                    // Participant lines are collected in dettagliTicket, each only when its value
                    // is not blank after trimming. The block is kept in its own variable because
                    // the invalid branch below reuses it in front of the server's error message.
                    if (ticket != null) {
                        if (ticket.containsKey("datiIdentificativiPartecipante") && ticket.get("datiIdentificativiPartecipante") != null) {
                            try {
                                LinkedTreeMap datiIdentificativiPartecipante = (LinkedTreeMap) ticket.get("datiIdentificativiPartecipante");
                                if (datiIdentificativiPartecipante != null) {
                                    if (datiIdentificativiPartecipante.containsKey("Nome") && datiIdentificativiPartecipante.get("Nome") != null && !datiIdentificativiPartecipante.get("Nome").toString().trim().equals(""))
                                        dettagliTicket += "<b>Nome: </b>" + datiIdentificativiPartecipante.get("Nome").toString().trim() + "<br>";
                                    if (datiIdentificativiPartecipante.containsKey("Cognome") && datiIdentificativiPartecipante.get("Cognome") != null && !datiIdentificativiPartecipante.get("Cognome").toString().trim().equals(""))
                                        dettagliTicket += "<b>Cognome: </b>" + datiIdentificativiPartecipante.get("Cognome").toString().trim() + "<br>";
                                    if (datiIdentificativiPartecipante.containsKey("DataNascita") && datiIdentificativiPartecipante.get("DataNascita") != null && !datiIdentificativiPartecipante.get("DataNascita").toString().trim().equals("")) {
                                        // The birth date arrives as yyyyMMdd and is shown as
                                        // dd/MM/yyyy; a value that fails to parse is logged and
                                        // its line is left out.
                                        SimpleDateFormat simpleDateI = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                        SimpleDateFormat simpleDateO = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                                        try {
                                            Date dataPresentazione = simpleDateI.parse(datiIdentificativiPartecipante.get("DataNascita").toString().trim());
                                            dettagliTicket += "<b>Data di Nascita: </b>" + simpleDateO.format(dataPresentazione) + "<br>";
                                        } catch (Exception e) {
                                            Log.e("DataOra", e.getLocalizedMessage());
                                        }
                                    }
                                    if (datiIdentificativiPartecipante.containsKey("LuogoNascita") && datiIdentificativiPartecipante.get("LuogoNascita") != null && !datiIdentificativiPartecipante.get("LuogoNascita").toString().trim().equals("")) {
                                        dettagliTicket += "<b>Luogo di Nascita: </b>" + datiIdentificativiPartecipante.get("LuogoNascita").toString().trim() + "<br>";
                                    }
                                    if (!dettagliTicket.equals(""))
                                        txt += dettagliTicket + "<br>";
                                }
                            } catch (Exception e) {
                                Log.e("MainActivity", e.getLocalizedMessage());
                            }
                        }

                        // The status description is upper-cased and follows the participant block;
                        // each later field starts with its own line break.
                        if (ticket.containsKey("DescrizioneStatoDelTitolo") && ticket.get("DescrizioneStatoDelTitolo") != null && !ticket.get("DescrizioneStatoDelTitolo").toString().equals(""))
                            txt += "<b>" + ticket.get("DescrizioneStatoDelTitolo").toString().toUpperCase() + "</b>";
                        if (ticket.containsKey("TitoloEvento") && ticket.get("TitoloEvento") != null && !ticket.get("TitoloEvento").toString().equals(""))
                            txt += "<br><br><b>Titolo Evento:</b> " + ticket.get("TitoloEvento").toString();
                        // DataEvento (yyyyMMdd) and OraEvento (HHmm) are joined with a space and
                        // parsed together, so both must be present. The output uses the default
                        // locale's weekday and month names, and an OraEvento of 2130 prints as ore
                        // 21:30. A parse failure leaves the line out.
                        if (ticket.containsKey("DataEvento") && ticket.get("DataEvento") != null && !ticket.get("DataEvento").toString().equals("") && ticket.containsKey("OraEvento") && ticket.get("OraEvento") != null && !ticket.get("OraEvento").toString().equals("")) {
                            SimpleDateFormat simpleDateI = new SimpleDateFormat("yyyyMMdd HHmm", Locale.getDefault());
                            SimpleDateFormat simpleDateO = new SimpleDateFormat("EEEE dd MMMM", Locale.getDefault());
                            SimpleDateFormat simpleDateO2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                            try {
                                Date dataPresentazione = simpleDateI.parse(ticket.get("DataEvento").toString() + " " + ticket.get("OraEvento").toString());
                                txt += "<br><b>Data/Ora Evento:</b> " + simpleDateO.format(dataPresentazione) + " ore " + simpleDateO2.format(dataPresentazione);
                            } catch (Exception e) {
                                Log.e("DataOra", e.getLocalizedMessage());
                            }
                        }
                        if (ticket.containsKey("Sala") && ticket.get("Sala") != null && !ticket.get("Sala").toString().equals("")) {
                            txt += "<br><b>Sala:</b> " + ticket.get("Sala").toString();
                        }
                        if (ticket.containsKey("IdPosto") && ticket.get("IdPosto") != null && !ticket.get("IdPosto").toString().equals("")) {
                            txt += "<br><b>Fila e Posto:</b> " + ticket.get("IdPosto").toString();
                        }
                        if (ticket.containsKey("Settore") && ticket.get("Settore") != null && !ticket.get("Settore").toString().equals("")) {
                            txt += "<br><b>Settore:</b> " + ticket.get("Settore").toString();
                        }
                        if (ticket.containsKey("TipologiaBiglietto") && ticket.get("TipologiaBiglietto") != null && !ticket.get("TipologiaBiglietto").toString().equals("")) {
                            txt += "<br><b>Tipologia Titolo:</b> " + ticket.get("TipologiaBiglietto").toString();
                        }
                        // CorrispettivoLordo is an integer count of hundredths: 1550 prints as
                        // 15.50 €, with the decimal separator of the default locale. A value such
                        // as 15.50 makes parseInt throw, so the total line is skipped.
                        if (ticket.containsKey("CorrispettivoLordo") && ticket.get("CorrispettivoLordo") != null && !ticket.get("CorrispettivoLordo").toString().equals("")) {
                            try {
                                int c = Integer.parseInt(ticket.get("CorrispettivoLordo").toString());
                                txt += "<br><b>Totale:</b> " + String.format("%.2f €", (double) c / 100);
                            } catch (Exception e) {
                                Log.e("MainActivity", "CorrispettivoLordo: " + e.getLocalizedMessage());
                            }
                        }
                        // A case-insensitive "ridotto" anywhere in the ticket type marks a
                        // discount, which only turns a valid ticket's dialog yellow instead of
                        // green.
                        if (ticket.containsKey("TipologiaBiglietto") && ticket.get("TipologiaBiglietto") != null && ticket.get("TipologiaBiglietto").toString().toLowerCase().contains("ridotto"))
                            discountTicket = true;
                    }
                }

                // Closed only here, after the whole message is built, so the wait dialog stays up
                // during parsing.
                progressDialog.dismiss();

                String msg;
                // A valid ticket plays the scan sound and shows the built text. Otherwise the
                // already sound plays, and a non-empty errorMessage replaces the whole text,
                // keeping only the participant lines in front. The ticket fields are then dropped
                // from what the operator sees.
                if (ticketIsValid) {
                    playScan();
                    msg = (txt != null ? txt : "TITOLO DI ACCESSO VALIDO");

                } else {
                    playAlready();
                    msg = txt != null ? txt : "BIGLIETTO NON VALIDO";
                    if (result.containsKey("errorMessage") && result.get("errorMessage") != null && !result.get("errorMessage").equals(""))
                        msg = (!dettagliTicket.equals("") ? (dettagliTicket + "<br><br>") : "") + result.get("errorMessage").toString().toUpperCase();
                }
                if (MyStateManager.DEBUG)
                    Log.d("MainActivity", "MSG: " + msg);
                Spanned builtMessage = Html.fromHtml(msg);

                //display dialog
                Rect rectangle = new Rect();
                Window window = MainActivity.this.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

                AlertDialog.Builder builder;
                // Colour rule: a card that is UMT and valid with a photo is coloured by errorCode,
                // with 510 red, 777 green and any other value orange. Otherwise a valid ticket is
                // yellow when discounted and green when not, and anything else is red.
                if (isUmt && isUmtValid && !pictureBase64.isEmpty()) {
                    if (result.containsKey("errorCode") && result.get("errorCode") != null && result.get("errorCode").toString().equals("510")) {
                        builder = new AlertDialog.Builder(MainActivity.this, R.style.RedAlertDialog);
                    } else if (result.containsKey("errorCode") && result.get("errorCode") != null && result.get("errorCode").toString().equals("777")) {
                        builder = new AlertDialog.Builder(MainActivity.this, R.style.GreenAlertDialog);
                    } else {
                        builder = new AlertDialog.Builder(MainActivity.this, R.style.OrangeAlertDialog);
                    }
                } else if (ticketIsValid) {
                    if (discountTicket) {
                        builder = new AlertDialog.Builder(MainActivity.this, R.style.YellowAlertDialog);
                    } else {
                        builder = new AlertDialog.Builder(MainActivity.this, R.style.GreenAlertDialog);
                    }
                } else {
                    builder = new AlertDialog.Builder(MainActivity.this, R.style.RedAlertDialog);
                }

                ViewGroup viewGroup = findViewById(android.R.id.content);
                // Inflated against the content view only for layout parameters; attachToRoot is
                // false because the builder takes ownership through setView.
                View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_message, viewGroup, false);
                dialogView.setMinimumWidth((int) (rectangle.width() * 0.8f));
                dialogView.setMinimumHeight((int) (rectangle.height() * 0.8f));
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                TextView dm = dialogView.findViewById(R.id.dialog_text);
                // Centred text goes with the photo layout; every other result keeps start-aligned
                // text.
                if (isUmt && isUmtValid && !pictureBase64.isEmpty()) {
                    dm.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                } else {
                    dm.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
                }
                dm.setText(builtMessage);

                ImageView dialog_image = dialogView.findViewById(R.id.dialog_image);
                Button dialog_confirm_btn = dialogView.findViewById(R.id.dialog_confirm_btn);
                // Closes this dialog and re-runs the check for the same barcode and fragment with
                // confirm true. In view mode the flag is not sent, so the request repeats
                // unchanged.
                dialog_confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                                MainActivity.this.verificaBarcode(fragment, barcode, true);
                            }
                        });
                    }
                });
                Button dialog_cancel_btn = dialogView.findViewById(R.id.dialog_cancel_btn);
                dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                // The photo is decoded with Base64.DEFAULT. The confirm and cancel buttons become
                // visible only together with the image. If decoding throws, the image and both
                // buttons are hidden and the text-only dialog still opens.
                if (isUmt && isUmtValid && !pictureBase64.isEmpty()) {
                    try {
                        byte[] bytes = Base64.decode(pictureBase64, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        dialog_image.setImageBitmap(bitmap);
                        dialog_image.setVisibility(View.VISIBLE);
                        dialog_confirm_btn.setVisibility(View.VISIBLE);
                        dialog_cancel_btn.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // Qualora la conversione da base64 -> Bitmap dovesse fallire,
                        // garantiamo che il dialog non crashi
                        Log.e("MainActivity", "UMT image decode failed: " + e.getMessage());
                        dialog_image.setVisibility(View.GONE);
                        dialog_confirm_btn.setVisibility(View.GONE);
                        dialog_cancel_btn.setVisibility(View.GONE);
                    }
                } else {
                    dialog_image.setVisibility(View.GONE);
                    dialog_confirm_btn.setVisibility(View.GONE);
                    dialog_cancel_btn.setVisibility(View.GONE);
                }

                // A tap anywhere on the dialog body closes it, besides the buttons and the
                // optional timer.
                dialogView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                // Every dismissal passes here, whether by tap, cancel, confirm or timer. The
                // scanner fragment resumes reading, and all pending auto-dismiss callbacks on
                // curHandler are removed.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        fragment.onResume();
                        if (curHandler != null)
                            curHandler.removeCallbacksAndMessages(null);
                    }
                });
                alertDialog.show();

                // The delay setting is a number of milliseconds stored as a string; for example,
                // 3000 closes the dialog after three seconds. An empty value or 0 turns the timer
                // off. A dialog for a card that is both UMT and valid is never timed, with or
                // without a photo.
                final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                final String s_delay = settings.getString("delay", "0");

                if (s_delay != null && !s_delay.isEmpty() && !s_delay.equals("0") && !(isUmt && isUmtValid)) {
                    int delay = Integer.parseInt(s_delay);
                    curHandler = new Handler(Looper.getMainLooper());
                    curHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alertDialog.dismiss();
                        }
                    }, delay);
                }

                // Reloads the banner counts after each result; refreshStats itself hides the
                // banner unless in check mode with a favourite event.
                refreshStats();

            }
        });
    }

    /**
     * Handles a failed API answer on the main thread. One errorCode leads to a session-expired
     * dialog; every other error builds a result dialog much like showTicketInfo. That dialog
     * carries the server's error text, participant details, and, for a ticket in state VT or VD,
     * its access time. It has its own colour rule and a 90% minimum size.
     */
    private void showTicketError(Fragment fragment, String barcode, Map<String, Object> result, ProgressDialog progressDialog) {
        if (MyStateManager.DEBUG)
            Log.d("MainActivity", "showTicketError");
        runOnUiThread(new Runnable() {
            public void run() {
                // errorCode 620 is handled on its own. The wait dialog closes and a dialog shows
                // the SessionExpired string. Its single ok button, wired as the negative action,
                // opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP. This path plays no sound and
                // does not call onResume on the scanner fragment.
                if (result != null && result.containsKey("errorCode") && result.get("errorCode") != null && result.get("errorCode").toString().equals("620")) {
                    progressDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SimpleDialog.Builder builder = new SimpleDialog.Builder() {
                                @Override
                                public Dialog build(Context dialogContext) {
                                    Dialog dialog = super.build(dialogContext);
                                    // The content view is dialog_text, so its text view exists
                                    // only after super.build has inflated it; the message is set
                                    // there.
                                    TextView dm = dialog.findViewById(R.id.dialog_text);
                                    dm.setText(getString(R.string.SessionExpired));
                                    return dialog;
                                }

                                @Override
                                public void onPositiveActionClicked(DialogFragment fragment) {
                                    super.onPositiveActionClicked(fragment);
                                }

                                @Override
                                public void onNegativeActionClicked(DialogFragment fragment) {
                                    super.onNegativeActionClicked(fragment);
                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            };
                            builder.title(getString(R.string.Errore))
                                    .negativeAction(getString(R.string.ok))
                                    .contentView(R.layout.dialog_text);
                            DialogFragment dialogFragment = DialogFragment.newInstance(builder);
                            dialogFragment.show(getSupportFragmentManager(), null);
                        }
                    });
                } else {
                    // Every non-session error starts with the already sound, before any parsing.
                    playAlready();
                    String txt = "";
                    String dettagliTicket = "";
                    boolean isUmt = false;
                    boolean isUmtValid = false;
                    String pictureBase64 = "";
                    boolean ticketDouble = false;
                    if (result != null) {
                        // The server's error message, upper-cased and bold, is the starting text;
                        // the branches below may add to it or replace it.
                        if (result.containsKey("errorMessage") && result.get("errorMessage") != null && !result.get("errorMessage").equals("")) {
                            txt += "<b>" + result.get("errorMessage").toString().toUpperCase() + "</b>";
                        }

                        // Same UMT rule as in showTicketInfo: both keys are needed, case is
                        // ignored, and the photo is kept only for a card that is both UMT and
                        // valid.
                        if (result.containsKey("IsUmtCard") && result.containsKey("IsUmtValidCard") && result.get("IsUmtCard") != null && result.get("IsUmtValidCard") != null) {
                            isUmt = result.get("IsUmtCard").toString().equalsIgnoreCase("true");
                            isUmtValid = result.get("IsUmtValidCard").toString().equalsIgnoreCase("true");
                            if (isUmt && isUmtValid) {
                                if (result.containsKey("PictureBase64") && !result.get("PictureBase64").toString().isEmpty()) {
                                    pictureBase64 = result.get("PictureBase64").toString();
                                }
                            }
                        }

                        if (result.containsKey("ticket") && result.get("ticket") != null) {
                            try {
                                LinkedTreeMap ticket = (LinkedTreeMap) result.get("ticket");
                                // Participant lines are built as in showTicketInfo and appended
                                // after the error message, separated by a blank line.
                                if (ticket != null && ticket.containsKey("datiIdentificativiPartecipante") && ticket.get("datiIdentificativiPartecipante") != null) {
                                    try {
                                        LinkedTreeMap datiIdentificativiPartecipante = (LinkedTreeMap) ticket.get("datiIdentificativiPartecipante");
                                        if (datiIdentificativiPartecipante != null) {
                                            if (datiIdentificativiPartecipante.containsKey("Nome") && datiIdentificativiPartecipante.get("Nome") != null && !datiIdentificativiPartecipante.get("Nome").toString().trim().equals(""))
                                                dettagliTicket += "<b>Nome: </b>" + datiIdentificativiPartecipante.get("Nome").toString().trim() + "<br>";
                                            if (datiIdentificativiPartecipante.containsKey("Cognome") && datiIdentificativiPartecipante.get("Cognome") != null && !datiIdentificativiPartecipante.get("Cognome").toString().trim().equals(""))
                                                dettagliTicket += "<b>Cognome: </b>" + datiIdentificativiPartecipante.get("Cognome").toString().trim() + "<br>";
                                            if (datiIdentificativiPartecipante.containsKey("DataNascita") && datiIdentificativiPartecipante.get("DataNascita") != null && !datiIdentificativiPartecipante.get("DataNascita").toString().trim().equals("")) {
                                                SimpleDateFormat simpleDateI = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                                SimpleDateFormat simpleDateO = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                                                try {
                                                    Date dataPresentazione = simpleDateI.parse(datiIdentificativiPartecipante.get("DataNascita").toString().trim());
                                                    dettagliTicket += "<b>Data di Nascita: </b>" + simpleDateO.format(dataPresentazione) + "<br>";
                                                } catch (Exception e) {
                                                    Log.e("DataOra", e.getLocalizedMessage());
                                                }
                                            }
                                            if (datiIdentificativiPartecipante.containsKey("LuogoNascita") && datiIdentificativiPartecipante.get("LuogoNascita") != null && !datiIdentificativiPartecipante.get("LuogoNascita").toString().trim().equals("")) {
                                                dettagliTicket += "<b>Luogo di Nascita: </b>" + datiIdentificativiPartecipante.get("LuogoNascita").toString().trim() + "<br>";
                                            }
                                            if (!dettagliTicket.equals(""))
                                                txt += dettagliTicket + "<br>";
                                        }
                                    } catch (Exception e) {
                                        Log.e("MainActivity", e.getLocalizedMessage());
                                    }
                                }

                                // The final text is picked in order. When esitoRichiestaIngresso
                                // is the string false and messaggioRichiestaIngresso is non-empty,
                                // that message, after any participant lines, replaces everything,
                                // errorMessage included. Otherwise, a ticket in state VT or VD
                                // that carries DataOraAperturaAccessi gets a NOT VALIDABLE header
                                // in front of the current text, plus its access time.
                                if (ticket != null && ticket.containsKey("esitoRichiestaIngresso") && ticket.get("esitoRichiestaIngresso") != null && ticket.get("esitoRichiestaIngresso").toString().equals("false") && ticket.containsKey("messaggioRichiestaIngresso") && ticket.get("messaggioRichiestaIngresso") != null && !ticket.get("messaggioRichiestaIngresso").toString().equals(""))
                                    txt = ((dettagliTicket != "") ? (dettagliTicket + "<br><br>") : "") + "<b>" + ticket.get("messaggioRichiestaIngresso").toString().toUpperCase() + "</b>";
                                else if (ticket != null && ticket.containsKey("StatoDelTitolo") && ticket.get("StatoDelTitolo") != null && (ticket.get("StatoDelTitolo").toString().equals("VT") || ticket.get("StatoDelTitolo").toString().equals("VD"))) {
                                    //validato
                                    if (ticket.containsKey("DataOraAperturaAccessi") && ticket.get("DataOraAperturaAccessi") != null) {
                                        SimpleDateFormat fmtIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                        SimpleDateFormat fmt3 = new SimpleDateFormat("EEEE dd MMMM", Locale.getDefault());
                                        SimpleDateFormat fmt2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                                        try {
                                            // DataOraAperturaAccessi is compared with now. A later
                                            // time prints as the expected opening, and an earlier
                                            // one prints the same value as the closing. Both cases
                                            // set ticketDouble, which turns the dialog orange, and
                                            // an exact millisecond match adds neither line. A
                                            // parse failure is logged before the header is added,
                                            // so txt stays as it was.
                                            Date dataApertura = fmtIn.parse(ticket.get("DataOraAperturaAccessi").toString());
                                            txt = "<b>TITOLO DI ACCESSO NON VALIDABILE</b>" + "<br><br>" + txt;
                                            Date today = new Date();
                                            if (dataApertura.getTime() > today.getTime()) {
                                                ticketDouble = true;
                                                txt += "<br><br><b>DATA APERTURA PREVISTA:<br>" + fmt3.format(dataApertura).toUpperCase() + " ORE " + fmt2.format(dataApertura) + "</b>";
                                            } else if (dataApertura.getTime() < today.getTime()) {
                                                ticketDouble = true;
                                                txt += "<br><br><b>DATA CHIUSURA:<br>" + fmt3.format(dataApertura).toUpperCase() + " ORE " + fmt2.format(dataApertura) + "</b>";
                                            }
                                        } catch (Exception e) {
                                            Log.e("MainActivity", e.getLocalizedMessage());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("MainActivity", e.getLocalizedMessage());
                            }
                        }
                    }

                    // Closed only after the text is final, matching showTicketInfo.
                    progressDialog.dismiss();
                    Spanned builtMessage = Html.fromHtml(txt);

                    //display dialog
                    Rect rectangle = new Rect();
                    Window window = MainActivity.this.getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

                    AlertDialog.Builder builder;
                    // Colour rule for errors: a card that is UMT and valid with a photo follows
                    // the same errorCode mapping as showTicketInfo. Otherwise a ticket with an
                    // access time beside now is orange, and everything else is red.
                    if (isUmt && isUmtValid && !pictureBase64.isEmpty()) {
                        if (result.containsKey("errorCode") && result.get("errorCode") != null && result.get("errorCode").toString().equals("510")) {
                            builder = new AlertDialog.Builder(MainActivity.this, R.style.RedAlertDialog);
                        } else if (result.containsKey("errorCode") && result.get("errorCode") != null && result.get("errorCode").toString().equals("777")) {
                            builder = new AlertDialog.Builder(MainActivity.this, R.style.GreenAlertDialog);
                        } else {
                            builder = new AlertDialog.Builder(MainActivity.this, R.style.OrangeAlertDialog);
                        }
                    } else if (ticketDouble) {
                        builder = new AlertDialog.Builder(MainActivity.this, R.style.OrangeAlertDialog);
                    } else {
                        builder = new AlertDialog.Builder(MainActivity.this, R.style.RedAlertDialog);
                    }
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_message, viewGroup, false);
                    // Error dialogs get a minimum of 90% of the visible frame, larger than the 80%
                    // used in showTicketInfo.
                    dialogView.setMinimumWidth((int) (rectangle.width() * 0.9f));
                    dialogView.setMinimumHeight((int) (rectangle.height() * 0.9f));
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();
                    TextView dm = dialogView.findViewById(R.id.dialog_text);
                    if (isUmt && isUmtValid && !pictureBase64.isEmpty()) {
                        dm.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                    } else {
                        dm.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
                    }
                    dm.setText(builtMessage);

                    ImageView dialog_image = dialogView.findViewById(R.id.dialog_image);
                    Button dialog_confirm_btn = dialogView.findViewById(R.id.dialog_confirm_btn);
                    // Same confirm path as showTicketInfo: this dialog closes and the barcode is
                    // checked again with confirm true.
                    dialog_confirm_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alertDialog.dismiss();
                                    MainActivity.this.verificaBarcode(fragment, barcode, true);
                                }
                            });
                        }
                    });
                    Button dialog_cancel_btn = dialogView.findViewById(R.id.dialog_cancel_btn);
                    dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });

                    // Photo and buttons follow the same rule as for valid results: visible
                    // together only when decoding succeeds.
                    if (isUmt && isUmtValid && !pictureBase64.isEmpty()) {
                        try {
                            byte[] bytes = Base64.decode(pictureBase64, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            dialog_image.setImageBitmap(bitmap);
                            dialog_image.setVisibility(View.VISIBLE);
                            dialog_confirm_btn.setVisibility(View.VISIBLE);
                            dialog_cancel_btn.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Log.e("MainActivity", "UMT image decode failed: " + e.getMessage());
                            dialog_image.setVisibility(View.GONE);
                            dialog_confirm_btn.setVisibility(View.GONE);
                            dialog_cancel_btn.setVisibility(View.GONE);
                        }
                    } else {
                        dialog_image.setVisibility(View.GONE);
                        dialog_confirm_btn.setVisibility(View.GONE);
                        dialog_cancel_btn.setVisibility(View.GONE);
                    }

                    dialogView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    // As in showTicketInfo, every dismissal resumes the scanner fragment and drops
                    // pending timer callbacks.
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            fragment.onResume();
                            if (curHandler != null)
                                curHandler.removeCallbacksAndMessages(null);
                        }
                    });
                    alertDialog.show();

                    // Same delay rule as showTicketInfo: a value in milliseconds, off when empty
                    // or 0, and never applied to a card that is both UMT and valid.
                    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    final String s_delay = settings.getString("delay", "0");
                    if (s_delay != null && !s_delay.isEmpty() && !s_delay.equals("0") && !(isUmt && isUmtValid)) {
                        int delay = Integer.parseInt(s_delay);
                        curHandler = new Handler(Looper.getMainLooper());
                        curHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                            }
                        }, delay);
                    }

                }
            }
        });
    }

    /**
     * Creates a player for the scan sound, starts it from the prepared callback and releases it on
     * completion. No reference is kept in a field, so each call has its own player.
     */
    private void playScan() {
        MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.scan);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
    }
    /**
     * Same pattern with the already sound. It is used for every invalid or error result except the
     * session-expired path.
     */
    private void playAlready() {
        MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.already);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
    }

    /**
     * Funzione onBackPressed()
     *
     * Attua un backhandler
     */
    @Override
    public void onBackPressed() {
        // Reached from onCreate when no login exists and from the toolbar up arrow; it only
        // delegates to the platform behaviour.
        super.onBackPressed();
    }

    /**
     * Funzione personalizzata del codice da utilizzare per nascondere in maniera sicura la tastiera
     */
    private void hideKeyb() {
        // Hides the soft keyboard only when a focused view with a window token exists. Any
        // exception is ignored, so a call with nothing focused does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }


    /**
     * Funzione handler per il tasto "indietro" della toolbar
     */
    @Override
    public boolean onSupportNavigateUp() {
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        hideKeyb();
        onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 1 is the only one used, and both useZbar and useZxing send it. After a
        // grant the library setting is read again: zbar mounts ZBar, and every other value, google
        // included, mounts Zxing, since only those two readers ask for permission here.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if ("zbar".equals(PreferenceManager.getDefaultSharedPreferences(this).getString("library", "google")))
                        useZbar();
                    else
                        useZxing();
                } else {
                    // On denial, or an empty result when the request was cancelled, only a toast
                    // is shown and no reader is mounted, so the container stays empty.
                    Toast.makeText(this, "Please grant camera permission to use the Barcode Scanner", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Runs after onCreate too, once the banner views are bound. Without both favourite keys the
     * banner is hidden here; with them, refreshStats also requires check mode before loading.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sharedPref != null && sharedPref.contains("favoriteIdcalend") && sharedPref.contains("favoriteDate"))
            refreshStats();
        else
            stats_main.setVisibility(View.GONE);
    }
}
