/*
 * Binds the ticket-info item layout, holding a LinearLayout for an id list and a ticket TextView.
 * Only the three-argument inflate exists, so callers always pass a parent, which may be null, and
 * an attach flag. bind checks both views and throws with the resource name of the first missing
 * one.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

/** Views of the view_ticket_info_item layout. */
public final class TicketInfoItemBinding {
  private final LinearLayout rootView;

  public final LinearLayout linearLayoutIdList;

  public final TextView textViewTicket;

  private TicketInfoItemBinding(LinearLayout rootView,
      LinearLayout linearLayoutIdList, TextView textViewTicket) {
    this.rootView = rootView;
    this.linearLayoutIdList = linearLayoutIdList;
    this.textViewTicket = textViewTicket;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TicketInfoItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned root the item itself. The parent
    // may be null only when attachToParent is false, since addView is called on it.
    View root = inflater.inflate(R.layout.view_ticket_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TicketInfoItemBinding bind(View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.linearLayoutIdList;
      LinearLayout linearLayoutIdList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutIdList == null) {
        break missingId;
      }

      id = R.id.textViewTicket;
      TextView textViewTicket = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTicket == null) {
        break missingId;
      }

      // Both views are non-null here. The cast requires a LinearLayout root, or a
      // ClassCastException results.
      return new TicketInfoItemBinding((LinearLayout) rootView, linearLayoutIdList, textViewTicket);
    }
    // Example: if linearLayoutIdList is missing, the first check breaks with id at
    // R.id.linearLayoutIdList and textViewTicket is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
