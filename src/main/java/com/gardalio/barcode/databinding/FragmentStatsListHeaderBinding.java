/*
 * Binds the fragment_stats_list_header layout, whose LinearLayout root must contain the
 * cell_section TextView. bind looks up that view, and linearLayout1 is the root itself, so only
 * one id can ever be missing.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;

public final class FragmentStatsListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellSection;

  /**
   * The same LinearLayout object as rootView; bind does not look it up by id.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  private FragmentStatsListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cellSection, @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.cellSection = cellSection;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the header's own root; the parent, if any, sets its
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_stats_list_header, parent, false);
    // True requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The only required id, so any exception here names cell_section.
      id = R.id.cell_section;
      TextView cellSection = rootView.findViewById(id);
      if (cellSection == null) {
        break missingId;
      }

      // Cannot be missing; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      // The root is passed both as rootView and as linearLayout1.
      return new FragmentStatsListHeaderBinding((LinearLayout) rootView, cellSection, linearLayout1
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
