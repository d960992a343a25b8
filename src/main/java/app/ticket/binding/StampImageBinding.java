/*
 * Binds the stamp-image layout, a ConstraintLayout holding a SquareImageView and a TextView.
 * inflate builds the tree and passes it to bind, which finds both children and throws a
 * NullPointerException naming the first missing id.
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
import jp.selroren.ticket.view.SquareImageView;
import androidx.viewbinding.ViewBindings;

public final class StampImageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SquareImageView, so the view under R.id.stamp must be that class or a subclass, or
   * the cast in bind fails.
   */
  @NonNull
  public final SquareImageView stamp;

  @NonNull
  public final TextView text;

  private StampImageBinding(@NonNull ConstraintLayout rootView, @NonNull SquareImageView stamp,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.stamp = stamp;
    this.text = text;
  }

  /**
   * Takes a parent and an attach flag; when attachToParent is true, parent must be non-null for
   * the addView below.
   */
  @NonNull
  public static StampImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.view_stamp_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StampImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.stamp;
      SquareImageView stamp = (SquareImageView) ViewBindings.findChildViewById(rootView, id);
      if (stamp == null) {
        break missingId;
      }

      // The field is named text, but the id it is found under is R.id.textView.
      id = R.id.textView;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after both children were found.
      return new StampImageBinding((ConstraintLayout) rootView, stamp, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
