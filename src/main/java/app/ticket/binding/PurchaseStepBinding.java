/*
 * Collects typed references to the nineteen child views of the layout_purchase_step layout: five
 * numbered image views, five numbered text views, five numbered LinearLayout containers, an inner
 * ConstraintLayout and three further text views. inflate creates the tree from that layout, and
 * bind fills the fields through ID lookups in a fixed order. The object is built only if all
 * lookups succeed; otherwise a NullPointerException names the first absent ID. The numbered fields
 * form parallel sets, so the image, text and container for one step share the same number.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

public final class PurchaseStepBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it by casting the view it receives to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ImageView imagePurchaseStep1;

  public final ImageView imagePurchaseStep2;

  public final ImageView imagePurchaseStep3;

  public final ImageView imagePurchaseStep4;

  public final ImageView imagePurchaseStep5;

  /**
   * A ConstraintLayout nested below the root and separate from rootView; it is found by ID like
   * the other children.
   */
  public final ConstraintLayout standardStepContainer;

  public final LinearLayout stepContainer1;

  public final LinearLayout stepContainer2;

  public final LinearLayout stepContainer3;

  public final LinearLayout stepContainer4;

  public final LinearLayout stepContainer5;

  public final TextView textExhibitionTitle;

  public final TextView textProcessGuidance;

  public final TextView textPurchaseStep1;

  public final TextView textPurchaseStep2;

  public final TextView textPurchaseStep3;

  public final TextView textPurchaseStep4;

  public final TextView textPurchaseStep5;

  public final TextView textViewMailAddress;

  public ConstraintLayout getRoot() {
    return rootView;
  }

  private PurchaseStepBinding(ConstraintLayout rootView, ImageView imagePurchaseStep1,
      ImageView imagePurchaseStep2, ImageView imagePurchaseStep3, ImageView imagePurchaseStep4,
      ImageView imagePurchaseStep5, ConstraintLayout standardStepContainer,
      LinearLayout stepContainer1, LinearLayout stepContainer2, LinearLayout stepContainer3,
      LinearLayout stepContainer4, LinearLayout stepContainer5, TextView textExhibitionTitle,
      TextView textProcessGuidance, TextView textPurchaseStep1, TextView textPurchaseStep2,
      TextView textPurchaseStep3, TextView textPurchaseStep4, TextView textPurchaseStep5,
      TextView textViewMailAddress) {
    this.rootView = rootView;
    this.imagePurchaseStep1 = imagePurchaseStep1;
    this.imagePurchaseStep2 = imagePurchaseStep2;
    this.imagePurchaseStep3 = imagePurchaseStep3;
    this.imagePurchaseStep4 = imagePurchaseStep4;
    this.imagePurchaseStep5 = imagePurchaseStep5;
    this.standardStepContainer = standardStepContainer;
    this.stepContainer1 = stepContainer1;
    this.stepContainer2 = stepContainer2;
    this.stepContainer3 = stepContainer3;
    this.stepContainer4 = stepContainer4;
    this.stepContainer5 = stepContainer5;
    this.textExhibitionTitle = textExhibitionTitle;
    this.textProcessGuidance = textProcessGuidance;
    this.textPurchaseStep1 = textPurchaseStep1;
    this.textPurchaseStep2 = textPurchaseStep2;
    this.textPurchaseStep3 = textPurchaseStep3;
    this.textPurchaseStep4 = textPurchaseStep4;
    this.textPurchaseStep5 = textPurchaseStep5;
    this.textViewMailAddress = textViewMailAddress;
  }

  /**
   * Inflates the layout.
   */
  public static PurchaseStepBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root rather than the
    // parent, and attaching is then done by hand. parent may be null only while attachToParent is
    // false, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_purchase_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to the views.
   */
  public static PurchaseStepBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup, so on any break it names exactly the view that was not
    // found. When several views are absent, the order of the lookups decides which one is
    // reported.
    missingId: {
      // These IDs use underscores while the fields use camel case; the pairing of each field with
      // its ID is fixed by these lines, not by a naming rule.
      id = R.id.image_purchase_step1;
      ImageView imagePurchaseStep1 = ViewBindings.findChildViewById(rootView, id);
      if (imagePurchaseStep1 == null) {
        break missingId;
      }

      id = R.id.image_purchase_step2;
      ImageView imagePurchaseStep2 = ViewBindings.findChildViewById(rootView, id);
      if (imagePurchaseStep2 == null) {
        break missingId;
      }

      id = R.id.image_purchase_step3;
      ImageView imagePurchaseStep3 = ViewBindings.findChildViewById(rootView, id);
      if (imagePurchaseStep3 == null) {
        break missingId;
      }

      id = R.id.image_purchase_step4;
      ImageView imagePurchaseStep4 = ViewBindings.findChildViewById(rootView, id);
      if (imagePurchaseStep4 == null) {
        break missingId;
      }

      id = R.id.image_purchase_step5;
      ImageView imagePurchaseStep5 = ViewBindings.findChildViewById(rootView, id);
      if (imagePurchaseStep5 == null) {
        break missingId;
      }

      id = R.id.standard_step_container;
      // The result is typed ConstraintLayout; a view of another class at this ID throws
      // ClassCastException at this assignment instead of breaking out.
      ConstraintLayout standardStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (standardStepContainer == null) {
        break missingId;
      }

      id = R.id.step_container_1;
      LinearLayout stepContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer1 == null) {
        break missingId;
      }

      id = R.id.step_container_2;
      LinearLayout stepContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer2 == null) {
        break missingId;
      }

      id = R.id.step_container_3;
      LinearLayout stepContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer3 == null) {
        break missingId;
      }

      id = R.id.step_container_4;
      LinearLayout stepContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer4 == null) {
        break missingId;
      }

      id = R.id.step_container_5;
      LinearLayout stepContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer5 == null) {
        break missingId;
      }

      // The IDs switch to camel case here and return to underscores for the step texts below; each
      // field still maps to exactly one ID.
      id = R.id.textExhibitionTitle;
      TextView textExhibitionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textExhibitionTitle == null) {
        break missingId;
      }

      id = R.id.textProcessGuidance;
      TextView textProcessGuidance = ViewBindings.findChildViewById(rootView, id);
      if (textProcessGuidance == null) {
        break missingId;
      }

      id = R.id.text_purchase_step1;
      TextView textPurchaseStep1 = ViewBindings.findChildViewById(rootView, id);
      if (textPurchaseStep1 == null) {
        break missingId;
      }

      id = R.id.text_purchase_step2;
      TextView textPurchaseStep2 = ViewBindings.findChildViewById(rootView, id);
      if (textPurchaseStep2 == null) {
        break missingId;
      }

      id = R.id.text_purchase_step3;
      TextView textPurchaseStep3 = ViewBindings.findChildViewById(rootView, id);
      if (textPurchaseStep3 == null) {
        break missingId;
      }

      id = R.id.text_purchase_step4;
      TextView textPurchaseStep4 = ViewBindings.findChildViewById(rootView, id);
      if (textPurchaseStep4 == null) {
        break missingId;
      }

      id = R.id.text_purchase_step5;
      TextView textPurchaseStep5 = ViewBindings.findChildViewById(rootView, id);
      if (textPurchaseStep5 == null) {
        break missingId;
      }

      id = R.id.textViewMailAddress;
      TextView textViewMailAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewMailAddress == null) {
        break missingId;
      }

      // Several neighbouring constructor parameters share a type, so the argument order must match
      // the parameter list; a swap would still compile and bind fields to the wrong views.
      return new PurchaseStepBinding((ConstraintLayout) rootView, imagePurchaseStep1,
          imagePurchaseStep2, imagePurchaseStep3, imagePurchaseStep4, imagePurchaseStep5,
          standardStepContainer, stepContainer1, stepContainer2, stepContainer3, stepContainer4,
          stepContainer5, textExhibitionTitle, textProcessGuidance, textPurchaseStep1,
          textPurchaseStep2, textPurchaseStep3, textPurchaseStep4, textPurchaseStep5,
          textViewMailAddress);
    }
    // Example: if every view checked before step_container_3 exists but that one does not, id
    // equals R.id.step_container_3 here and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
