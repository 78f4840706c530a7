/*
 * Binds the history-details screen: a RelativeLayout root with a CommonListView, a NetworkLoading
 * view and a SwipeRefreshLayout found beneath it, each exposed as a final field. Inflation always
 * ends in bind. bind looks up the three views in a fixed order and either builds the instance or
 * throws, so no field of a returned instance is null.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;
import com.gardalio.barcode.helper.CommonListView;
import com.gardalio.barcode.helper.NetworkLoading;

public final class FragmentHistoryDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonListView historyDetailsListView;

  @NonNull
  public final NetworkLoading historyDetailsLoading;

  @NonNull
  public final SwipeRefreshLayout historyDetailsSwipe;

  private FragmentHistoryDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonListView historyDetailsListView, @NonNull NetworkLoading historyDetailsLoading,
      @NonNull SwipeRefreshLayout historyDetailsSwipe) {
    this.rootView = rootView;
    this.historyDetailsListView = historyDetailsListView;
    this.historyDetailsLoading = historyDetailsLoading;
    this.historyDetailsSwipe = historyDetailsSwipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes bind run on the layout root itself. When attachToParent is
    // true, the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.history_details_ListView;
      // Each cast requires the found view to be of the declared class. A view with this id but
      // another type throws ClassCastException instead of taking the missing-view path.
      CommonListView historyDetailsListView = (CommonListView) rootView.findViewById(id);
      if (historyDetailsListView == null) {
        break missingId;
      }

      id = R.id.history_details_loading;
      NetworkLoading historyDetailsLoading = (NetworkLoading) rootView.findViewById(id);
      if (historyDetailsLoading == null) {
        break missingId;
      }

      // The swipe layout is looked up last. If it and an earlier view are both missing, only the
      // earlier id is named in the exception.
      id = R.id.history_details_swipe;
      SwipeRefreshLayout historyDetailsSwipe = (SwipeRefreshLayout) rootView.findViewById(id);
      if (historyDetailsSwipe == null) {
        break missingId;
      }

      // The root is cast, not searched. A root that is not a RelativeLayout throws
      // ClassCastException only after all three views were found.
      return new FragmentHistoryDetailsBinding((RelativeLayout) rootView, historyDetailsListView,
          historyDetailsLoading, historyDetailsSwipe);
    }
    // id still holds the lookup that broke out of the block. Its resource name is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
