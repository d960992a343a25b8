package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import jp.selroren.ticket.R;

/**
 * Typed handles to the views of activity_top_tutorial. All fields are set once by bind and never
 * null afterwards.
 */
public final class TopTutorialBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonSkip;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView22;

  private TopTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonSkip, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout7, @NonNull TextView textView12,
      @NonNull TextView textView22) {
    this.rootView = rootView;
    this.buttonSkip = buttonSkip;
    this.imageView = imageView;
    this.linearLayout7 = linearLayout7;
    this.textView12 = textView12;
    this.textView22 = textView22;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attaching, so only layout params come from the parent and the
    // return value stays the inflated root.
    View root = inflater.inflate(R.layout.activity_top_tutorial, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the five children in order, and the first missing one is reported.
   */
  @NonNull
  public static TopTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonSkip;
      // buttonSkip is a ConstraintLayout, not a Button. The layout must keep that type, or the
      // cast throws ClassCastException.
      ConstraintLayout buttonSkip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TopTutorialBinding((ConstraintLayout) rootView, buttonSkip, imageView,
          linearLayout7, textView12, textView22);
    }
    // Names the view that failed, using the id left by the last lookup before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
