/*
 * Wraps one inflated activity_tool_workspace layout and exposes its fifteen child views as typed
 * final fields, so callers reach them without their own id lookups or casts. The inflate overloads
 * build the view tree from the layout resource and hand it to bind. bind resolves every child by
 * id and constructs the binding around the root only after all of them are found. If any view is
 * missing, bind throws instead of returning a partial binding, so a returned binding always has
 * every field set and is not changed afterwards.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welrivex.scltenders.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot, and the private
 * constructor leaves bind as the only way to obtain an instance.
 */
public final class ActivityToolWorkspaceBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the passed view to that type, so the layout's root
   * must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBackToolWork;

  @NonNull
  public final MaterialButton btnCopyResultText;

  @NonNull
  public final MaterialButton btnExportResultPdf;

  @NonNull
  public final MaterialButton btnOpenGeneratedFile;

  @NonNull
  public final MaterialButton btnRunTool;

  @NonNull
  public final MaterialCardView cardToolOutput;

  @NonNull
  public final LinearLayout layoutDynamicFields;

  @NonNull
  public final ProgressBar pbToolWorking;

  @NonNull
  public final ScrollView scrollToolWork;

  @NonNull
  public final LinearLayout topToolbarToolWork;

  @NonNull
  public final TextView tvToolCategoryLabel;

  @NonNull
  public final TextView tvToolDesc;

  @NonNull
  public final TextView tvToolResultBody;

  @NonNull
  public final TextView tvToolResultHeadline;

  @NonNull
  public final TextView tvToolTitle;

  /**
   * Stores each argument unchanged. bind passes them in field order, so adding a view means
   * extending the field list, this parameter list and the call in bind together.
   */
  private ActivityToolWorkspaceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBackToolWork, @NonNull MaterialButton btnCopyResultText,
      @NonNull MaterialButton btnExportResultPdf, @NonNull MaterialButton btnOpenGeneratedFile,
      @NonNull MaterialButton btnRunTool, @NonNull MaterialCardView cardToolOutput,
      @NonNull LinearLayout layoutDynamicFields, @NonNull ProgressBar pbToolWorking,
      @NonNull ScrollView scrollToolWork, @NonNull LinearLayout topToolbarToolWork,
      @NonNull TextView tvToolCategoryLabel, @NonNull TextView tvToolDesc,
      @NonNull TextView tvToolResultBody, @NonNull TextView tvToolResultHeadline,
      @NonNull TextView tvToolTitle) {
    this.rootView = rootView;
    this.btnBackToolWork = btnBackToolWork;
    this.btnCopyResultText = btnCopyResultText;
    this.btnExportResultPdf = btnExportResultPdf;
    this.btnOpenGeneratedFile = btnOpenGeneratedFile;
    this.btnRunTool = btnRunTool;
    this.cardToolOutput = cardToolOutput;
    this.layoutDynamicFields = layoutDynamicFields;
    this.pbToolWorking = pbToolWorking;
    this.scrollToolWork = scrollToolWork;
    this.topToolbarToolWork = topToolbarToolWork;
    this.tvToolCategoryLabel = tvToolCategoryLabel;
    this.tvToolDesc = tvToolDesc;
    this.tvToolResultBody = tvToolResultBody;
    this.tvToolResultHeadline = tvToolResultHeadline;
    this.tvToolTitle = tvToolTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance on every call, and all the child fields live beneath it.
    return rootView;
  }

  @NonNull
  public static ActivityToolWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is still passed so the inflater can build
    // layout params for the root from it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_tool_workspace, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * The ids are looked up under rootView, and rootView itself must be a LinearLayout for the final
   * cast to succeed.
   */
  @NonNull
  public static ActivityToolWorkspaceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, so reaching
    // the return inside it means every view was found.
    missingId: {
      // Lookups run in alphabetical order of id names. If both btnBackToolWork and tvToolTitle are
      // absent, only btnBackToolWork is reported.
      id = R.id.btnBackToolWork;
      ImageButton btnBackToolWork = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToolWork == null) {
        break missingId;
      }

      id = R.id.btnCopyResultText;
      MaterialButton btnCopyResultText = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyResultText == null) {
        break missingId;
      }

      id = R.id.btnExportResultPdf;
      MaterialButton btnExportResultPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnExportResultPdf == null) {
        break missingId;
      }

      id = R.id.btnOpenGeneratedFile;
      MaterialButton btnOpenGeneratedFile = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenGeneratedFile == null) {
        break missingId;
      }

      id = R.id.btnRunTool;
      MaterialButton btnRunTool = ViewBindings.findChildViewById(rootView, id);
      if (btnRunTool == null) {
        break missingId;
      }

      id = R.id.cardToolOutput;
      MaterialCardView cardToolOutput = ViewBindings.findChildViewById(rootView, id);
      if (cardToolOutput == null) {
        break missingId;
      }

      id = R.id.layoutDynamicFields;
      LinearLayout layoutDynamicFields = ViewBindings.findChildViewById(rootView, id);
      if (layoutDynamicFields == null) {
        break missingId;
      }

      id = R.id.pbToolWorking;
      ProgressBar pbToolWorking = ViewBindings.findChildViewById(rootView, id);
      if (pbToolWorking == null) {
        break missingId;
      }

      id = R.id.scrollToolWork;
      ScrollView scrollToolWork = ViewBindings.findChildViewById(rootView, id);
      if (scrollToolWork == null) {
        break missingId;
      }

      id = R.id.topToolbarToolWork;
      LinearLayout topToolbarToolWork = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarToolWork == null) {
        break missingId;
      }

      id = R.id.tvToolCategoryLabel;
      TextView tvToolCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvToolCategoryLabel == null) {
        break missingId;
      }

      id = R.id.tvToolDesc;
      TextView tvToolDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvToolDesc == null) {
        break missingId;
      }

      id = R.id.tvToolResultBody;
      TextView tvToolResultBody = ViewBindings.findChildViewById(rootView, id);
      if (tvToolResultBody == null) {
        break missingId;
      }

      id = R.id.tvToolResultHeadline;
      TextView tvToolResultHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvToolResultHeadline == null) {
        break missingId;
      }

      id = R.id.tvToolTitle;
      TextView tvToolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolTitle == null) {
        break missingId;
      }

      // The cast is the last step and is not checked beforehand, so a root of the wrong type fails
      // here with ClassCastException rather than with a missing-view message.
      return new ActivityToolWorkspaceBinding((LinearLayout) rootView, btnBackToolWork,
          btnCopyResultText, btnExportResultPdf, btnOpenGeneratedFile, btnRunTool, cardToolOutput,
          layoutDynamicFields, pbToolWorking, scrollToolWork, topToolbarToolWork,
          tvToolCategoryLabel, tvToolDesc, tvToolResultBody, tvToolResultHeadline, tvToolTitle);
    }
    // id still holds the id whose lookup failed, because each assignment comes before its lookup.
    // getResourceName gives the full "package:type/entry" form, so a missing title yields "Missing
    // required view with ID: com.welrivex.scltenders:id/tvToolTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
