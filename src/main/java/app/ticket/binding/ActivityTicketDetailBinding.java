/*
 * Connects the ticket-detail layout, activity_ticket_detail, to typed view references. inflate
 * builds the view tree and always hands its root to bind. bind looks up each required child by ID
 * in a fixed order, wraps one included section in TicketDetailCountListBinding, and passes
 * everything to the private constructor. The resulting object holds only final references and
 * keeps no other state. The first ID that cannot be found ends bind with a NullPointerException
 * naming that ID, so a binding is either complete or never created.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

/**
 * Instances come only from bind, because the constructor is private; every field is set once there
 * and never reassigned.
 */
public final class ActivityTicketDetailBinding {
  /**
   * Top of the inflated tree; bind also stores this same object in ticketDetailLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBuyTicketDate;

  @NonNull
  public final Button buttonBuyTicketType;

  @NonNull
  public final Button buttonChangeDate;

  @NonNull
  public final Button buttonEntry;

  @NonNull
  public final Button buttonJoutoCancel;

  @NonNull
  public final Button buttonPayCancel;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayoutDetail;

  @NonNull
  public final LinearLayout linearLayoutTicketCount;

  @NonNull
  public final LinearLayout linearLayoutTicketCountList;

  @NonNull
  public final TextView textViewDelete;

  @NonNull
  public final TextView textViewNotice;

  /**
   * Nested binding for the section whose container has layout ID textViewTicketInfo; views inside
   * it are reached through this object, not as fields of this class.
   */
  @NonNull
  public final TicketDetailCountListBinding ticketInfo;

  @NonNull
  public final TextView textViewTicketPeriod;

  @NonNull
  public final TextView textViewTicketPlace;

  @NonNull
  public final TextView textViewTicketStatus;

  @NonNull
  public final TextView textViewTicketTitle;

  @NonNull
  public final ImageView ticketImage;

