/*
 * Binds the fragment_stats_details layout, whose RelativeLayout root holds one Button, five
 * TextViews and one NetworkLoading view. The two inflate overloads build the view tree from the
 * resource and pass its root to bind. bind looks up the seven ids in a fixed order and either
 * returns a binding with every field set or throws for the first id it cannot find. Fields are
 * final, so a binding serves the single tree it was made from.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;
import com.gardalio.barcode.helper.NetworkLoading;

public final class FragmentStatsDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button statsDetailsBtn;

  @NonNull
  public final TextView statsDetailsData;

  @NonNull
  public final NetworkLoading statsDetailsLoading;

  @NonNull
  public final TextView statsDetailsPosti;

  @NonNull
  public final TextView statsDetailsSala;

  @NonNull
  public final TextView statsDetailsTitle;

  @NonNull
  public final TextView statsDetailsTot;

  private FragmentStatsDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button statsDetailsBtn, @NonNull TextView statsDetailsData,
      @NonNull NetworkLoading statsDetailsLoading, @NonNull TextView statsDetailsPosti,
      @NonNull TextView statsDetailsSala, @NonNull TextView statsDetailsTitle,
      @NonNull TextView statsDetailsTot) {
    this.rootView = rootView;
    this.statsDetailsBtn = statsDetailsBtn;
    this.statsDetailsData = statsDetailsData;
    this.statsDetailsLoading = statsDetailsLoading;
    this.statsDetailsPosti = statsDetailsPosti;
    this.statsDetailsSala = statsDetailsSala;
    this.statsDetailsTitle = statsDetailsTitle;
    this.statsDetailsTot = statsDetailsTot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always returns the root given at construction, the top of the tree that holds every field.
    return rootView;
  }

  @NonNull
  public static FragmentStatsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no LayoutParams from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred here so that bind receives the layout root; attaching during
    // inflation would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_stats_details, parent, false);
    // attachToParent true with a null parent makes addView throw; pass a parent whenever the flag
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The label lets any null lookup skip both the remaining lookups and the return, landing on
    // the exception below with id still set.
    missingId: {
      id = R.id.stats_details_btn;
      Button statsDetailsBtn = rootView.findViewById(id);
      if (statsDetailsBtn == null) {
        break missingId;
      }

      id = R.id.stats_details_data;
      TextView statsDetailsData = rootView.findViewById(id);
      if (statsDetailsData == null) {
        break missingId;
      }

      id = R.id.stats_details_loading;
      NetworkLoading statsDetailsLoading = rootView.findViewById(id);
      // Example: if stats_details_btn and stats_details_data are found but stats_details_loading
      // is not, the exception names stats_details_loading, and posti, sala, title and tot are
      // never looked up.
      if (statsDetailsLoading == null) {
        break missingId;
      }

      id = R.id.stats_details_posti;
      TextView statsDetailsPosti = rootView.findViewById(id);
      if (statsDetailsPosti == null) {
        break missingId;
      }

      id = R.id.stats_details_sala;
      TextView statsDetailsSala = rootView.findViewById(id);
      if (statsDetailsSala == null) {
        break missingId;
      }

      id = R.id.stats_details_title;
      TextView statsDetailsTitle = rootView.findViewById(id);
      if (statsDetailsTitle == null) {
        break missingId;
      }

      id = R.id.stats_details_tot;
      TextView statsDetailsTot = rootView.findViewById(id);
      if (statsDetailsTot == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; another root class makes this cast throw ClassCastException
      // after all lookups have passed.
      return new FragmentStatsDetailsBinding((RelativeLayout) rootView, statsDetailsBtn,
          statsDetailsData, statsDetailsLoading, statsDetailsPosti, statsDetailsSala,
          statsDetailsTitle, statsDetailsTot);
    }
    // Turns the numeric id left by the break into its resource name so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
