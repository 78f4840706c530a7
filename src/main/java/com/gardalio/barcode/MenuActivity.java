/*
 * Main menu, built by inflating plain layouts into one container rather than by using fragments.
 * The first layout picks a mode or opens history, stats, settings or logout. The second layout,
 * for the chosen mode, picks how codes are read and starts MainActivity with both choices as
 * extras. The mode field carries the first choice into the second step, and the Menu button of the
 * second layout rebuilds the first.
 */
package com.gardalio.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gardalio.barcode.databinding.FragmentMenu2Binding;
import com.gardalio.barcode.helper.DataManager;

/**
 * Main menu. fragment_menu and fragment_menu2 (reading type for the chosen mode) take turns in
 * menu_container.
 */
public class MenuActivity extends AppCompatActivity {

    private FrameLayout container;
    /**
     * "check" (controllo accessi) or "view" (verifica preliminare)
     */
    private String mode = "check";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Both layouts reuse this container, and each show method empties it before inflating, so
        // the layouts never pile up.
        container = findViewById(R.id.menu_container);
        showMenu();
    }

    private void showMenu() {
        setTitle(R.string.app_name);
        container.removeAllViews();
        // Attaching to the container makes inflate return the container itself, whose findViewById
        // still reaches the buttons.
        View v = getLayoutInflater().inflate(R.layout.fragment_menu, container, true);

        v.findViewById(R.id.menu_controllo_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu2("check");
            }
        });
        v.findViewById(R.id.menu_verifica_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu2("view");
            }
        });
        v.findViewById(R.id.menu_cronologia_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, HistoryActivity.class));
            }
        });
        v.findViewById(R.id.menu_statistiche_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, StatsActivity.class));
            }
        });
        v.findViewById(R.id.menu_settings_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, SettingsActivity.class));
            }
        });
        v.findViewById(R.id.menu_logout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DataManager) getApplicationContext()).getStateManager().setCurLogin(null);
                Intent intent = new Intent(MenuActivity.this, LoginActivity.class);
                // If the login screen is still in the task, CLEAR_TOP returns to it and clears
                // what is above it; finish closes this menu in either case.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    private void showMenu2(String newMode) {
        mode = newMode;
        // Any mode other than "check" gets the preliminary-check title, so "view" shows
        // verificaPreliminare.
        setTitle(mode.equals("check") ? R.string.controlloAccessi : R.string.verificaPreliminare);
        container.removeAllViews();
        // Inflating through the binding with attach set to true puts the layout in the container
        // and gives typed access to its buttons.
        FragmentMenu2Binding b = FragmentMenu2Binding.inflate(getLayoutInflater(), container, true);

        b.menuAutomaticaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMain("automatico");
            }
        });
        b.menuManualeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMain("manuale");
            }
        });
        // lettore del palmare: il codice arriva come testo digitato
        b.menuLeggiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMain("leggi");
            }
        });
        b.menuMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu();
            }
        });
    }

    /**
     * Example: choosing controllo accessi and then Manuale starts MainActivity with mode "check"
     * and type "manuale". This menu stays below it, so going back shows the reading-type choice
     * again.
     */
    private void startMain(String type) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
