/*
 * Binds the list-item layout R.layout.view_ticket_collect_confirm_list_item: a LinearLayout root
 * with a nested LinearLayout and three text views, count, date and target. inflate takes a parent
 * and an attach flag, builds the tree and passes it to bind. bind finds each child in order and
 * throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBindings;

public final class TicketCollectItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutId;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView target;

  private TicketCollectItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutId, @NonNull TextView count, @NonNull TextView date,
      @NonNull TextView target) {
    this.rootView = rootView;
    this.linearLayoutId = linearLayoutId;
    this.count = count;
    this.date = date;
    this.target = target;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketCollectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the item gets its layout params from a
    // non-null parent while adding it stays with the caller or with attachToParent.
    View root = inflater.inflate(R.layout.view_ticket_collect_confirm_list_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketCollectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // linearLayoutId is a child, a separate view from the root
      // LinearLayout that getRoot returns.
      id = R.id.linearLayoutId;
      LinearLayout linearLayoutId = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutId == null) {
        break missingId;
      }

      // count, date and target are found under textView-prefixed ids; if linearLayoutId is also
      // absent, it is the one named, because it is checked first.
      id = R.id.textViewCount;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.textViewTarget;
      TextView target = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      // Arguments follow the lookup order: linearLayoutId, count, date, target.
      return new TicketCollectItemBinding((LinearLayout) rootView, linearLayoutId, count, date,
          target);
    }
    // Reached only through a break; id then holds the id whose lookup returned null, and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
