/*
 * Binds one cell layout, fragment_stats_details_list_cell, whose root is a ConstraintLayout
 * holding three TextViews. The inflate overloads build the tree and pass its root to bind, which
 * looks up those three ids. The statsDetailsListMainview field is not looked up by id; it is the
 * root itself, so it and getRoot refer to the same object. A passed parent supplies only
 * LayoutParams unless attachToParent is true.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;

public final class FragmentStatsDetailsListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statsDetailsListDescrizione;

  /**
   * Refers to the same ConstraintLayout as rootView; bind fills both from the view it is given.
   */
  @NonNull
  public final ConstraintLayout statsDetailsListMainview;

  @NonNull
  public final TextView statsDetailsListPosto;

  @NonNull
  public final TextView statsDetailsListSigillo;

  private FragmentStatsDetailsListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statsDetailsListDescrizione,
      @NonNull ConstraintLayout statsDetailsListMainview, @NonNull TextView statsDetailsListPosto,
      @NonNull TextView statsDetailsListSigillo) {
    this.rootView = rootView;
    this.statsDetailsListDescrizione = statsDetailsListDescrizione;
    this.statsDetailsListMainview = statsDetailsListMainview;
    this.statsDetailsListPosto = statsDetailsListPosto;
    this.statsDetailsListSigillo = statsDetailsListSigillo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as statsDetailsListMainview.
    return rootView;
  }

  @NonNull
  public static FragmentStatsDetailsListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsDetailsListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams, so the cell root gets its sizing from that parent
    // while bind still receives the cell root itself.
    View root = inflater.inflate(R.layout.fragment_stats_details_list_cell, parent, false);
    // True requires a non-null parent; with false the caller decides where the cell goes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsDetailsListCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so when the descrizione view is missing the message names it even if posto
      // and sigillo are missing too.
      id = R.id.stats_details_list_descrizione;
      TextView statsDetailsListDescrizione = rootView.findViewById(id);
      if (statsDetailsListDescrizione == null) {
        break missingId;
      }

      // Needs no lookup and cannot be missing; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout statsDetailsListMainview = (ConstraintLayout) rootView;

      // Example: descrizione found but posto missing, so id holds stats_details_list_posto at the
      // break and sigillo is never looked up.
      id = R.id.stats_details_list_posto;
      TextView statsDetailsListPosto = rootView.findViewById(id);
      if (statsDetailsListPosto == null) {
        break missingId;
      }

      id = R.id.stats_details_list_sigillo;
      TextView statsDetailsListSigillo = rootView.findViewById(id);
      if (statsDetailsListSigillo == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the root and once as the main view.
      return new FragmentStatsDetailsListCellBinding((ConstraintLayout) rootView,
          statsDetailsListDescrizione, statsDetailsListMainview, statsDetailsListPosto,
          statsDetailsListSigillo);
    }
    // Turns the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