  /**
   * Not found by lookup: it is the root itself, so it is the same instance that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout ticketDetailLayout;

  @NonNull
  public final WebView webViewPrecaution;

  /**
   * Stores each argument without checks; its sole caller, bind, has already rejected any missing
   * view.
   */
  private ActivityTicketDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBuyTicketDate, @NonNull Button buttonBuyTicketType,
      @NonNull Button buttonChangeDate, @NonNull Button buttonEntry,
      @NonNull Button buttonJoutoCancel, @NonNull Button buttonPayCancel,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayoutDetail,
      @NonNull LinearLayout linearLayoutTicketCount,
      @NonNull LinearLayout linearLayoutTicketCountList, @NonNull TextView textViewDelete,
      @NonNull TextView textViewNotice, @NonNull TicketDetailCountListBinding ticketInfo,
      @NonNull TextView textViewTicketPeriod, @NonNull TextView textViewTicketPlace,
      @NonNull TextView textViewTicketStatus, @NonNull TextView textViewTicketTitle,
      @NonNull ImageView ticketImage, @NonNull ConstraintLayout ticketDetailLayout,
      @NonNull WebView webViewPrecaution) {
    this.rootView = rootView;
    this.buttonBuyTicketDate = buttonBuyTicketDate;
    this.buttonBuyTicketType = buttonBuyTicketType;
    this.buttonChangeDate = buttonChangeDate;
    this.buttonEntry = buttonEntry;
    this.buttonJoutoCancel = buttonJoutoCancel;
    this.buttonPayCancel = buttonPayCancel;
    this.linearLayout2 = linearLayout2;
    this.linearLayoutDetail = linearLayoutDetail;
    this.linearLayoutTicketCount = linearLayoutTicketCount;
    this.linearLayoutTicketCountList = linearLayoutTicketCountList;
    this.textViewDelete = textViewDelete;
    this.textViewNotice = textViewNotice;
    this.ticketInfo = ticketInfo;
    this.textViewTicketPeriod = textViewTicketPeriod;
    this.textViewTicketPlace = textViewTicketPlace;
    this.textViewTicketStatus = textViewTicketStatus;
    this.textViewTicketTitle = textViewTicketTitle;
    this.ticketImage = ticketImage;
    this.ticketDetailLayout = ticketDetailLayout;
    this.webViewPrecaution = webViewPrecaution;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must place
    // getRoot() into a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than parent, and the
    // binding is built on that root.
    View root = inflater.inflate(R.layout.activity_ticket_detail, parent, false);
    // parent may be null only when attachToParent is false; a null parent together with true
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception comes while the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts any inflated view that carries this layout's IDs. Lookups stop at the first absent ID,
   * so the exception names only that one, even when several are missing.
   */
  @NonNull
  public static ActivityTicketDetailBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, while success
    // returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.buttonBuyTicketDate;
      Button buttonBuyTicketDate = ViewBindings.findChildViewById(rootView, R.id.buttonBuyTicketDate);
      if (buttonBuyTicketDate == null) {
        break missingId;
      }

      id = R.id.buttonBuyTicketType;
      Button buttonBuyTicketType = ViewBindings.findChildViewById(rootView, R.id.buttonBuyTicketType);
      if (buttonBuyTicketType == null) {
        break missingId;
      }

      id = R.id.buttonChangeDate;
      Button buttonChangeDate = ViewBindings.findChildViewById(rootView, R.id.buttonChangeDate);
      if (buttonChangeDate == null) {
        break missingId;
      }

      id = R.id.buttonEntry;
      Button buttonEntry = ViewBindings.findChildViewById(rootView, R.id.buttonEntry);
      if (buttonEntry == null) {
        break missingId;
      }

      id = R.id.buttonJoutoCancel;
      Button buttonJoutoCancel = ViewBindings.findChildViewById(rootView, R.id.buttonJoutoCancel);
      if (buttonJoutoCancel == null) {
        break missingId;
      }

      id = R.id.buttonPayCancel;
      Button buttonPayCancel = ViewBindings.findChildViewById(rootView, R.id.buttonPayCancel);
      if (buttonPayCancel == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linearLayout2);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayoutDetail;
      LinearLayout linearLayoutDetail = ViewBindings.findChildViewById(rootView, R.id.linearLayoutDetail);
      if (linearLayoutDetail == null) {
        break missingId;
      }

      id = R.id.linearLayoutTicketCount;
      LinearLayout linearLayoutTicketCount = ViewBindings.findChildViewById(rootView, R.id.linearLayoutTicketCount);
      if (linearLayoutTicketCount == null) {
        break missingId;
      }

      id = R.id.linearLayoutTicketCountList;
      LinearLayout linearLayoutTicketCountList = ViewBindings.findChildViewById(rootView, R.id.linearLayoutTicketCountList);
      if (linearLayoutTicketCountList == null) {
        break missingId;
      }

      id = R.id.textViewDelete;
      TextView textViewDelete = ViewBindings.findChildViewById(rootView, R.id.textViewDelete);
      if (textViewDelete == null) {
        break missingId;
      }

      id = R.id.textViewNotice;
      TextView textViewNotice = ViewBindings.findChildViewById(rootView, R.id.textViewNotice);
      if (textViewNotice == null) {
        break missingId;
      }

      id = R.id.textViewTicketInfo;
      // The included section is fetched as a plain View, then TicketDetailCountListBinding.bind
      // resolves the views inside it.
      View textViewTicketInfo = ViewBindings.findChildViewById(rootView, R.id.textViewTicketInfo);
      if (textViewTicketInfo == null) {
        break missingId;
      }
      TicketDetailCountListBinding ticketInfo = TicketDetailCountListBinding.bind(textViewTicketInfo);

      id = R.id.textViewTicketPeriod;
      TextView textViewTicketPeriod = ViewBindings.findChildViewById(rootView, R.id.textViewTicketPeriod);
      if (textViewTicketPeriod == null) {
        break missingId;
      }

      id = R.id.textViewTicketPlace;
      TextView textViewTicketPlace = ViewBindings.findChildViewById(rootView, R.id.textViewTicketPlace);
      if (textViewTicketPlace == null) {
        break missingId;
      }

      id = R.id.textViewTicketStatus;
      TextView textViewTicketStatus = ViewBindings.findChildViewById(rootView, R.id.textViewTicketStatus);
      if (textViewTicketStatus == null) {
        break missingId;
      }

      id = R.id.textViewTicketTitle;
      TextView textViewTicketTitle = ViewBindings.findChildViewById(rootView, R.id.textViewTicketTitle);
      if (textViewTicketTitle == null) {
        break missingId;
      }

      id = R.id.ticketImage;
      ImageView ticketImage = ViewBindings.findChildViewById(rootView, R.id.ticketImage);
      if (ticketImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the webViewPrecaution lookup.
      ConstraintLayout ticketDetailLayout = (ConstraintLayout) rootView;

      id = R.id.webViewPrecaution;
      WebView webViewPrecaution = ViewBindings.findChildViewById(rootView, R.id.webViewPrecaution);
      if (webViewPrecaution == null) {
        break missingId;
      }

      // All nineteen lookups succeeded; the root is cast again for rootView, which gives rootView
      // and ticketDetailLayout the same object.
      return new ActivityTicketDetailBinding((ConstraintLayout) rootView, buttonBuyTicketDate,
          buttonBuyTicketType, buttonChangeDate, buttonEntry, buttonJoutoCancel, buttonPayCancel,
          linearLayout2, linearLayoutDetail, linearLayoutTicketCount, linearLayoutTicketCountList,
          textViewDelete, textViewNotice, ticketInfo, textViewTicketPeriod, textViewTicketPlace,
          textViewTicketStatus, textViewTicketTitle, ticketImage, ticketDetailLayout,
          webViewPrecaution);
    }
    // Turns the failing numeric ID into a resource name of the form package:id/entry, for example
    // ending in id/webViewPrecaution when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the layout ID, so a layout edit that drops or renames a view shows up here
    // at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
