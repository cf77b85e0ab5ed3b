/*
 * Holds typed references to the four views of the saved layout: a button, an empty-state panel, a
 * list and a count badge. Either inflate overload builds the tree from R.layout.fragment_saved and
 * hands it to bind. bind resolves each id, then calls the private constructor. The first id that
 * is absent, or a root that is not a LinearLayout, makes bind throw instead of returning.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welrivex.scltenders.R;

public final class FragmentSavedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnExploreBidsFromSaved;

  @NonNull
  public final LinearLayout layoutSavedEmpty;

  @NonNull
  public final RecyclerView rvSavedTendersList;

  @NonNull
  public final TextView tvSavedCountBadge;

  /**
   * Only bind calls this, after all four lookups succeed, so every field is non-null.
   */
  private FragmentSavedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnExploreBidsFromSaved, @NonNull LinearLayout layoutSavedEmpty,
      @NonNull RecyclerView rvSavedTendersList, @NonNull TextView tvSavedCountBadge) {
    this.rootView = rootView;
    this.btnExploreBidsFromSaved = btnExploreBidsFromSaved;
    this.layoutSavedEmpty = layoutSavedEmpty;
    this.rvSavedTendersList = rvSavedTendersList;
    this.tvSavedCountBadge = tvSavedCountBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params; attaching happens below when
    // requested.
    View root = inflater.inflate(R.layout.fragment_saved, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // When a lookup fails, id holds its value as control reaches the error path. If
    // layoutSavedEmpty is missing, the message names it and the last two ids are never checked.
    missingId: {
      id = R.id.btnExploreBidsFromSaved;
      MaterialButton btnExploreBidsFromSaved = ViewBindings.findChildViewById(rootView, id);
      if (btnExploreBidsFromSaved == null) {
        break missingId;
      }

      id = R.id.layoutSavedEmpty;
      LinearLayout layoutSavedEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutSavedEmpty == null) {
        break missingId;
      }

      id = R.id.rvSavedTendersList;
      RecyclerView rvSavedTendersList = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedTendersList == null) {
        break missingId;
      }

      id = R.id.tvSavedCountBadge;
      TextView tvSavedCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedCountBadge == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if it is not a LinearLayout.
      return new FragmentSavedBinding((LinearLayout) rootView, btnExploreBidsFromSaved,
          layoutSavedEmpty, rvSavedTendersList, tvSavedCountBadge);
    }
    // The message uses the id's resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
