/*
 * Typed code entry. The code in codice_text goes to the listener when the button is pressed, or
 * when the keyboard's action key or a reader's enter fires, and the field is then cleared for the
 * next code. A second button toggles a subscription check, which sends the same field's text to
 * Api.abbonamento.check. The answer is flattened into lines of fields and shown both in
 * abbonamento_text and through the listener. Api answers arrive off the main thread, so results
 * pass through runOnUiThread.
 */
package com.gardalio.barcode;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardalio.barcode.databinding.FragmentManualeBinding;
import com.gardalio.barcode.helper.Api;
import com.gardalio.barcode.helper.MyStateManager;

import java.util.Map;

/**
 * Inserimento manuale del codice (o dal lettore del palmare, che lo digita e preme invio).
 * The subscription part checks the same code with Api.abbonamento.check.
 */
public class ManualeFragment extends Fragment {

    private FragmentManualeBinding binding;
    /**
     * May be null; codes and check results are then dropped, not queued.
     */
    private ManualeListener mListener;

    public static ManualeFragment newInstance() {
        return new ManualeFragment();
    }

    public void setListener(ManualeListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentManualeBinding.inflate(inflater, container, false);

        binding.codiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        binding.codiceText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A soft keyboard action comes with a null event. A hardware enter key sends both
                // a down and an up event, and acting only on the down one sends the code once, not
                // twice.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    sendCode();
                return true;
            }
        });

        // mostra / nasconde la verifica abbonamento
        binding.abbonamentoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check button and its result text share one visibility, so they appear and
                // disappear together.
                int visibility = binding.verificaabbButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                binding.verificaabbButton.setVisibility(visibility);
                binding.abbonamentoText.setVisibility(visibility);
            }
        });

        binding.verificaabbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verificaAbbonamento();
            }
        });

        return binding.getRoot();
    }

    private void sendCode() {
        String code = binding.codiceText.getText().toString().trim();
        if (code.equals(""))
            return;
        // The field is cleared before the listener runs, so it is empty for the next scan whatever
        // the listener does.
        binding.codiceText.setText("");
        if (mListener != null)
            mListener.onBarcodeScanned(code);
    }

    private void verificaAbbonamento() {
        // Reads the same field as sendCode, so the code must be typed but not yet sent; an empty
        // field does nothing.
        String code = binding.codiceText.getText().toString().trim();
        if (code.equals(""))
            return;
        binding.abbonamentoText.setText(getString(R.string.verifica));
        Api.abbonamento.check(getActivity(), code, new Api.ApiListener() {
            @Override
            public void OnSuccess(Map<String, Object> result) {
                showAbbonamento("ABBONAMENTO VALIDO" + fields(result));
            }

            @Override
            public void OnFailure(Map<String, Object> result) {
                // An errorMessage that is null or empty falls back to ErrorGeneral, which needs
                // the activity; once the fragment is detached, such a failure shows nothing.
                if (result != null && result.get("errorMessage") != null && !result.get("errorMessage").toString().equals(""))
                    showAbbonamento(result.get("errorMessage").toString());
                else if (getActivity() != null)
                    showAbbonamento(getString(R.string.ErrorGeneral));
            }
        });
    }

    /**
     * Every field of the answer but esito, one a line; nested objects give their own fields.
     */
    private static String fields(Map<String, Object> map) {
        // Flattening example: {"esito": true, "StatoDelTitolo": "ok", "dati": {"Nome": "x"}} gives
        // "\nStato Del Titolo: ok\nNome: x". The key of a nested object is dropped, and the lines
        // follow the map's iteration order.
        String txt = "";
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey().equals("esito") || entry.getValue() == null)
                continue;
            if (entry.getValue() instanceof Map)
                txt += fields((Map<String, Object>) entry.getValue());
            else
                txt += "\n" + MyStateManager.splitCamelCase(entry.getKey()) + ": " + entry.getValue().toString();
        }
        return txt;
    }

    /**
     * Api callbacks come on a background thread.
     */
    private void showAbbonamento(final String txt) {
        // The callback can arrive after the fragment has left its activity; the result is then
        // discarded.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text is set only while a binding exists; the listener is told either way.
                if (binding != null)
                    binding.abbonamentoText.setText(txt);
                if (mListener != null)
                    mListener.onAbbonamentoVerifica(txt);
            }
        });
    }

    public interface ManualeListener {
        void onBarcodeScanned(String code);
        void onAbbonamentoVerifica(String msg);
    }
}
