/*
 * Wraps the view_ticket_info_id layout, whose root is a single TextView with no looked-up
 * children. inflate builds it and calls bind, which checks the root for null and casts it.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.selroren.ticket.R;

public final class TicketInfoIdBinding {
  @NonNull
  private final TextView rootView;

  private TicketInfoIdBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketInfoIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ticket_info_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketInfoIdBinding bind(@NonNull View rootView) {
    // No child lookups are made, so this null test and the TextView cast below are the only checks
    // before the binding is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TicketInfoIdBinding((TextView) rootView);
  }
}
