/*
 * Wraps one inflated dialog_filters layout, whose root is a NestedScrollView, and exposes eighteen
 * child views as typed final fields. They are a button, a text view, two chip groups, ten chips,
 * three radio buttons and their radio group. The inflate overloads build the tree and pass it to
 * bind, which looks up every view by id in a fixed order. The binding is constructed only when all
 * views are found; a missing view makes bind throw naming that id, so no partly filled binding is
 * returned.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.welrivex.scltenders.R;

public final class DialogFiltersBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, unlike the LinearLayout roots of the other bindings. bind casts to
   * this type, so the layout's root must stay a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnApplyFilters;

  /**
   * Declared as a TextView despite its name, so callers get TextView methods only. If the view
   * with this id is not a TextView, bind fails with ClassCastException at the lookup.
   */
  @NonNull
  public final TextView btnResetFilters;

  /**
   * The chips are exposed both as separate fields and through their groups. This class links no
   * chip to a group, so which group holds which chip is set by the layout alone.
   */
  @NonNull
  public final ChipGroup cgStates;

  @NonNull
  public final ChipGroup cgValueBracket;

  @NonNull
  public final Chip chipStateDelhi;

  @NonNull
  public final Chip chipStateGujarat;

  @NonNull
  public final Chip chipStateKerala;

  @NonNull
  public final Chip chipStateTelangana;

  @NonNull
  public final Chip chipStateUP;

  @NonNull
  public final Chip chipVal100Cr;

  @NonNull
  public final Chip chipVal10Cr;

  @NonNull
  public final Chip chipVal25Cr;

  @NonNull
  public final Chip chipVal2Cr;

  @NonNull
  public final Chip chipVal500Cr;

  @NonNull
  public final RadioButton rbSortClosing;

  @NonNull
  public final RadioButton rbSortRecent;

  @NonNull
  public final RadioButton rbSortTop;

  /**
   * Found separately from its three radio buttons, and this class neither reads nor sets the
   * checked choice.
   */
  @NonNull
  public final RadioGroup rgSort;

  /**
   * Nineteen parameters are assigned in declaration order. bind's call must list them in that same
   * order, and because ten of them share the type Chip, a swapped pair would still compile.
   */
  private DialogFiltersBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnApplyFilters, @NonNull TextView btnResetFilters,
      @NonNull ChipGroup cgStates, @NonNull ChipGroup cgValueBracket, @NonNull Chip chipStateDelhi,
      @NonNull Chip chipStateGujarat, @NonNull Chip chipStateKerala, @NonNull Chip chipStateTelangana,
      @NonNull Chip chipStateUP, @NonNull Chip chipVal100Cr, @NonNull Chip chipVal10Cr,
      @NonNull Chip chipVal25Cr, @NonNull Chip chipVal2Cr, @NonNull Chip chipVal500Cr,
      @NonNull RadioButton rbSortClosing, @NonNull RadioButton rbSortRecent,
      @NonNull RadioButton rbSortTop, @NonNull RadioGroup rgSort) {
    this.rootView = rootView;
    this.btnApplyFilters = btnApplyFilters;
    this.btnResetFilters = btnResetFilters;
    this.cgStates = cgStates;
    this.cgValueBracket = cgValueBracket;
    this.chipStateDelhi = chipStateDelhi;
    this.chipStateGujarat = chipStateGujarat;
    this.chipStateKerala = chipStateKerala;
    this.chipStateTelangana = chipStateTelangana;
    this.chipStateUP = chipStateUP;
    this.chipVal100Cr = chipVal100Cr;
    this.chipVal10Cr = chipVal10Cr;
    this.chipVal25Cr = chipVal25Cr;
    this.chipVal2Cr = chipVal2Cr;
    this.chipVal500Cr = chipVal500Cr;
    this.rbSortClosing = rbSortClosing;
    this.rbSortRecent = rbSortRecent;
    this.rbSortTop = rbSortTop;
    this.rgSort = rgSort;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView instance on every call, and every child field lies beneath
    // it.
    return rootView;
  }

  @NonNull
  public static DialogFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by addView below only when
    // asked.
    View root = inflater.inflate(R.layout.dialog_filters, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the root is already in the parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogFiltersBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups follow the alphabetical order of id names, which is why chipVal100Cr comes before
    // chipVal10Cr and chipVal25Cr before chipVal2Cr. With both chipVal2Cr and rgSort absent, the
    // error names chipVal2Cr.
    missingId: {
      id = R.id.btnApplyFilters;
      MaterialButton btnApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilters == null) {
        break missingId;
      }

      id = R.id.btnResetFilters;
      TextView btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
        break missingId;
      }

      id = R.id.cgStates;
      ChipGroup cgStates = ViewBindings.findChildViewById(rootView, id);
      if (cgStates == null) {
        break missingId;
      }

      id = R.id.cgValueBracket;
      ChipGroup cgValueBracket = ViewBindings.findChildViewById(rootView, id);
      if (cgValueBracket == null) {
        break missingId;
      }

      id = R.id.chipStateDelhi;
      Chip chipStateDelhi = ViewBindings.findChildViewById(rootView, id);
      if (chipStateDelhi == null) {
        break missingId;
      }

      id = R.id.chipStateGujarat;
      Chip chipStateGujarat = ViewBindings.findChildViewById(rootView, id);
      if (chipStateGujarat == null) {
        break missingId;
      }

      id = R.id.chipStateKerala;
      Chip chipStateKerala = ViewBindings.findChildViewById(rootView, id);
      if (chipStateKerala == null) {
        break missingId;
      }

      id = R.id.chipStateTelangana;
      Chip chipStateTelangana = ViewBindings.findChildViewById(rootView, id);
      if (chipStateTelangana == null) {
        break missingId;
      }

      id = R.id.chipStateUP;
      Chip chipStateUP = ViewBindings.findChildViewById(rootView, id);
      if (chipStateUP == null) {
        break missingId;
      }

      // In string order '0' sorts before 'C', so "chipVal100Cr" precedes "chipVal10Cr", and the
      // same rule places chipVal25Cr before chipVal2Cr.
      id = R.id.chipVal100Cr;
      Chip chipVal100Cr = ViewBindings.findChildViewById(rootView, id);
      if (chipVal100Cr == null) {
        break missingId;
      }

      id = R.id.chipVal10Cr;
      Chip chipVal10Cr = ViewBindings.findChildViewById(rootView, id);
      if (chipVal10Cr == null) {
        break missingId;
      }

      id = R.id.chipVal25Cr;
      Chip chipVal25Cr = ViewBindings.findChildViewById(rootView, id);
      if (chipVal25Cr == null) {
        break missingId;
      }

      id = R.id.chipVal2Cr;
      Chip chipVal2Cr = ViewBindings.findChildViewById(rootView, id);
      if (chipVal2Cr == null) {
        break missingId;
      }

      id = R.id.chipVal500Cr;
      Chip chipVal500Cr = ViewBindings.findChildViewById(rootView, id);
      if (chipVal500Cr == null) {
        break missingId;
      }

      // The sort radio buttons are looked up before their group only because "rb" sorts before
      // "rg". The lookups do not depend on each other, so this order matters only for which id
      // gets reported.
      id = R.id.rbSortClosing;
      RadioButton rbSortClosing = ViewBindings.findChildViewById(rootView, id);
      if (rbSortClosing == null) {
        break missingId;
      }

      id = R.id.rbSortRecent;
      RadioButton rbSortRecent = ViewBindings.findChildViewById(rootView, id);
      if (rbSortRecent == null) {
        break missingId;
      }

      id = R.id.rbSortTop;
      RadioButton rbSortTop = ViewBindings.findChildViewById(rootView, id);
      if (rbSortTop == null) {
        break missingId;
      }

      id = R.id.rgSort;
      RadioGroup rgSort = ViewBindings.findChildViewById(rootView, id);
      if (rgSort == null) {
        break missingId;
      }

      // The cast runs only after all eighteen lookups succeed, so a root of another type fails
      // here with ClassCastException rather than with a missing-view message.
      return new DialogFiltersBinding((NestedScrollView) rootView, btnApplyFilters, btnResetFilters,
          cgStates, cgValueBracket, chipStateDelhi, chipStateGujarat, chipStateKerala,
          chipStateTelangana, chipStateUP, chipVal100Cr, chipVal10Cr, chipVal25Cr, chipVal2Cr,
          chipVal500Cr, rbSortClosing, rbSortRecent, rbSortTop, rgSort);
    }
    // id holds the failing id because each assignment precedes its lookup. The message carries the
    // full name, e.g. "Missing required view with ID: com.welrivex.scltenders:id/rgSort".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
