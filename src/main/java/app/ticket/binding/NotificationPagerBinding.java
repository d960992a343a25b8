/*
 * Wraps the fragment_notification_pager layout, whose only looked-up child is a RecyclerView. The
 * inflate overloads build the tree and call bind. bind either returns a binding holding the root
 * and that list, or throws, naming the id that was not found.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.selroren.ticket.R;

public final class NotificationPagerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView noticeRecyclerView;

  private NotificationPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView noticeRecyclerView) {
    this.rootView = rootView;
    this.noticeRecyclerView = noticeRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notification_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPagerBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be reported by name.
    int id;
    // With one lookup, the block either returns at once or falls through with id equal to
    // noticeRecyclerView.
    missingId: {
      id = R.id.noticeRecyclerView;
      RecyclerView noticeRecyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noticeRecyclerView == null) {
        break missingId;
      }

      return new NotificationPagerBinding((ConstraintLayout) rootView, noticeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
