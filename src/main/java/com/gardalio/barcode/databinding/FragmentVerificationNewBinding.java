/*
 * Binds the fragment_verification_new layout, keeping twelve child views found by id plus the root
 * as typed, non-null fields. inflate builds the tree from the layout resource and hands it to
 * bind, and bind can also be called on a tree that already exists. Lookups run in a fixed order,
 * and the first id with no match ends the bind with a NullPointerException naming that id, so a
 * binding exists only when every view was found. The root must be a ConstraintLayout and is
 * reachable both from getRoot and from verificationBackground.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;

public final class FragmentVerificationNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView birthdateLabel;

  @NonNull
  public final TextView birthdateText;

  @NonNull
  public final TextView certificateValid;

  @NonNull
  public final ImageButton checkmark;

  /**
   * Here close_button is an ImageButton, while the fragment_verification binding types it as a
   * ConstraintLayout, so code that uses closeButton through its field type must change when
   * switching between the two bindings.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout containerPersonDetails;

  @NonNull
  public final TextView nameStandardisedText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardView questionCard;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Refers to the root view, not to a child found by id.
   */
  @NonNull
  public final ConstraintLayout verificationBackground;

  /**
   * Called only from bind, once all twelve lookups have returned non-null views.
   */
  private FragmentVerificationNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView birthdateLabel, @NonNull TextView birthdateText,
      @NonNull TextView certificateValid, @NonNull ImageButton checkmark,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout containerPersonDetails,
      @NonNull TextView nameStandardisedText, @NonNull TextView nameText,
      @NonNull ProgressBar progressBar, @NonNull CardView questionCard,
      @NonNull TextView questionText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout verificationBackground) {
    this.rootView = rootView;
    this.birthdateLabel = birthdateLabel;
    this.birthdateText = birthdateText;
    this.certificateValid = certificateValid;
    this.checkmark = checkmark;
    this.closeButton = closeButton;
    this.containerPersonDetails = containerPersonDetails;
    this.nameStandardisedText = nameStandardisedText;
    this.nameText = nameText;
    this.progressBar = progressBar;
    this.questionCard = questionCard;
    this.questionText = questionText;
    this.subtitleText = subtitleText;
    this.verificationBackground = verificationBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching; parent is used only for layout params, and the
   * view is added by hand when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentVerificationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verification_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind follows addView, a lookup failure throws with the new view already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationNewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that a break leaves it holding the id that failed,
    // and all later lookups are skipped. Example: a layout lacking question_card exits here with
    // id equal to R.id.question_card, and question_text is never searched.
    missingId: {
      id = R.id.birthdate_label;
      TextView birthdateLabel = rootView.findViewById(id);
      if (birthdateLabel == null) {
        break missingId;
      }

      id = R.id.birthdate_text;
      TextView birthdateText = rootView.findViewById(id);
      if (birthdateText == null) {
        break missingId;
      }

      id = R.id.certificate_valid;
      TextView certificateValid = rootView.findViewById(id);
      if (certificateValid == null) {
        break missingId;
      }

      id = R.id.checkmark;
      ImageButton checkmark = rootView.findViewById(id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container_person_details;
      ConstraintLayout containerPersonDetails = rootView.findViewById(id);
      if (containerPersonDetails == null) {
        break missingId;
      }

      id = R.id.name_standardised_text;
      TextView nameStandardisedText = rootView.findViewById(id);
      if (nameStandardisedText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.question_card;
      CardView questionCard = rootView.findViewById(id);
      if (questionCard == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; otherwise this cast throws ClassCastException even though
      // every child was found.
      ConstraintLayout verificationBackground = (ConstraintLayout) rootView;

      return new FragmentVerificationNewBinding((ConstraintLayout) rootView, birthdateLabel,
          birthdateText, certificateValid, checkmark, closeButton, containerPersonDetails,
          nameStandardisedText, nameText, progressBar, questionCard, questionText, subtitleText,
          verificationBackground);
    }
    // Only a break reaches here; the message carries the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
