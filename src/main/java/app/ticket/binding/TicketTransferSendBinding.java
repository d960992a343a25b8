/*
 * Binds activity_ticket_transfer_send, whose root is a SwipeRefreshLayout holding a login frame,
 * an empty-state text and a ticket RecyclerView. The inflate methods hand the inflated tree to
 * bind, which resolves the three children by ID. The root is exposed twice, through getRoot and as
 * refreshLayout.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class TicketTransferSendBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout loginFrame;

  /**
   * Same object as the private root returned by getRoot, not a separate child.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView ticketRecyclerView;

  private TicketTransferSendBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout loginFrame, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView emptyText, @NonNull RecyclerView ticketRecyclerView) {
    this.rootView = rootView;
    this.loginFrame = loginFrame;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
    this.ticketRecyclerView = ticketRecyclerView;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketTransferSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketTransferSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_ticket_transfer_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketTransferSendBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.loginFrame;
      FrameLayout loginFrame = ViewBindings.findChildViewById(rootView, id);
      if (loginFrame == null) {
        break missingId;
      }

      // The root itself acts as refreshLayout, so it needs no lookup; the cast throws a
      // ClassCastException if the layout root is not a SwipeRefreshLayout.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.textViewEmpty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.ticketRecyclerView;
      RecyclerView ticketRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ticketRecyclerView == null) {
        break missingId;
      }

      return new TicketTransferSendBinding((SwipeRefreshLayout) rootView, loginFrame, refreshLayout,
          emptyText, ticketRecyclerView);
    }
    // id refers to whichever of loginFrame, textViewEmpty or ticketRecyclerView was not found
    // first, in that lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
