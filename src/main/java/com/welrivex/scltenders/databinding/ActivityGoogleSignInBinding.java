/*
 * Holds typed references to the Google sign-in screen's views, with a ConstraintLayout as root.
 * Both inflate methods inflate activity_google_sign_in and hand the result to bind. bind resolves
 * six child views by id in field order and builds the instance only if every one is found;
 * otherwise it throws a NullPointerException naming the first missing id. Fields are final, so a
 * binding keeps pointing at the view tree it was built from.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welrivex.scltenders.R;

public final class ActivityGoogleSignInBinding implements ViewBinding {
  /**
   * The root is cast to ConstraintLayout in bind. A root of another type throws a
   * ClassCastException there rather than yielding a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGoogleSignIn;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout layoutBrand;

  @NonNull
  public final CardView layoutCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvError;

  private ActivityGoogleSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGoogleSignIn, @NonNull ImageView imgLogo,
      @NonNull LinearLayout layoutBrand, @NonNull CardView layoutCard,
      @NonNull ProgressBar progressBar, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnGoogleSignIn = btnGoogleSignIn;
    this.imgLogo = imgLogo;
    this.layoutBrand = layoutBrand;
    this.layoutCard = layoutCard;
    this.progressBar = progressBar;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than the
    // parent. The parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_google_sign_in, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleSignInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before the lookup. On a null result the break leaves id holding the
    // missing view's id for the message below.
    missingId: {
      id = R.id.btnGoogleSignIn;
      MaterialButton btnGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSignIn == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.layoutBrand;
      LinearLayout layoutBrand = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrand == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      CardView layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded.
      return new ActivityGoogleSignInBinding((ConstraintLayout) rootView, btnGoogleSignIn, imgLogo,
          layoutBrand, layoutCard, progressBar, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised at bind time, so a layout lacking a view fails here rather than on
    // the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
