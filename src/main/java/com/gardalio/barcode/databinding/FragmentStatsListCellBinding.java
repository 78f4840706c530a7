/*
 * Binds the fragment_stats_list_cell layout, whose root is a ConstraintLayout with three required
 * TextViews. The inflate overloads pass the inflated root to bind, which finds the data, sala and
 * title views by id. statsListMainview is the root itself, not a separate child view.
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

public final class FragmentStatsListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statsListData;

  /**
   * Holds the same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout statsListMainview;

  @NonNull
  public final TextView statsListSala;

  @NonNull
  public final TextView statsListTitle;

  private FragmentStatsListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statsListData, @NonNull ConstraintLayout statsListMainview,
      @NonNull TextView statsListSala, @NonNull TextView statsListTitle) {
    this.rootView = rootView;
    this.statsListData = statsListData;
    this.statsListMainview = statsListMainview;
    this.statsListSala = statsListSala;
    this.statsListTitle = statsListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; bind receives the cell's own root.
    View root = inflater.inflate(R.layout.fragment_stats_list_cell, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsListCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first lookup, so a missing data view is the one reported whatever else is absent.
      id = R.id.stats_list_data;
      TextView statsListData = rootView.findViewById(id);
      if (statsListData == null) {
        break missingId;
      }

      // No id lookup, so this cannot be missing; the cast throws ClassCastException when the root
      // is not a ConstraintLayout.
      ConstraintLayout statsListMainview = (ConstraintLayout) rootView;

      // Example: data found but sala missing, so the message names stats_list_sala and title is
      // never looked up.
      id = R.id.stats_list_sala;
      TextView statsListSala = rootView.findViewById(id);
      if (statsListSala == null) {
        break missingId;
      }

      id = R.id.stats_list_title;
      TextView statsListTitle = rootView.findViewById(id);
      if (statsListTitle == null) {
        break missingId;
      }

      // Passes the same root twice, as rootView and as statsListMainview.
      return new FragmentStatsListCellBinding((ConstraintLayout) rootView, statsListData,
          statsListMainview, statsListSala, statsListTitle);
    }
    // Turns the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
