/*
 * Binds the view_ticket_detail_ticket_id_list layout, rooted in a LinearLayout, holding an inner
 * LinearLayout and three text views. The only inflate overload takes a parent and an attach flag,
 * builds the tree and calls bind. bind looks up the four children in order and returns a binding
 * when all are present. Otherwise it throws, naming the first missing id.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.selroren.ticket.R;

public final class TicketDetailTicketIdListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutId;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewGenre;

  private TicketDetailTicketIdListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutId, @NonNull TextView textViewCount,
      @NonNull TextView textViewDate, @NonNull TextView textViewGenre) {
    this.rootView = rootView;
    this.linearLayoutId = linearLayoutId;
    this.textViewCount = textViewCount;
    this.textViewDate = textViewDate;
    this.textViewGenre = textViewGenre;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketDetailTicketIdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attaching happens below; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ticket_detail_ticket_id_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDetailTicketIdListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null; with textViewCount and textViewGenre
    // both absent, the exception names textViewCount.
    missingId: {
      id = R.id.linearLayoutId;
      LinearLayout linearLayoutId = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutId == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView textViewCount = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewGenre;
      TextView textViewGenre = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewGenre == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here, or the cast throws ClassCastException.
      return new TicketDetailTicketIdListBinding((LinearLayout) rootView, linearLayoutId,
          textViewCount, textViewDate, textViewGenre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
