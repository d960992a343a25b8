/*
 * Binds the inherited layout, whose ConstraintLayout root holds two required text views,
 * description and message. inflate builds the tree and passes it to bind, which looks up both
 * children in order and throws a NullPointerException naming the first id it cannot find.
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

public final class InheritedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView message;

  private InheritedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.description = description;
    this.message = message;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InheritedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InheritedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflated root, not parent, comes back; when attachToParent
    // is true it is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inherited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InheritedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked first, so if both views are absent the error names R.id.textViewDescription.
      id = R.id.textViewDescription;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The inheriting layout's binding uses this same id; each binding searches only below its
      // own rootView, so the two do not clash.
      id = R.id.textViewMessage;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after both lookups succeed; a root of another type throws
      // ClassCastException here.
      return new InheritedBinding((ConstraintLayout) rootView, description, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
