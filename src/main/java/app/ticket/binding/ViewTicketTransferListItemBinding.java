/*
 * Binds the view_ticket_transfer_list_item layout: an icon, two text views and the LinearLayout
 * ticketCountList. Only the three-argument inflate() is offered, so callers always pass a parent
 * argument, which may be null. bind() resolves the four children in order, casts the root to
 * LinearLayout and builds the binding only when all are found, otherwise throwing a
 * NullPointerException naming the first missing id.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class ViewTicketTransferListItemBinding {
  private final LinearLayout rootView;

  public final ImageView iconTransferred;

  public final TextView textViewStamp;

  public final TextView textViewTarget;

  /**
   * Bound as a plain LinearLayout; any views placed inside it are not part of this binding.
   */
  public final LinearLayout ticketCountList;

  private ViewTicketTransferListItemBinding(LinearLayout rootView,
      ImageView iconTransferred, TextView textViewStamp,
      TextView textViewTarget, LinearLayout ticketCountList) {
    this.rootView = rootView;
    this.iconTransferred = iconTransferred;
    this.textViewStamp = textViewStamp;
    this.textViewTarget = textViewTarget;
    this.ticketCountList = ticketCountList;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false the root is returned unattached for the caller to add; true adds it
   * to parent at once and needs parent non-null.
   */
  public static ViewTicketTransferListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ticket_transfer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewTicketTransferListItemBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iconTransferred;
      ImageView iconTransferred = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconTransferred);
      if (iconTransferred != null) {
        id = R.id.textViewStamp;
        TextView textViewStamp = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewStamp);
        if (textViewStamp != null) {
          id = R.id.textViewTarget;
          TextView textViewTarget = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewTarget);
          if (textViewTarget != null) {
            id = R.id.ticketCountList;
            LinearLayout ticketCountList = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ticketCountList);
            if (ticketCountList != null) {
              return new ViewTicketTransferListItemBinding((LinearLayout) rootView, iconTransferred,
                  textViewStamp, textViewTarget, ticketCountList);
            }
          }
        }
      }
      // Reached only after a null lookup; e.g. iconTransferred and textViewStamp found but
      // textViewTarget null leaves id at R.id.textViewTarget.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
