/*
 * Connects the counter row layout, view_ticket_transfer_list_count, to typed references: minus and
 * plus buttons, plus count, date and price text views, under a LinearLayout root. Only the
 * three-argument inflate is offered. bind resolves the five children in a fixed order. The binding
 * holds references only and sets no listeners or text, leaving button handling and the shown count
 * to whoever uses it.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

public final class ViewTicketTransferListCountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonMinus;

  @NonNull
  public final Button buttonPlus;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewPrice;

  private ViewTicketTransferListCountBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonMinus, @NonNull Button buttonPlus, @NonNull TextView textViewCount,
      @NonNull TextView textViewDate, @NonNull TextView textViewPrice) {
    this.rootView = rootView;
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
    this.textViewCount = textViewCount;
    this.textViewDate = textViewDate;
    this.textViewPrice = textViewPrice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTicketTransferListCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true; that case needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_ticket_transfer_list_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTicketTransferListCountBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Order is buttonMinus, buttonPlus, textViewCount, textViewDate, textViewPrice; if both
    // buttons were missing, only buttonMinus would be named.
    missingId: {
      id = R.id.buttonMinus;
      Button buttonMinus = ViewBindings.findChildViewById(rootView, R.id.buttonMinus);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.buttonPlus;
      Button buttonPlus = ViewBindings.findChildViewById(rootView, R.id.buttonPlus);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, R.id.textViewCount);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, R.id.textViewDate);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, R.id.textViewPrice);
      if (textViewPrice == null) {
        break missingId;
      }

      // Unchecked cast of the root to LinearLayout; any other root type throws ClassCastException
      // here, after the five lookups pass.
      return new ViewTicketTransferListCountBinding((LinearLayout) rootView, buttonMinus,
          buttonPlus, textViewCount, textViewDate, textViewPrice);
    }
    // The numeric ID becomes its resource name so the failure message points at the missing view
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
