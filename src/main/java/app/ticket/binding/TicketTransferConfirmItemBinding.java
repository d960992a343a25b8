/*
 * Connects one row layout of the transfer confirmation list,
 * view_ticket_transfer_confirm_list_item, to typed references: a nested LinearLayout and four text
 * views under a LinearLayout root. Only the three-argument inflate is offered, so each call names
 * a parent and chooses whether to attach. bind resolves the five children in a fixed order and
 * throws a NullPointerException naming the first absent ID.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

public final class TicketTransferConfirmItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutId;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewTarget;

  private TicketTransferConfirmItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutId, @NonNull TextView textViewCount,
      @NonNull TextView textViewDate, @NonNull TextView textViewPrice,
      @NonNull TextView textViewTarget) {
    this.rootView = rootView;
    this.linearLayoutId = linearLayoutId;
    this.textViewCount = textViewCount;
    this.textViewDate = textViewDate;
    this.textViewPrice = textViewPrice;
    this.textViewTarget = textViewTarget;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketTransferConfirmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the row is added to parent by addView, which
    // fails with NullPointerException if parent is null. Each call produces a new row and a new
    // binding.
    View root = inflater.inflate(R.layout.view_ticket_transfer_confirm_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketTransferConfirmItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Order is linearLayoutId, textViewCount, textViewDate, textViewPrice, textViewTarget; the
    // first absent one is the one reported.
    missingId: {
      id = R.id.linearLayoutId;
      LinearLayout linearLayoutId = ViewBindings.findChildViewById(rootView, R.id.linearLayoutId);
      if (linearLayoutId == null) {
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

      id = R.id.textViewTarget;
      TextView textViewTarget = ViewBindings.findChildViewById(rootView, R.id.textViewTarget);
      if (textViewTarget == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a LinearLayout throws ClassCastException here, after
      // all five lookups pass.
      return new TicketTransferConfirmItemBinding((LinearLayout) rootView, linearLayoutId,
          textViewCount, textViewDate, textViewPrice, textViewTarget);
    }
    // Reached only through a break, when id holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
