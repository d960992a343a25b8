/*
 * Binds the fragment_ticket_payment layout, whose only required child is a PurchasePaymentView
 * stored in layoutPayment. inflate() creates the tree and passes its root to bind(), which looks
 * up that child, casts the root to ConstraintLayout and builds the binding; if the child is
 * missing, a NullPointerException names its id.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.selroren.ticket.R;
import jp.selroren.ticket.view.PurchasePaymentView;
import androidx.viewbinding.ViewBindings;

public final class FragmentTicketPaymentBinding {
  private final ConstraintLayout rootView;

  public final PurchasePaymentView layoutPayment;

  private FragmentTicketPaymentBinding(ConstraintLayout rootView,
      PurchasePaymentView layoutPayment) {
    this.rootView = rootView;
    this.layoutPayment = layoutPayment;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentTicketPaymentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand after inflating with attachToRoot false, so bind() gets the layout root;
   * parent must be non-null when attachToParent is true.
   */
  public static FragmentTicketPaymentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ticket_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTicketPaymentBinding bind(View rootView) {
    // Looks up the required child; reports it by name when missing.
    int id;
    missingId: {
      id = R.id.layoutPayment;
      PurchasePaymentView layoutPayment = (PurchasePaymentView) ViewBindings.findChildViewById(rootView, R.id.layoutPayment);
      if (layoutPayment != null) {
        return new FragmentTicketPaymentBinding((ConstraintLayout) rootView, layoutPayment);
      }
      // Reached only when layoutPayment is null, with id still R.id.layoutPayment.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
