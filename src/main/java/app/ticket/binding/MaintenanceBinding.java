/*
 * Holds typed references to the message and retry text views of the fragment_maintenance layout.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up each child
 * by id and either returns a binding holding the root and both views or throws, naming the first
 * id it could not find.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.selroren.ticket.R;

public final class MaintenanceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewRetry;

  private MaintenanceBinding(@NonNull ConstraintLayout rootView,
                             @NonNull TextView textViewMessage, @NonNull TextView textViewRetry) {
    this.rootView = rootView;
    this.textViewMessage = textViewMessage;
    this.textViewRetry = textViewRetry;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for root; attaching is
    // done by hand just below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaintenanceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, so the code after
    // the block runs only on failure, with id set to the view that was missing.
    missingId: {
      id = R.id.textViewMessage;
      TextView textViewMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewRetry;
      TextView textViewRetry = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewRetry == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MaintenanceBinding((ConstraintLayout) rootView, textViewMessage, textViewRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
