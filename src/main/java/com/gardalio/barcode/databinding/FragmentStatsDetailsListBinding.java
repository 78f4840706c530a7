/*
 * Binds the fragment_stats_details_list layout, whose RelativeLayout root must contain one
 * CommonListView. The inflate overloads build the tree and pass its root to bind, which finds that
 * view and wraps it with the root.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;
import com.gardalio.barcode.helper.CommonListView;

public final class FragmentStatsDetailsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Of the app's CommonListView type; the typed lookup in bind casts to it, so another class under
   * this id throws ClassCastException.
   */
  @NonNull
  public final CommonListView statsDetailsListView;

  private FragmentStatsDetailsListBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonListView statsDetailsListView) {
    this.rootView = rootView;
    this.statsDetailsListView = statsDetailsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached so bind gets the layout's own root; a parent passed here only provides
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_stats_details_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails in addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsDetailsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The only checked id, so a thrown exception always names stats_details_ListView.
      id = R.id.stats_details_ListView;
      CommonListView statsDetailsListView = rootView.findViewById(id);
      if (statsDetailsListView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws even though the list view was
      // found.
      return new FragmentStatsDetailsListBinding((RelativeLayout) rootView, statsDetailsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
