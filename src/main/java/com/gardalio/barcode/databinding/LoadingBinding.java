/*
 * Binds the loading layout, whose RelativeLayout root holds children with ids for empty, error and
 * loading parts, along with their texts, a refresh ImageButton and an AVLoadingIndicatorView.
 * inflate creates the tree from R.layout.loading and passes it to bind, which looks up nine ids in
 * order and throws a NullPointerException naming the first one that is absent. The root itself
 * fills both rootView and loadingMain.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avloadingIndicatorView;

  @NonNull
  public final RelativeLayout loadingEmpty;

  @NonNull
  public final LinearLayout loadingEmptyInternal;

  @NonNull
  public final TextView loadingEmptyText;

  @NonNull
  public final LinearLayout loadingError;

  @NonNull
  public final ImageButton loadingErrorRefresh;

  @NonNull
  public final TextView loadingErrorText;

  @NonNull
  public final LinearLayout loadingLoading;

  @NonNull
  public final TextView loadingLoadingText;

  /**
   * The root RelativeLayout, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout loadingMain;

  /**
   * Only bind calls this, after all nine lookups have succeeded.
   */
  private LoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avloadingIndicatorView,
      @NonNull RelativeLayout loadingEmpty, @NonNull LinearLayout loadingEmptyInternal,
      @NonNull TextView loadingEmptyText, @NonNull LinearLayout loadingError,
      @NonNull ImageButton loadingErrorRefresh, @NonNull TextView loadingErrorText,
      @NonNull LinearLayout loadingLoading, @NonNull TextView loadingLoadingText,
      @NonNull RelativeLayout loadingMain) {
    this.rootView = rootView;
    this.avloadingIndicatorView = avloadingIndicatorView;
    this.loadingEmpty = loadingEmpty;
    this.loadingEmptyInternal = loadingEmptyInternal;
    this.loadingEmptyText = loadingEmptyText;
    this.loadingError = loadingError;
    this.loadingErrorRefresh = loadingErrorRefresh;
    this.loadingErrorText = loadingErrorText;
    this.loadingLoading = loadingLoading;
    this.loadingLoadingText = loadingLoadingText;
    this.loadingMain = loadingMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation, but the inflater is never told to attach;
   * attachToParent true adds the view afterwards and then needs a non-null parent.
   */
  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a null result can break out with the failing id
    // still held; the first missing view in this order is the one reported. Example: without
    // loading_error, the lookups from loading_error_refresh onward never run.
    missingId: {
      id = R.id.avloadingIndicatorView;
      AVLoadingIndicatorView avloadingIndicatorView = rootView.findViewById(id);
      if (avloadingIndicatorView == null) {
        break missingId;
      }

      id = R.id.loading_empty;
      RelativeLayout loadingEmpty = rootView.findViewById(id);
      if (loadingEmpty == null) {
        break missingId;
      }

      id = R.id.loading_empty_internal;
      LinearLayout loadingEmptyInternal = rootView.findViewById(id);
      if (loadingEmptyInternal == null) {
        break missingId;
      }

      id = R.id.loading_empty_text;
      TextView loadingEmptyText = rootView.findViewById(id);
      if (loadingEmptyText == null) {
        break missingId;
      }

      id = R.id.loading_error;
      LinearLayout loadingError = rootView.findViewById(id);
      if (loadingError == null) {
        break missingId;
      }

      id = R.id.loading_error_refresh;
      ImageButton loadingErrorRefresh = rootView.findViewById(id);
      if (loadingErrorRefresh == null) {
        break missingId;
      }

      id = R.id.loading_error_text;
      TextView loadingErrorText = rootView.findViewById(id);
      if (loadingErrorText == null) {
        break missingId;
      }

      id = R.id.loading_loading;
      LinearLayout loadingLoading = rootView.findViewById(id);
      if (loadingLoading == null) {
        break missingId;
      }

      id = R.id.loading_loading_text;
      TextView loadingLoadingText = rootView.findViewById(id);
      if (loadingLoadingText == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type throws ClassCastException
      // here.
      RelativeLayout loadingMain = (RelativeLayout) rootView;

      return new LoadingBinding((RelativeLayout) rootView, avloadingIndicatorView, loadingEmpty,
          loadingEmptyInternal, loadingEmptyText, loadingError, loadingErrorRefresh,
          loadingErrorText, loadingLoading, loadingLoadingText, loadingMain);
    }
    // Builds the error text from the resource name of the id that the break left in place.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
