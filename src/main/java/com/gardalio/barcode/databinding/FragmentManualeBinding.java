/*
 * Binds the fragment_manuale layout, whose root is a LinearLayout, to six views found by id: three
 * buttons, one text view, one edit text and a scroll view. Button, TextView and EditText are
 * imported from com.rey.material.widget rather than android.widget, so the casts in bind expect
 * those classes. Inflation always hands the tree to bind. bind either returns an instance with all
 * six fields set or throws, naming the first id it could not find.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.TextView;

public final class FragmentManualeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button abbonamentoButton;

  @NonNull
  public final TextView abbonamentoText;

  @NonNull
  public final Button codiceButton;

  @NonNull
  public final EditText codiceText;

  /**
   * The scroll view is found by its own id, not taken from the root. The root LinearLayout is held
   * only in rootView.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Button verificaabbButton;

  private FragmentManualeBinding(@NonNull LinearLayout rootView, @NonNull Button abbonamentoButton,
      @NonNull TextView abbonamentoText, @NonNull Button codiceButton,
      @NonNull EditText codiceText, @NonNull ScrollView scrollview,
      @NonNull Button verificaabbButton) {
    this.rootView = rootView;
    this.abbonamentoButton = abbonamentoButton;
    this.abbonamentoText = abbonamentoText;
    this.codiceButton = codiceButton;
    this.codiceText = codiceText;
    this.scrollview = scrollview;
    this.verificaabbButton = verificaabbButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so bind sees the layout root. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_manuale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.abbonamento_button;
      Button abbonamentoButton = (Button) rootView.findViewById(id);
      if (abbonamentoButton == null) {
        break missingId;
      }

      id = R.id.abbonamento_text;
      TextView abbonamentoText = (TextView) rootView.findViewById(id);
      if (abbonamentoText == null) {
        break missingId;
      }

      id = R.id.codice_button;
      Button codiceButton = (Button) rootView.findViewById(id);
      if (codiceButton == null) {
        break missingId;
      }

      // Lookups stop at the first null. For example, if codice_text is absent, scrollview and
      // verificaabb_button are never searched and the message names codice_text.
      id = R.id.codice_text;
      EditText codiceText = (EditText) rootView.findViewById(id);
      if (codiceText == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = (ScrollView) rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.verificaabb_button;
      Button verificaabbButton = (Button) rootView.findViewById(id);
      if (verificaabbButton == null) {
        break missingId;
      }

      // No field duplicates the root here. A root of another class throws ClassCastException only
      // after all six views were found.
      return new FragmentManualeBinding((LinearLayout) rootView, abbonamentoButton, abbonamentoText,
          codiceButton, codiceText, scrollview, verificaabbButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
