/*
 * Binds the notice-detail layout, a ConstraintLayout holding a FrameLayout spacer and text views
 * for date, detail, title and url. inflate builds the tree and passes it to bind. bind finds each
 * child in order and throws a NullPointerException naming the first missing id; otherwise it
 * returns a binding with every field set.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class NoticeDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so a view of any other class under R.id.spacer fails the cast in bind.
   */
  @NonNull
  public final FrameLayout spacer;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView url;

  private NoticeDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout spacer,
      @NonNull TextView date, @NonNull TextView detail, @NonNull TextView title,
      @NonNull TextView url) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.date = date;
    this.detail = detail;
    this.title = title;
    this.url = url;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflated root comes back; attachToParent then adds it by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // spacer is checked before the text views, so a layout missing both spacer and a text view
      // reports R.id.spacer.
      id = R.id.spacer;
      FrameLayout spacer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.textViewDetail;
      TextView detail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Each text field uses a short name while its id carries a textView prefix; here url comes
      // from R.id.textViewUrl.
      id = R.id.textViewUrl;
      TextView url = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeed; a root of another type
      // throws ClassCastException here.
      return new NoticeDetailBinding((ConstraintLayout) rootView, spacer, date, detail, title, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
