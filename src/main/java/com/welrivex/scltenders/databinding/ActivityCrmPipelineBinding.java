/*
 * Holds typed references to the views of the CRM pipeline screen layout, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which finds each of
 * the nine child views by id and only then calls the private constructor. A missing view stops
 * binding with a NullPointerException naming the first id not found, so a returned instance always
 * has every field set.
 */
package com.welrivex.scltenders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.welrivex.scltenders.R;

/**
 * Every field is final and is assigned once in the constructor, and only bind calls the
 * constructor.
 */
public final class ActivityCrmPipelineBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout. bind casts the passed root to this type, so a layout
   * whose root is another view class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddCrmItem;

  @NonNull
  public final ImageButton btnBackCrm;

  @NonNull
  public final TextInputEditText etCrmBidNo;

  @NonNull
  public final TextInputEditText etCrmNotes;

  @NonNull
  public final TextInputEditText etCrmTitle;

  @NonNull
  public final LinearLayout layoutCrmList;

  @NonNull
  public final ProgressBar pbCrmLoading;

  @NonNull
  public final ScrollView scrollCrm;

  @NonNull
  public final LinearLayout topToolbarCrm;

  /**
   * Private so that instances come only from bind, after each view has been checked for null.
   */
  private ActivityCrmPipelineBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddCrmItem, @NonNull ImageButton btnBackCrm,
      @NonNull TextInputEditText etCrmBidNo, @NonNull TextInputEditText etCrmNotes,
      @NonNull TextInputEditText etCrmTitle, @NonNull LinearLayout layoutCrmList,
      @NonNull ProgressBar pbCrmLoading, @NonNull ScrollView scrollCrm,
      @NonNull LinearLayout topToolbarCrm) {
    this.rootView = rootView;
    this.btnAddCrmItem = btnAddCrmItem;
    this.btnBackCrm = btnBackCrm;
    this.etCrmBidNo = etCrmBidNo;
    this.etCrmNotes = etCrmNotes;
    this.etCrmTitle = etCrmTitle;
    this.layoutCrmList = layoutCrmList;
    this.pbCrmLoading = pbCrmLoading;
    this.scrollCrm = scrollCrm;
    this.topToolbarCrm = topToolbarCrm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrmPipelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and its caller
    // decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrmPipelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent, when given, so the root gets layout parameters generated by it. It
    // never attaches here; attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_crm_pipeline, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrmPipelineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. When a lookup returns null and breaks out
    // of this block, id still names the view that was missing.
    missingId: {
      id = R.id.btnAddCrmItem;
      MaterialButton btnAddCrmItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCrmItem == null) {
        break missingId;
      }

      id = R.id.btnBackCrm;
      ImageButton btnBackCrm = ViewBindings.findChildViewById(rootView, id);
      if (btnBackCrm == null) {
        break missingId;
      }

      id = R.id.etCrmBidNo;
      TextInputEditText etCrmBidNo = ViewBindings.findChildViewById(rootView, id);
      if (etCrmBidNo == null) {
        break missingId;
      }

      id = R.id.etCrmNotes;
      TextInputEditText etCrmNotes = ViewBindings.findChildViewById(rootView, id);
      if (etCrmNotes == null) {
        break missingId;
      }

      id = R.id.etCrmTitle;
      TextInputEditText etCrmTitle = ViewBindings.findChildViewById(rootView, id);
      if (etCrmTitle == null) {
        break missingId;
      }

      id = R.id.layoutCrmList;
      LinearLayout layoutCrmList = ViewBindings.findChildViewById(rootView, id);
      if (layoutCrmList == null) {
        break missingId;
      }

      id = R.id.pbCrmLoading;
      ProgressBar pbCrmLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCrmLoading == null) {
        break missingId;
      }

      id = R.id.scrollCrm;
      ScrollView scrollCrm = ViewBindings.findChildViewById(rootView, id);
      if (scrollCrm == null) {
        break missingId;
      }

      id = R.id.topToolbarCrm;
      LinearLayout topToolbarCrm = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarCrm == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. The checks run in field order, so if
      // etCrmNotes and layoutCrmList were both missing, the error would name etCrmNotes and stop
      // there.
      return new ActivityCrmPipelineBinding((LinearLayout) rootView, btnAddCrmItem, btnBackCrm,
          etCrmBidNo, etCrmNotes, etCrmTitle, layoutCrmList, pbCrmLoading, scrollCrm,
          topToolbarCrm);
    }
    // getResourceName turns the numeric id into its full name of package, type and entry, giving
    // messages that end in something like id/btnBackCrm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
