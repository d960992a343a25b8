/*
 * Binds the activity_top_tutorial layout, whose ConstraintLayout root holds a skip control, a logo
 * image, a LinearLayout and two text views. The inflate overloads create the tree and call bind.
 * bind resolves the five children by id and throws a NullPointerException that names the first one
 * it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import jp.selroren.ticket.R;

public final class TopTutorialBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * buttonSkip is a ConstraintLayout, not a Button, so its lookup's cast requires that type in the
   * layout.
   */
  @NonNull
  public final ConstraintLayout buttonSkip;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final LinearLayout layoutWelcome;

  @NonNull
  public final TextView textViewWelcome;

  @NonNull
  public final TextView textViewIntroduction;

  private TopTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonSkip, @NonNull ImageView imageViewLogo,
      @NonNull LinearLayout layoutWelcome, @NonNull TextView textViewWelcome,
      @NonNull TextView textViewIntroduction) {
    this.rootView = rootView;
    this.buttonSkip = buttonSkip;
    this.imageViewLogo = imageViewLogo;
    this.layoutWelcome = layoutWelcome;
    this.textViewWelcome = textViewWelcome;
    this.textViewIntroduction = textViewIntroduction;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach rule matches the other bindings: the parent only supplies layout parameters here
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_top_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonSkip;
      ConstraintLayout buttonSkip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      // From here on, field names differ from layout ids: imageViewLogo comes from imageView,
      // layoutWelcome from linearLayout7, textViewWelcome from textView12 and textViewIntroduction
      // from textView22. Renaming an id means changing these lookups, and the error message shows
      // the id, not the field name.
      id = R.id.imageView;
      ImageView imageViewLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout layoutWelcome = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWelcome == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textViewWelcome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewWelcome == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textViewIntroduction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewIntroduction == null) {
        break missingId;
      }

      // Reached only when all five were found; a root that is not a ConstraintLayout throws a
      // ClassCastException here.
      return new TopTutorialBinding((ConstraintLayout) rootView, buttonSkip, imageViewLogo,
          layoutWelcome, textViewWelcome, textViewIntroduction);
    }
    // A missing textView22 is reported as id/textView22, so match the message against these
    // lookups rather than against the field names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
