/*
 * Binds one key/value row of the history details: the root ConstraintLayout and two TextViews
 * named for the key and the value. Callers get an instance from either inflate overload or by
 * calling bind on an existing view. bind is the only place that checks the views exist; it throws
 * NullPointerException naming the first missing one.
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

public final class FragmentHistoryDetailsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView historyDetailsKey;

  /**
   * This is always the same object as rootView, because bind fills both from the root view it is
   * given.
   */
  @NonNull
  public final ConstraintLayout historyDetailsMainview;

  @NonNull
  public final TextView historyDetailsValue;

  private FragmentHistoryDetailsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView historyDetailsKey, @NonNull ConstraintLayout historyDetailsMainview,
      @NonNull TextView historyDetailsValue) {
    this.rootView = rootView;
    this.historyDetailsKey = historyDetailsKey;
    this.historyDetailsMainview = historyDetailsMainview;
    this.historyDetailsValue = historyDetailsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryDetailsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryDetailsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not parent. parent only
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history_details_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryDetailsCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.history_details_key;
      TextView historyDetailsKey = (TextView) rootView.findViewById(id);
      if (historyDetailsKey == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here. The key lookup runs before this
      // cast, so a missing key view is reported ahead of a wrong root type.
      ConstraintLayout historyDetailsMainview = (ConstraintLayout) rootView;

      id = R.id.history_details_value;
      TextView historyDetailsValue = (TextView) rootView.findViewById(id);
      if (historyDetailsValue == null) {
        break missingId;
      }

      // Both text views were checked before this point, so the constructor never receives null.
      return new FragmentHistoryDetailsCellBinding((ConstraintLayout) rootView, historyDetailsKey,
          historyDetailsMainview, historyDetailsValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
