/*
 * Binds activity_ticket_transfer, a ConstraintLayout root, to fifteen typed child views. These are
 * two buttons, a number input, four container layouts, four texts, two ticket images, a
 * RecyclerView and a ticket-ID layout. Both inflate methods lead to bind, which searches the root
 * for each ID in a fixed order. It builds the binding only once all fifteen are found, and
 * otherwise throws an exception naming the first absent ID. The fields hold the same view objects
 * that live in the inflated tree, so changes made through them apply to that tree.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way an instance is made, and each field is
 * non-null in every instance.
 */
public final class TicketTransferBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button executeButton;

  @NonNull
  public final EditText transferNumberInput;

  @NonNull
  public final LinearLayout inputNumberLayout;

  @NonNull
  public final LinearLayout selectLayout;

  /**
   * Declared as a ScrollView, so the view with ID layoutTransferExecute must be one. The generic
   * lookup casts on assignment and throws a ClassCastException for any other type.
   */
  @NonNull
  public final ScrollView transferExecuteLayout;

  @NonNull
  public final LinearLayout transferReadyLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView transferNumberText;

  @NonNull
  public final ImageView ticketImage;

  @NonNull
  public final ImageView secondTicketImage;

  @NonNull
  public final RecyclerView transferListRecyclerView;

  @NonNull
  public final LinearLayout ticketIdLayout;

  private TicketTransferBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull Button executeButton, @NonNull EditText transferNumberInput,
      @NonNull LinearLayout inputNumberLayout, @NonNull LinearLayout selectLayout,
      @NonNull ScrollView transferExecuteLayout, @NonNull LinearLayout transferReadyLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView nicknameText,
      @NonNull TextView transferNumberText, @NonNull ImageView ticketImage,
      @NonNull ImageView secondTicketImage, @NonNull RecyclerView transferListRecyclerView,
      @NonNull LinearLayout ticketIdLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.executeButton = executeButton;
    this.transferNumberInput = transferNumberInput;
    this.inputNumberLayout = inputNumberLayout;
    this.selectLayout = selectLayout;
    this.transferExecuteLayout = transferExecuteLayout;
    this.transferReadyLayout = transferReadyLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nicknameText = nicknameText;
    this.transferNumberText = transferNumberText;
    this.ticketImage = ticketImage;
    this.secondTicketImage = secondTicketImage;
    this.transferListRecyclerView = transferListRecyclerView;
    this.ticketIdLayout = ticketIdLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching happens below only when requested, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ticket_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketTransferBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Each step sets id before the search, so if this first lookup fails the exception names
      // buttonCancel2.
      id = R.id.buttonCancel2;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.buttonExecute2;
      Button executeButton = ViewBindings.findChildViewById(rootView, id);
      if (executeButton == null) {
        break missingId;
      }

      id = R.id.editTextTransferNumber;
      EditText transferNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (transferNumberInput == null) {
        break missingId;
      }

      id = R.id.layoutInputNumber;
      LinearLayout inputNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputNumberLayout == null) {
        break missingId;
      }

      id = R.id.layoutSelect;
      LinearLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.layoutTransferExecute;
      ScrollView transferExecuteLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferExecuteLayout == null) {
        break missingId;
      }

      id = R.id.layoutTransferReady;
      LinearLayout transferReadyLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferReadyLayout == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textViewTitle2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.textViewTransferNickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.textViewTransferNumber;
      TextView transferNumberText = ViewBindings.findChildViewById(rootView, id);
      if (transferNumberText == null) {
        break missingId;
      }

      // ticketImage and ticketImage2 are distinct IDs that fill ticketImage and secondTicketImage
      // respectively; swapping them in the layout would swap the fields.
      id = R.id.ticketImage;
      ImageView ticketImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketImage == null) {
        break missingId;
      }

      id = R.id.ticketImage2;
      ImageView secondTicketImage = ViewBindings.findChildViewById(rootView, id);
      if (secondTicketImage == null) {
        break missingId;
      }

      id = R.id.transferListRecyclerView;
      RecyclerView transferListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transferListRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewTicketId;
      LinearLayout ticketIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketIdLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed, and the cast requires the root to be a
      // ConstraintLayout.
      return new TicketTransferBinding((ConstraintLayout) rootView, cancelButton, executeButton,
          transferNumberInput, inputNumberLayout, selectLayout, transferExecuteLayout,
          transferReadyLayout, titleText, subtitleText, nicknameText, transferNumberText,
          ticketImage, secondTicketImage, transferListRecyclerView, ticketIdLayout);
    }
    // getResourceName converts the failed numeric ID into its package-qualified resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
