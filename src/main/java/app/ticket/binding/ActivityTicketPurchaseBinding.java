/*
 * Binds the activity_ticket_purchase layout: a nested ButtonBarBinding for the cancelNextButton
 * subtree, three FrameLayouts and a PurchaseStepView. inflate() creates the tree and passes the
 * root to bind(), which resolves the children in a fixed order and builds the instance only when
 * all are found. Unlike the other lookups, the cancelNextButton view is not stored directly but
 * wrapped by ButtonBarBinding.bind(), so callers reach its inner views through that object.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.selroren.ticket.R;
import jp.selroren.ticket.view.PurchaseStepView;
import androidx.viewbinding.ViewBindings;

public final class ActivityTicketPurchaseBinding {
  private final ConstraintLayout rootView;

  /**
   * Built from the view with id cancelNextButton, not that view itself; the field is non-null once
   * an instance exists.
   */
  public final ButtonBarBinding cancelNextButton;

  public final FrameLayout confirmButtonLayout;

  public final FrameLayout loginFrame;

  public final FrameLayout purchaseFragmentContainer;

  public final PurchaseStepView stepViewContainer;

  private ActivityTicketPurchaseBinding(ConstraintLayout rootView,
      ButtonBarBinding cancelNextButton, FrameLayout confirmButtonLayout,
      FrameLayout loginFrame, FrameLayout purchaseFragmentContainer,
      PurchaseStepView stepViewContainer) {
    this.rootView = rootView;
    this.cancelNextButton = cancelNextButton;
    this.confirmButtonLayout = confirmButtonLayout;
    this.loginFrame = loginFrame;
    this.purchaseFragmentContainer = purchaseFragmentContainer;
    this.stepViewContainer = stepViewContainer;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTicketPurchaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand after inflating with attachToRoot false, so bind() gets the layout root;
   * parent must be non-null when attachToParent is true.
   */
  public static ActivityTicketPurchaseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTicketPurchaseBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.cancelNextButton;
      // Fetched as a plain View because it is handed to ButtonBarBinding.bind() rather than cast
      // here.
      View cancelNextButton = ViewBindings.findChildViewById(rootView, R.id.cancelNextButton);
      if (cancelNextButton != null) {
        // Runs before the remaining lookups, so anything it throws surfaces ahead of a missing
        // confirmButtonLayout or any later view.
        ButtonBarBinding binding_cancelNextButton = ButtonBarBinding.bind(cancelNextButton);
        id = R.id.confirmButtonLayout;
        FrameLayout confirmButtonLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.confirmButtonLayout);
        if (confirmButtonLayout != null) {
          id = R.id.loginFrame;
          FrameLayout loginFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.loginFrame);
          if (loginFrame != null) {
            id = R.id.purchaseFragmentContainer;
            FrameLayout purchaseFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.purchaseFragmentContainer);
            if (purchaseFragmentContainer != null) {
              id = R.id.stepViewContainer;
              PurchaseStepView stepViewContainer = (PurchaseStepView) ViewBindings.findChildViewById(rootView, R.id.stepViewContainer);
              if (stepViewContainer != null) {
                return new ActivityTicketPurchaseBinding((ConstraintLayout) rootView, binding_cancelNextButton,
                    confirmButtonLayout, loginFrame, purchaseFragmentContainer, stepViewContainer);
              }
            }
          }
        }
      }
      // Reached only after a failed lookup, with id naming that view; e.g. a missing
      // stepViewContainer leaves id at R.id.stepViewContainer.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
