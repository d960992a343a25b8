/*
 * Binds the inheriting layout, a ConstraintLayout root with two required text views, cancel and
 * message. inflate builds the tree and hands it to bind, which finds the children in order and
 * throws a NullPointerException naming the first id that is missing.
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
import androidx.viewbinding.ViewBindings;

public final class InheritingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView message;

  private InheritingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.message = message;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InheritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InheritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflated root is returned; attachToParent then adds it by
    // hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inheriting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InheritingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // cancel is looked up first, so when both views are absent the message names
      // R.id.textViewCancel.
      id = R.id.textViewCancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after both lookups succeed; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new InheritingBinding((ConstraintLayout) rootView, cancel, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
