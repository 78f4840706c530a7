/*
 * Wraps an inflated history-cell view tree and exposes its title and data TextViews as final
 * fields, so callers don't look them up again. Both inflate overloads end in bind. bind resolves
 * each required view once, then either returns a complete instance or throws, so every field of a
 * returned instance is non-null.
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

public final class FragmentHistoryCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView historyCellData;

  /**
   * This field is not looked up by id: bind stores the root view here as well, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout historyCellMainview;

  @NonNull
  public final TextView historyCellTitle;

  private FragmentHistoryCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView historyCellData, @NonNull ConstraintLayout historyCellMainview,
      @NonNull TextView historyCellTitle) {
    this.rootView = rootView;
    this.historyCellData = historyCellData;
    this.historyCellMainview = historyCellMainview;
    this.historyCellTitle = historyCellTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root; parent only shapes
    // its layout params. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_history_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.history_cell_data;
      TextView historyCellData = (TextView) rootView.findViewById(id);
      if (historyCellData == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, but only after history_cell_data
      // was found; a missing data view is reported first.
      ConstraintLayout historyCellMainview = (ConstraintLayout) rootView;

      id = R.id.history_cell_title;
      TextView historyCellTitle = (TextView) rootView.findViewById(id);
      if (historyCellTitle == null) {
        break missingId;
      }

      return new FragmentHistoryCellBinding((ConstraintLayout) rootView, historyCellData,
          historyCellMainview, historyCellTitle);
    }
    // This line is reached only by a break, so id holds the first lookup that returned null.
    // getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
