/*
 * Binds the fragment_stats_list layout, whose RelativeLayout root must contain a LinearLayout, a
 * CommonListView, a NetworkLoading view and a SwipeRefreshLayout. Either inflate overload builds
 * the tree from the resource and passes its root to bind. bind looks up the four ids in a fixed
 * order, stops at the first that is missing, and otherwise returns a binding whose final fields
 * point into that single tree.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;
import com.gardalio.barcode.helper.CommonListView;
import com.gardalio.barcode.helper.NetworkLoading;

public final class FragmentStatsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout statsListIndexerLayout;

  @NonNull
  public final CommonListView statsListListView;

  @NonNull
  public final NetworkLoading statsListLoading;

  /**
   * The androidx SwipeRefreshLayout; bind assigns it through a typed lookup, so the id must name
   * that class or a subclass.
   */
  @NonNull
  public final SwipeRefreshLayout statsListSwipe;

  private FragmentStatsListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout statsListIndexerLayout, @NonNull CommonListView statsListListView,
      @NonNull NetworkLoading statsListLoading, @NonNull SwipeRefreshLayout statsListSwipe) {
    this.rootView = rootView;
    this.statsListIndexerLayout = statsListIndexerLayout;
    this.statsListListView = statsListListView;
    this.statsListLoading = statsListLoading;
    this.statsListSwipe = statsListSwipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no container LayoutParams until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root that bind expects,
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_stats_list, parent, false);
    // A true flag with a null parent throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in the order indexer, list, loading, swipe, and only the first missing id is
      // reported.
      id = R.id.stats_list_indexer_layout;
      LinearLayout statsListIndexerLayout = rootView.findViewById(id);
      if (statsListIndexerLayout == null) {
        break missingId;
      }

      id = R.id.stats_list_ListView;
      CommonListView statsListListView = rootView.findViewById(id);
      if (statsListListView == null) {
        break missingId;
      }

      // Example: if the indexer layout and list view exist but stats_list_loading does not, the
      // exception names stats_list_loading and the swipe view is never checked.
      id = R.id.stats_list_loading;
      NetworkLoading statsListLoading = rootView.findViewById(id);
      if (statsListLoading == null) {
        break missingId;
      }

      id = R.id.stats_list_swipe;
      SwipeRefreshLayout statsListSwipe = rootView.findViewById(id);
      if (statsListSwipe == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; any other root class makes this cast throw after every lookup
      // has passed.
      return new FragmentStatsListBinding((RelativeLayout) rootView, statsListIndexerLayout,
          statsListListView, statsListLoading, statsListSwipe);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
