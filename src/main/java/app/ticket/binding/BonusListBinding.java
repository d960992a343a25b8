/*
 * Binds the activity_bonus_list layout to typed fields; its ConstraintLayout root holds a
 * RecyclerView and an empty-state TextView. Both inflate methods lead into bind, which resolves
 * the two children by ID and throws an exception naming the first one it cannot find.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class BonusListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView benefitRecyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * Refers to the same object as the private root returned by getRoot, not to a separate child
   * view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private BonusListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView benefitRecyclerView, @NonNull TextView emptyText,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.benefitRecyclerView = benefitRecyclerView;
    this.emptyText = emptyText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. It is added to parent afterwards only when
    // attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_bonus_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.benefitRecyclerView;
      RecyclerView benefitRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (benefitRecyclerView == null) {
        break missingId;
      }

      id = R.id.textViewEmpty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Needs no lookup or null check because the root view itself serves as rootLayout, so the
      // layout's root must be a ConstraintLayout or this cast throws.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new BonusListBinding((ConstraintLayout) rootView, benefitRecyclerView, emptyText,
          rootLayout);
    }
    // id holds the ID whose lookup came back null, and getResourceName converts it to a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
