/*
 * Connects the QR display layout, activity_ticket_display_qr_activity, to typed view references.
 * inflate builds the tree and passes its root to bind, which looks up six children in a fixed
 * order and creates the binding only when all are found. Two fields have names that differ from
 * the layout IDs they are read from, so an error message shows the layout ID, not the field name.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Built only through bind; every reference is final.
 */
public final class ActivityTicketDisplayQrBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout QrList;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final ImageView imageViewForceRefresh;

  /**
   * Read from layout ID linearLayout6; a failure names linearLayout6, not countdownLayout.
   */
  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final LinearLayout qrLayout;

  /**
   * Read from layout ID textViewLect.
   */
  @NonNull
  public final TextView textViewCountdown;

  private ActivityTicketDisplayQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout QrList, @NonNull Button buttonGoBack,
      @NonNull ImageView imageViewForceRefresh, @NonNull LinearLayout countdownLayout,
      @NonNull LinearLayout qrLayout, @NonNull TextView textViewCountdown) {
    this.rootView = rootView;
    this.QrList = QrList;
    this.buttonGoBack = buttonGoBack;
    this.imageViewForceRefresh = imageViewForceRefresh;
    this.countdownLayout = countdownLayout;
    this.qrLayout = qrLayout;
    this.textViewCountdown = textViewCountdown;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketDisplayQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes from the XML are not turned into
    // layout params. The three-argument inflate accepts a container for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketDisplayQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false and added to parent afterwards only on request;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_ticket_display_qr_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketDisplayQrBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookup order is QrList, buttonGoBack, imageViewForceRefresh, linearLayout6, qrLayout,
    // textViewLect; if both qrLayout and textViewLect were absent, the exception would name
    // qrLayout alone.
    missingId: {
      id = R.id.QrList;
      LinearLayout QrList = ViewBindings.findChildViewById(rootView, R.id.QrList);
      if (QrList == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, R.id.buttonGoBack);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.imageViewForceRefresh;
      ImageView imageViewForceRefresh = ViewBindings.findChildViewById(rootView, R.id.imageViewForceRefresh);
      if (imageViewForceRefresh == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout6);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.qrLayout;
      LinearLayout qrLayout = ViewBindings.findChildViewById(rootView, R.id.qrLayout);
      if (qrLayout == null) {
        break missingId;
      }

      id = R.id.textViewLect;
      TextView textViewCountdown = ViewBindings.findChildViewById(rootView, R.id.textViewLect);
      if (textViewCountdown == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a ConstraintLayout throws
      // ClassCastException here, after all six lookups have passed.
      return new ActivityTicketDisplayQrBinding((ConstraintLayout) rootView, QrList, buttonGoBack,
          imageViewForceRefresh, countdownLayout, qrLayout, textViewCountdown);
    }
    // Resolves the stored numeric ID to its resource name so the message identifies the view; this
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
