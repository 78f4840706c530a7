/*
 * Login screen: the typed PIN goes to Api.login.check, and the button turns into a progress
 * indicator while the request is out. Both callbacks switch to the UI thread before they touch
 * views. An answer whose "login" value is an object is stored in the shared MyStateManager and
 * opens the menu; any other answer, and any failure, shows an error dialog.
 */
package com.gardalio.barcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gardalio.barcode.databinding.FragmentLoginBinding;
import com.gardalio.barcode.helper.Api;
import com.gardalio.barcode.helper.DataManager;
import com.gardalio.barcode.helper.MyStateManager;
import com.google.gson.internal.LinkedTreeMap;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.util.Map;

/**
 * Login with the PIN (Api.login.check). A good PIN keeps the answer's login and opens the menu.
 */
public class LoginActivity extends AppCompatActivity {

    private FragmentLoginBinding binding;
    private MyStateManager stateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The application class is DataManager, so this cast reaches the one state manager that
        // every screen shares.
        stateManager = ((DataManager) getApplicationContext()).getStateManager();

        // Shows the device's Android ID after the uid label.
        binding.loginUidTxt.setText(getString(R.string.uid) + ": " + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        binding.loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        binding.loginSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SettingsActivity.class));
            }
        });
    }

    private void login() {
        // A missing text counts as an empty PIN, and surrounding spaces are trimmed, so " 1234 "
        // is sent as "1234".
        String pin = binding.loginPinInput.getText() == null ? "" : binding.loginPinInput.getText().toString().trim();
        setWaiting(true);
        // the listener runs on an OkHttp thread
        Api.login.check(this, pin, new Api.ApiListener() {
            @Override
            public void OnSuccess(final Map<String, Object> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setWaiting(false);
                        // A success callback is not enough on its own: only an object under
                        // "login" is accepted, and a success answer without one falls back to the
                        // general error.
                        if (response.get("login") instanceof LinkedTreeMap) {
                            stateManager.setCurLogin((LinkedTreeMap<String, Object>) response.get("login"));
                            // Clearing the PIN before the menu opens leaves the field empty when
                            // the user returns here, for instance after logout.
                            binding.loginPinInput.setText("");
                            startActivity(new Intent(LoginActivity.this, MenuActivity.class));
                        } else {
                            showError(null);
                        }
                    }
                });
            }

            @Override
            public void OnFailure(final Map<String, Object> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setWaiting(false);
                        showError(response);
                    }
                });
            }
        });
    }

    /**
     * Hides and disables the button while a request is out and shows the progress indicator in its
     * place; false restores both.
     */
    private void setWaiting(boolean waiting) {
        binding.loginBtn.setEnabled(!waiting);
        binding.loginBtn.setVisibility(waiting ? View.GONE : View.VISIBLE);
        binding.loginBtnProgress.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the server's errorMessage, or ErrorGeneral when there is none.
     */
    private void showError(Map<String, Object> response) {
        // An answer that is null, lacks errorMessage or has it empty falls back to ErrorGeneral.
        final String msg = (response != null && response.get("errorMessage") != null && !response.get("errorMessage").toString().equals(""))
                ? response.get("errorMessage").toString() : getString(R.string.ErrorGeneral);
        // The text is set inside build because the dialog_text view exists only after the dialog
        // has inflated the content view given below.
        SimpleDialog.Builder builder = new SimpleDialog.Builder() {
            @Override
            public Dialog build(Context context) {
                Dialog dialog = super.build(context);
                ((TextView) dialog.findViewById(R.id.dialog_text)).setText(msg);
                return dialog;
            }
        };
        builder.title(getString(R.string.Errore))
                .negativeAction(getString(R.string.ok))
                .contentView(R.layout.dialog_text);
        // Wrapping the builder in a DialogFragment lets this activity's fragment manager own the
        // dialog.
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }
}
