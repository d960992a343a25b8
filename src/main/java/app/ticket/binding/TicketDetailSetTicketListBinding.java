/*
 * Binds the view_ticket_detail_set_ticket_list layout: a LinearLayout root holding a date text and
 * an exhibition-name text. Only the three-argument inflate exists, and it builds the tree and
 * calls bind. bind returns a binding once both children are found, or throws naming the missing
 * id.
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

public final class TicketDetailSetTicketListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewExhibitionName;

  private TicketDetailSetTicketListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewDate, @NonNull TextView textViewExhibitionName) {
    this.rootView = rootView;
    this.textViewDate = textViewDate;
    this.textViewExhibitionName = textViewExhibitionName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketDetailSetTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_ticket_detail_set_ticket_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDetailSetTicketListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // textViewDate is looked up first; if both views are missing, only textViewDate is named in
    // the exception.
    missingId: {
      id = R.id.textViewDate;
      TextView textViewDate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewExhibitionName;
      TextView textViewExhibitionName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewExhibitionName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new TicketDetailSetTicketListBinding((LinearLayout) rootView, textViewDate,
          textViewExhibitionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
