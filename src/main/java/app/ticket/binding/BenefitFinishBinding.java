/*
 * Wraps the activity_benefit_finish layout in an object that holds typed references to its root
 * LinearLayout and eight child views. Callers either inflate the layout through one of the two
 * inflate methods or pass an existing view tree to bind. Both paths end in bind, which looks up
 * every child by ID once, so later code reads the public fields instead of searching the tree
 * again. Construction succeeds only if all eight views are found; otherwise bind throws before any
 * binding object exists.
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

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances do not change after construction: every field is final and set once in the private
 * constructor, which only bind calls.
 */
public final class BenefitFinishBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout closeButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView backTitleText;

  @NonNull
  public final TextView exhibitionNameText;

  @NonNull
  public final TextView ticketPeriodText;

  @NonNull
  public final TextView ticketPlaceText;

  @NonNull
  public final ImageView ticketImage;

  @NonNull
  public final LinearLayout ticketIdLayout;

  private BenefitFinishBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout closeButton, @NonNull ImageView logoImage,
      @NonNull TextView backTitleText, @NonNull TextView exhibitionNameText,
      @NonNull TextView ticketPeriodText, @NonNull TextView ticketPlaceText,
      @NonNull ImageView ticketImage, @NonNull LinearLayout ticketIdLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.logoImage = logoImage;
    this.backTitleText = backTitleText;
    this.exhibitionNameText = exhibitionNameText;
    this.ticketPeriodText = ticketPeriodText;
    this.ticketPlaceText = ticketPlaceText;
    this.ticketImage = ticketImage;
    this.ticketIdLayout = ticketIdLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout parameters from a parent, and false
    // keeps the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false so the root can still be passed to bind, while a
    // given parent supplies layout parameters. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_benefit_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitFinishBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.closeButton;
      // The first lookup that returns null leaves the labeled block, so only the earliest missing
      // view in this order is reported even if several are absent.
      ConstraintLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.textViewBackTitle;
      TextView backTitleText = ViewBindings.findChildViewById(rootView, id);
      if (backTitleText == null) {
        break missingId;
      }

      id = R.id.textViewExhibitionName2;
      TextView exhibitionNameText = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionNameText == null) {
        break missingId;
      }

      id = R.id.textViewTicketPeriod;
      TextView ticketPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (ticketPeriodText == null) {
        break missingId;
      }

      id = R.id.textViewTicketPlace;
      TextView ticketPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (ticketPlaceText == null) {
        break missingId;
      }

      id = R.id.ticketImage;
      ImageView ticketImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketImage == null) {
        break missingId;
      }

      id = R.id.viewTicketId;
      LinearLayout ticketIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketIdLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of another type fails
      // here with a ClassCastException rather than the missing-view exception.
      return new BenefitFinishBinding((LinearLayout) rootView, closeButton, logoImage,
          backTitleText, exhibitionNameText, ticketPeriodText, ticketPlaceText, ticketImage,
          ticketIdLayout);
    }
    // Reached only through break, where id holds the ID of the failed lookup; getResourceName
    // turns that ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
