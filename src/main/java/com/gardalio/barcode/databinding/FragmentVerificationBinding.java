/*
 * Wraps the views of the fragment_verification layout in one object of typed, non-null references,
 * so callers read each child as a field instead of looking it up by id. A caller gets an instance
 * from inflate, which builds the view tree from the layout resource and then hands it to bind, or
 * from bind directly on a tree it already has. bind looks up eighteen ids in a fixed order and
 * stops at the first id that finds nothing, turning it into a NullPointerException that names the
 * resource. The root must be a ConstraintLayout, and it is exposed both through getRoot and
 * through the verificationBackground field.
 */
package com.gardalio.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardalio.barcode.R;

public final class FragmentVerificationBinding implements ViewBinding {
  /**
   * The same ConstraintLayout that bind received; getRoot returns it, and verificationBackground
   * points to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final TextView birthdateLabel;

  @NonNull
  public final TextView birthdateText;

  @NonNull
  public final TextView certificateValid;

  @NonNull
  public final ImageButton checkmark;

  /**
   * Typed as a ConstraintLayout rather than a button widget; the newer verification binding in
   * this package binds its close_button as an ImageButton instead.
   */
  @NonNull
  public final ConstraintLayout closeButton;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final ConstraintLayout containerPersonDetails;

  @NonNull
  public final CardView maincard;

  @NonNull
  public final TextView nameStandardisedText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayoutCompat questionContainer;

  @NonNull
  public final TextView scanModeText;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout topCon;

  @NonNull
  public final TextView validationDate;

  /**
   * Holds the root view itself rather than a child found by id, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout verificationBackground;

  private FragmentVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull TextView birthdateLabel,
      @NonNull TextView birthdateText, @NonNull TextView certificateValid,
      @NonNull ImageButton checkmark, @NonNull ConstraintLayout closeButton,
      @NonNull TextView closeText, @NonNull ConstraintLayout containerPersonDetails,
      @NonNull CardView maincard, @NonNull TextView nameStandardisedText,
      @NonNull TextView nameText, @NonNull ProgressBar progressBar,
      @NonNull LinearLayoutCompat questionContainer, @NonNull TextView scanModeText,
      @NonNull ScrollView scrollView3, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout topCon, @NonNull TextView validationDate,
      @NonNull ConstraintLayout verificationBackground) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.birthdateLabel = birthdateLabel;
    this.birthdateText = birthdateText;
    this.certificateValid = certificateValid;
    this.checkmark = checkmark;
    this.closeButton = closeButton;
    this.closeText = closeText;
    this.containerPersonDetails = containerPersonDetails;
    this.maincard = maincard;
    this.nameStandardisedText = nameStandardisedText;
    this.nameText = nameText;
    this.progressBar = progressBar;
    this.questionContainer = questionContainer;
    this.scanModeText = scanModeText;
    this.scrollView3 = scrollView3;
    this.subtitleText = subtitleText;
    this.topCon = topCon;
    this.validationDate = validationDate;
    this.verificationBackground = verificationBackground;
  }

  /**
   * Returns the layout's top view, the one to hand to a fragment or add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes from the XML do not
   * become layout params until some container adds the view.
   */
  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater always gets false for attaching, so parent only supplies layout params; the
   * view is then added by hand when attachToParent is true, and in that case parent must not be
   * null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup throws while the new view is already inside
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout; findViewById searches the root and
   * all its descendants, so a matching id anywhere below it satisfies a lookup.
   */
  @NonNull
  public static FragmentVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in the shared id variable before searching, so when a null result
    // breaks out of this labeled block, id still holds the view that was not found. Example: if
    // birthdate_text is absent, the block exits with id equal to R.id.birthdate_text, the arrow
    // and birthdate_label results are dropped, and later ids are never searched.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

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
      ConstraintLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_text;
      TextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.container_person_details;
      ConstraintLayout containerPersonDetails = rootView.findViewById(id);
      if (containerPersonDetails == null) {
        break missingId;
      }

      id = R.id.maincard;
      CardView maincard = rootView.findViewById(id);
      if (maincard == null) {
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

      id = R.id.question_container;
      LinearLayoutCompat questionContainer = rootView.findViewById(id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.scan_mode_text;
      TextView scanModeText = rootView.findViewById(id);
      if (scanModeText == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = rootView.findViewById(id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.topCon;
      ConstraintLayout topCon = rootView.findViewById(id);
      if (topCon == null) {
        break missingId;
      }

      id = R.id.validation_date;
      TextView validationDate = rootView.findViewById(id);
      if (validationDate == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all child lookups have passed.
      ConstraintLayout verificationBackground = (ConstraintLayout) rootView;

      return new FragmentVerificationBinding((ConstraintLayout) rootView, arrow, birthdateLabel,
          birthdateText, certificateValid, checkmark, closeButton, closeText,
          containerPersonDetails, maincard, nameStandardisedText, nameText, progressBar,
          questionContainer, scanModeText, scrollView3, subtitleText, topCon, validationDate,
          verificationBackground);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ends the bind, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
