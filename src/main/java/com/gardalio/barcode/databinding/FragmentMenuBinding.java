/*
 * Holds typed references to the root RelativeLayout of the fragment_menu layout and to the twelve
 * views inside it that the code requires, so callers read fields instead of repeating lookups.
 * Either inflate overload builds the view tree from the layout resource and hands its root to
 * bind. bind looks up each required id and then creates the instance. bind can also be called on
 * its own for a tree inflated elsewhere. Every field is final, so an instance stays tied to the
 * one view tree it was built from.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button menuControlloBtn;

  @NonNull
  public final Button menuCronologiaBtn;

  @NonNull
  public final Button menuGreenpassBtn;

  /**
   * Declared as AppCompatTextView, not TextView, so the typed findViewById in bind casts to this
   * class and fails with ClassCastException if the layout puts a different view class under this
   * id.
   */
  @NonNull
  public final AppCompatTextView menuGreenpassChunkCount;

  @NonNull
  public final AppCompatTextView menuGreenpassChunkSize;

  @NonNull
  public final TextView menuGreenpassLastsync;

  @NonNull
  public final LinearLayout menuGreenpassProgressView;

  @NonNull
  public final ProgressBar menuGreenpassUpdateProgressBar;

  @NonNull
  public final Button menuLogoutBtn;

  @NonNull
  public final Button menuSettingsBtn;

  @NonNull
  public final Button menuStatisticheBtn;

  @NonNull
  public final Button menuVerificaBtn;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup returned non-null; that is what makes the NonNull annotations hold.
   */
  private FragmentMenuBinding(@NonNull RelativeLayout rootView, @NonNull Button menuControlloBtn,
      @NonNull Button menuCronologiaBtn, @NonNull Button menuGreenpassBtn,
      @NonNull AppCompatTextView menuGreenpassChunkCount,
      @NonNull AppCompatTextView menuGreenpassChunkSize, @NonNull TextView menuGreenpassLastsync,
      @NonNull LinearLayout menuGreenpassProgressView,
      @NonNull ProgressBar menuGreenpassUpdateProgressBar, @NonNull Button menuLogoutBtn,
      @NonNull Button menuSettingsBtn, @NonNull Button menuStatisticheBtn,
      @NonNull Button menuVerificaBtn) {
    this.rootView = rootView;
    this.menuControlloBtn = menuControlloBtn;
    this.menuCronologiaBtn = menuCronologiaBtn;
    this.menuGreenpassBtn = menuGreenpassBtn;
    this.menuGreenpassChunkCount = menuGreenpassChunkCount;
    this.menuGreenpassChunkSize = menuGreenpassChunkSize;
    this.menuGreenpassLastsync = menuGreenpassLastsync;
    this.menuGreenpassProgressView = menuGreenpassProgressView;
    this.menuGreenpassUpdateProgressBar = menuGreenpassUpdateProgressBar;
    this.menuLogoutBtn = menuLogoutBtn;
    this.menuSettingsBtn = menuSettingsBtn;
    this.menuStatisticheBtn = menuStatisticheBtn;
    this.menuVerificaBtn = menuVerificaBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root on every call, the top of the tree that all the public fields live in.
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from one and is attached nowhere, so the caller
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root rather than the parent, which
    // bind needs; the parent, when given, still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    // A true flag needs a non-null parent or addView throws; the one-argument overload always
    // passes false, so its null parent never gets here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ids are checked in the order written, and the block is left at the first null, so at
    // most one missing id is reported per call.
    missingId: {
      id = R.id.menu_controllo_btn;
      Button menuControlloBtn = rootView.findViewById(id);
      // Example: if menu_controllo_btn is found but menu_cronologia_btn is absent, the break
      // happens while id still holds menu_cronologia_btn, the exception names that id, and the ten
      // later ids are never looked up.
      if (menuControlloBtn == null) {
        break missingId;
      }

      id = R.id.menu_cronologia_btn;
      Button menuCronologiaBtn = rootView.findViewById(id);
      if (menuCronologiaBtn == null) {
        break missingId;
      }

      id = R.id.menu_greenpass_btn;
      Button menuGreenpassBtn = rootView.findViewById(id);
      if (menuGreenpassBtn == null) {
        break missingId;
      }

      id = R.id.menu_greenpass_chunk_count;
      AppCompatTextView menuGreenpassChunkCount = rootView.findViewById(id);
      if (menuGreenpassChunkCount == null) {
        break missingId;
      }

      id = R.id.menu_greenpass_chunk_size;
      AppCompatTextView menuGreenpassChunkSize = rootView.findViewById(id);
      if (menuGreenpassChunkSize == null) {
        break missingId;
      }

      id = R.id.menu_greenpass_lastsync;
      TextView menuGreenpassLastsync = rootView.findViewById(id);
      if (menuGreenpassLastsync == null) {
        break missingId;
      }

      id = R.id.menu_greenpass_progress_view;
      LinearLayout menuGreenpassProgressView = rootView.findViewById(id);
      if (menuGreenpassProgressView == null) {
        break missingId;
      }

      id = R.id.menu_greenpass_update_progress_bar;
      ProgressBar menuGreenpassUpdateProgressBar = rootView.findViewById(id);
      if (menuGreenpassUpdateProgressBar == null) {
        break missingId;
      }

      id = R.id.menu_logout_btn;
      Button menuLogoutBtn = rootView.findViewById(id);
      if (menuLogoutBtn == null) {
        break missingId;
      }

      id = R.id.menu_settings_btn;
      Button menuSettingsBtn = rootView.findViewById(id);
      if (menuSettingsBtn == null) {
        break missingId;
      }

      id = R.id.menu_statistiche_btn;
      Button menuStatisticheBtn = rootView.findViewById(id);
      if (menuStatisticheBtn == null) {
        break missingId;
      }

      id = R.id.menu_verifica_btn;
      Button menuVerificaBtn = rootView.findViewById(id);
      if (menuVerificaBtn == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast still throws ClassCastException
      // if the given root is not a RelativeLayout.
      return new FragmentMenuBinding((RelativeLayout) rootView, menuControlloBtn,
          menuCronologiaBtn, menuGreenpassBtn, menuGreenpassChunkCount, menuGreenpassChunkSize,
          menuGreenpassLastsync, menuGreenpassProgressView, menuGreenpassUpdateProgressBar,
          menuLogoutBtn, menuSettingsBtn, menuStatisticheBtn, menuVerificaBtn);
    }
    // Turns the numeric id left by the break into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets either a binding with every field set or this exception, never a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
