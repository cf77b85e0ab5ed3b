/*
 * Holds typed references to the four text views of the suggestion-item layout so callers do not
 * repeat id lookups. Callers either inflate the layout, which ends in bind, or pass an already
 * inflated view to bind. bind resolves each child and the root, and it fails with an exception
 * that names the first id it cannot find.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrivex.scltenders.R;

public final class ItemSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSuggestionIcon;

  @NonNull
  public final TextView tvSuggestionSubtitle;

  @NonNull
  public final TextView tvSuggestionTitle;

  @NonNull
  public final TextView tvSuggestionType;

  private ItemSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSuggestionIcon, @NonNull TextView tvSuggestionSubtitle,
      @NonNull TextView tvSuggestionTitle, @NonNull TextView tvSuggestionType) {
    this.rootView = rootView;
    this.tvSuggestionIcon = tvSuggestionIcon;
    this.tvSuggestionSubtitle = tvSuggestionSubtitle;
    this.tvSuggestionTitle = tvSuggestionTitle;
    this.tvSuggestionType = tvSuggestionType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, and it is added by hand afterwards; a non-null
    // parent still supplies layout params. parent must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the first missing view;
    // with tvSuggestionIcon found and tvSuggestionSubtitle absent, the message names
    // tvSuggestionSubtitle.
    missingId: {
      id = R.id.tvSuggestionIcon;
      TextView tvSuggestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionIcon == null) {
        break missingId;
      }

      id = R.id.tvSuggestionSubtitle;
      TextView tvSuggestionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSuggestionTitle;
      TextView tvSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionTitle == null) {
        break missingId;
      }

      id = R.id.tvSuggestionType;
      TextView tvSuggestionType = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionType == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a LinearLayout.
      return new ItemSuggestionBinding((LinearLayout) rootView, tvSuggestionIcon,
          tvSuggestionSubtitle, tvSuggestionTitle, tvSuggestionType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
