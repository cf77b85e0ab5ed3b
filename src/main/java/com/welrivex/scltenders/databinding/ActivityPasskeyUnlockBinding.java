/*
 * Holds typed references to the views of the passkey unlock layout, whose root is a
 * ConstraintLayout. Callers get an instance from inflate, which inflates the layout and hands its
 * root to bind, or call bind directly on a tree already inflated from that layout. bind looks up
 * each required child by ID and throws a NullPointerException naming the first one it cannot find.
 * Once built, the instance never changes, and its fields stay tied to that one view tree.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.welrivex.scltenders.R;

public final class ActivityPasskeyUnlockBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; in this class it is the same object as rootPasskey.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSignOut;

  @NonNull
  public final MaterialButton btnUnlock;

  @NonNull
  public final ShapeableImageView imgAvatar;

  @NonNull
  public final MaterialCardView layoutCard;

  @NonNull
  public final LinearLayout layoutUserInfo;

  /**
   * Not looked up by ID: bind fills it by casting the root view itself, so it always refers to the
   * same ConstraintLayout as getRoot.
   */
  @NonNull
  public final ConstraintLayout rootPasskey;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWelcomeBack;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityPasskeyUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSignOut, @NonNull MaterialButton btnUnlock,
      @NonNull ShapeableImageView imgAvatar, @NonNull MaterialCardView layoutCard,
      @NonNull LinearLayout layoutUserInfo, @NonNull ConstraintLayout rootPasskey,
      @NonNull TextView tvError, @NonNull TextView tvUserEmail, @NonNull TextView tvUserName,
      @NonNull TextView tvWelcomeBack) {
    this.rootView = rootView;
    this.btnSignOut = btnSignOut;
    this.btnUnlock = btnUnlock;
    this.imgAvatar = imgAvatar;
    this.layoutCard = layoutCard;
    this.layoutUserInfo = layoutUserInfo;
    this.rootPasskey = rootPasskey;
    this.tvError = tvError;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
    this.tvWelcomeBack = tvWelcomeBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityPasskeyUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasskeyUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters;
    // attaching happens separately below, and when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_passkey_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasskeyUnlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a lookup returns null and the
    // block is left, id still names the missing view. If btnSignOut and btnUnlock are found but
    // imgAvatar is not, the exception reports R.id.imgAvatar and the later lookups never run.
    missingId: {
      id = R.id.btnSignOut;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // which is why the root is taken by a cast below instead.
      MaterialButton btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      MaterialButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ShapeableImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      MaterialCardView layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException instead of
      // the missing-view error.
      ConstraintLayout rootPasskey = (ConstraintLayout) rootView;

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvUserEmail;
      TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvWelcomeBack;
      TextView tvWelcomeBack = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeBack == null) {
        break missingId;
      }

      return new ActivityPasskeyUnlockBinding((ConstraintLayout) rootView, btnSignOut, btnUnlock,
          imgAvatar, layoutCard, layoutUserInfo, rootPasskey, tvError, tvUserEmail, tvUserName,
          tvWelcomeBack);
    }
    // Only the first missing ID is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
