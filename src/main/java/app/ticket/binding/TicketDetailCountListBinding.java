/*
 * Binds one view_ticket_detail_count_list layout rooted in a LinearLayout. It holds an icon, a
 * store-info container, four text views, an inner ticket layout and a divider view. There is only
 * the three-argument inflate, which builds the tree and hands it to bind. bind looks up the eight
 * children by id in order and returns a binding once all are found. At the first missing id it
 * throws instead, naming that id.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.selroren.ticket.R;

public final class TicketDetailCountListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconTransferred;

  @NonNull
  public final LinearLayout layoutStoreInfo;

  @NonNull
  public final TextView textCvsUrl;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewStore;

  @NonNull
  public final TextView textViewTicketName;

  @NonNull
  public final LinearLayout ticketLayout;

  /**
   * Kept as a plain View; bind only needs the lookup to be non-null, so any view type with this id
   * is accepted.
   */
  @NonNull
  public final View ticketLayoutLine;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private TicketDetailCountListBinding(@NonNull LinearLayout rootView,
                                       @NonNull ImageView iconTransferred,
                                       @NonNull LinearLayout layoutStoreInfo,
                                       @NonNull TextView textCvsUrl, @NonNull TextView textViewDate,
                                       @NonNull TextView textViewStore,
                                       @NonNull TextView textViewTicketName,
                                       @NonNull LinearLayout ticketLayout,
                                       @NonNull View ticketLayoutLine) {
    this.rootView = rootView;
    this.iconTransferred = iconTransferred;
    this.layoutStoreInfo = layoutStoreInfo;
    this.textCvsUrl = textCvsUrl;
    this.textViewDate = textViewDate;
    this.textViewStore = textViewStore;
    this.textViewTicketName = textViewTicketName;
    this.ticketLayout = ticketLayout;
    this.ticketLayoutLine = ticketLayoutLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers must always pass a parent, or null, and an
   * attach flag.
   */
  @NonNull
  public static TicketDetailCountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ticket_detail_count_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDetailCountListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups follow field order and stop at the first null; if textCvsUrl and ticketLayoutLine
    // are both missing, the exception names textCvsUrl and the later lookups never run.
    missingId: {
      id = R.id.iconTransferred;
      ImageView iconTransferred = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconTransferred == null) {
        break missingId;
      }

      id = R.id.layoutStoreInfo;
      LinearLayout layoutStoreInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutStoreInfo == null) {
        break missingId;
      }

      id = R.id.textCvsUrl;
      TextView textCvsUrl = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textCvsUrl == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewStore;
      TextView textViewStore = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewStore == null) {
        break missingId;
      }

      id = R.id.textViewTicketName;
      TextView textViewTicketName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewTicketName == null) {
        break missingId;
      }

      id = R.id.ticketLayout;
      LinearLayout ticketLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ticketLayout == null) {
        break missingId;
      }

      id = R.id.ticketLayoutLine;
      View ticketLayoutLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ticketLayoutLine == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new TicketDetailCountListBinding((LinearLayout) rootView, iconTransferred,
          layoutStoreInfo, textCvsUrl, textViewDate, textViewStore, textViewTicketName,
          ticketLayout, ticketLayoutLine);
    }
    // getResourceName maps the int id to its full resource name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
