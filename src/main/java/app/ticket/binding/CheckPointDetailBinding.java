/*
 * Gives typed access to the four views of the activity_check_point_detail layout, whose root is a
 * ScrollView. The inflate overloads create the view and pass it to bind. bind looks up each child
 * by id and builds the holder only when all four are found; otherwise it throws a
 * NullPointerException that names the first absent id.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import jp.selroren.ticket.R;

public final class CheckPointDetailBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageViewPicture;

  @NonNull
  public final FrameLayout spacer;

  @NonNull
  public final TextView textViewDetail;

  @NonNull
  public final TextView textViewTitle;

  private CheckPointDetailBinding(@NonNull ScrollView rootView, @NonNull ImageView imageViewPicture,
      @NonNull FrameLayout spacer, @NonNull TextView textViewDetail,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewPicture = imageViewPicture;
    this.spacer = spacer;
    this.textViewDetail = textViewDetail;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root below means the parent only supplies layout
    // parameters during inflation. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.activity_check_point_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckPointDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, starting with imageViewPicture, so a layout missing both spacer
    // and textViewTitle reports spacer.
    missingId: {
      id = R.id.imageViewPicture;
      ImageView imageViewPicture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPicture == null) {
        break missingId;
      }

      id = R.id.spacer;
      FrameLayout spacer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.textViewDetail;
      TextView textViewDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDetail == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails here with a ClassCastException, after all four
      // lookups have already succeeded.
      return new CheckPointDetailBinding((ScrollView) rootView, imageViewPicture, spacer,
          textViewDetail, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
