/*
 * Binds the fragment_menu2 layout: a RelativeLayout root and four platform Buttons found by id.
 * Either inflate overload builds the tree and calls bind. bind checks the buttons in a fixed order
 * and either returns an instance with every field non-null or throws NullPointerException naming
 * the first absent id.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;

public final class FragmentMenu2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button menuAutomaticaBtn;

  @NonNull
  public final Button menuLeggiBtn;

  @NonNull
  public final Button menuManualeBtn;

  @NonNull
  public final Button menuMenuBtn;

  private FragmentMenu2Binding(@NonNull RelativeLayout rootView,
      @NonNull Button menuAutomaticaBtn, @NonNull Button menuLeggiBtn,
      @NonNull Button menuManualeBtn, @NonNull Button menuMenuBtn) {
    this.rootView = rootView;
    this.menuAutomaticaBtn = menuAutomaticaBtn;
    this.menuLeggiBtn = menuLeggiBtn;
    this.menuManualeBtn = menuManualeBtn;
    this.menuMenuBtn = menuMenuBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenu2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenu2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so these overloads always pass
    // the layout root to bind. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_menu2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenu2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.menu_automatica_btn;
      // findViewById searches the root's whole subtree, so a button nested at any depth satisfies
      // the lookup. A view with this id that is not a Button fails the cast with
      // ClassCastException.
      Button menuAutomaticaBtn = (Button) rootView.findViewById(id);
      if (menuAutomaticaBtn == null) {
        break missingId;
      }

      id = R.id.menu_leggi_btn;
      Button menuLeggiBtn = (Button) rootView.findViewById(id);
      if (menuLeggiBtn == null) {
        break missingId;
      }

      id = R.id.menu_manuale_btn;
      Button menuManualeBtn = (Button) rootView.findViewById(id);
      if (menuManualeBtn == null) {
        break missingId;
      }

      id = R.id.menu_menu_btn;
      Button menuMenuBtn = (Button) rootView.findViewById(id);
      if (menuMenuBtn == null) {
        break missingId;
      }

      // The root is cast last, after all four buttons were found. A root of the wrong class
      // therefore surfaces as ClassCastException only for an otherwise complete layout.
      return new FragmentMenu2Binding((RelativeLayout) rootView, menuAutomaticaBtn, menuLeggiBtn,
          menuManualeBtn, menuMenuBtn);
    }
    // Every break follows an assignment to id, so id here always names the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
