/*
 * Binds the activity_use_coupon layout's EditText, its TextView and the subtree at ID
 * buttonLayout, which is wrapped in a nested ButtonBarBinding. All three are kept in final fields.
 * inflate creates the tree and bind fills the fields, throwing a NullPointerException that names
 * the first absent ID.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

public final class UseCouponBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested binding; the views it holds are reached through this object, not through fields here.
   */
  public final ButtonBarBinding buttonLayout;

  public final EditText editTextCouponCode;

  public final TextView textCouponDesc;

  private UseCouponBinding(ConstraintLayout rootView, ButtonBarBinding buttonLayout,
      EditText editTextCouponCode, TextView textCouponDesc) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.editTextCouponCode = editTextCouponCode;
    this.textCouponDesc = textCouponDesc;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static UseCouponBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UseCouponBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attached by the inflater, so bind receives the layout root itself; a true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_use_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UseCouponBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.buttonLayout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // ButtonBarBinding.bind runs before the text views are looked up, so any failure it raises
      // propagates first and the checks below never run.
      ButtonBarBinding binding_buttonLayout = ButtonBarBinding.bind(buttonLayout);

      id = R.id.editTextCouponCode;
      EditText editTextCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextCouponCode == null) {
        break missingId;
      }

      id = R.id.textCouponDesc;
      TextView textCouponDesc = ViewBindings.findChildViewById(rootView, id);
      if (textCouponDesc == null) {
        break missingId;
      }

      return new UseCouponBinding((ConstraintLayout) rootView, binding_buttonLayout,
          editTextCouponCode, textCouponDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
