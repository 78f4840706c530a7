/*
 * Binds the fragment_stats_menu layout, a RelativeLayout root with three required Buttons. Either
 * inflate overload builds the tree and passes its root to bind, which looks up the buttons in
 * order and returns a binding whose fields point into that one tree, or throws for the first
 * missing button.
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

public final class FragmentStatsMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button menuMenuBtn;

  @NonNull
  public final Button menuOdiernaBtn;

  @NonNull
  public final Button menuScegliBtn;

  private FragmentStatsMenuBinding(@NonNull RelativeLayout rootView, @NonNull Button menuMenuBtn,
      @NonNull Button menuOdiernaBtn, @NonNull Button menuScegliBtn) {
    this.rootView = rootView;
    this.menuMenuBtn = menuMenuBtn;
    this.menuOdiernaBtn = menuOdiernaBtn;
    this.menuScegliBtn = menuScegliBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given at construction, the top of the tree holding the three buttons.
    return rootView;
  }

  @NonNull
  public static FragmentStatsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so bind gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_stats_menu, parent, false);
    // A null parent here with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in the order menu, odierna, scegli; the first one missing ends the checks and is
      // the only one reported.
      id = R.id.menu_menu_btn;
      Button menuMenuBtn = rootView.findViewById(id);
      if (menuMenuBtn == null) {
        break missingId;
      }

      id = R.id.menu_odierna_btn;
      Button menuOdiernaBtn = rootView.findViewById(id);
      if (menuOdiernaBtn == null) {
        break missingId;
      }

      // Example: if menu_menu_btn and menu_odierna_btn exist but menu_scegli_btn does not, id
      // holds menu_scegli_btn at the break and the message names it.
      id = R.id.menu_scegli_btn;
      Button menuScegliBtn = rootView.findViewById(id);
      if (menuScegliBtn == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw even after all three buttons are
      // found.
      return new FragmentStatsMenuBinding((RelativeLayout) rootView, menuMenuBtn, menuOdiernaBtn,
          menuScegliBtn);
    }
    // Turns the numeric id of the missing button into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
