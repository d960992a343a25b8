/*
 * Binds the activity_ticket_transfer_top layout, which nests two sub-layouts alongside its own
 * text views, frames and a LinearLayout. bind finds each child by id. For the actionbar and
 * navigation children it passes the found view to ReceiveMethodBinding.bind and
 * NavigationBinding.bind, and stores the resulting bindings rather than the views. The inflate
 * overloads create the tree and defer to bind, and any missing id of this layout ends in a
 * NullPointerException naming it.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import jp.selroren.ticket.R;

public final class TicketTransferTopBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view. Its views are reached through its own fields, and its root is
   * the child with id actionbar.
   */
  @NonNull
  public final ReceiveMethodBinding actionbar;

  @NonNull
  public final FrameLayout actionbarFrame;

  @NonNull
  public final TextView buttonJouto;

  @NonNull
  public final TextView buttonUketori;

  /**
   * Nested like actionbar; navigation.radioButtonHome and its siblings are the radio buttons of
   * the included bar.
   */
  @NonNull
  public final NavigationBinding navigation;

  /**
   * navigationFrame and actionbarFrame are plain FrameLayouts, looked up separately from the
   * nested bindings.
   */
  @NonNull
  public final FrameLayout navigationFrame;

  @NonNull
  public final TextView receiveTutorialButton;

  @NonNull
  public final LinearLayout selectAction;

  @NonNull
  public final TextView sendTutorialButton;

  @NonNull
  public final TextView textViewCaption;

  @NonNull
  public final TextView textViewDescription1;

  @NonNull
  public final TextView textViewDescription2;

  private TicketTransferTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReceiveMethodBinding actionbar, @NonNull FrameLayout actionbarFrame,
      @NonNull TextView buttonJouto, @NonNull TextView buttonUketori, @NonNull NavigationBinding navigation,
      @NonNull FrameLayout navigationFrame, @NonNull TextView receiveTutorialButton,
      @NonNull LinearLayout selectAction, @NonNull TextView sendTutorialButton,
      @NonNull TextView textViewCaption, @NonNull TextView textViewDescription1,
      @NonNull TextView textViewDescription2) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarFrame = actionbarFrame;
    this.buttonJouto = buttonJouto;
    this.buttonUketori = buttonUketori;
    this.navigation = navigation;
    this.navigationFrame = navigationFrame;
    this.receiveTutorialButton = receiveTutorialButton;
    this.selectAction = selectAction;
    this.sendTutorialButton = sendTutorialButton;
    this.textViewCaption = textViewCaption;
    this.textViewDescription1 = textViewDescription1;
    this.textViewDescription2 = textViewDescription2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketTransferTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketTransferTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach rule matches the other bindings: false here, an explicit addView below, and a
    // non-null parent required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ticket_transfer_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketTransferTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups and nested binds run in field order, so a fault inside the actionbar subtree is
    // raised before actionbarFrame or anything later is checked.
    missingId: {
      id = R.id.actionbar;
      // Kept as a plain View with no cast, so the type of the included root is left to the nested
      // bind rather than checked here.
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // Runs at once, before the remaining lookups. Whatever it throws is not caught here, so it
      // leaves bind without the message built below.
      ReceiveMethodBinding binding_actionbar = ReceiveMethodBinding.bind(actionbar);

      id = R.id.actionbarFrame;
      FrameLayout actionbarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.buttonJouto;
      TextView buttonJouto = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonJouto == null) {
        break missingId;
      }

      id = R.id.buttonUketori;
      TextView buttonUketori = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonUketori == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }
      // NavigationBinding.bind throws its own NullPointerException for a missing child. A message
      // from this method can therefore name radioButtonHome, for example, an id of the navigation
      // bar rather than of this class's fields.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigationFrame;
      FrameLayout navigationFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationFrame == null) {
        break missingId;
      }

      id = R.id.receiveTutorialButton;
      TextView receiveTutorialButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (receiveTutorialButton == null) {
        break missingId;
      }

      id = R.id.selectAction;
      LinearLayout selectAction = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectAction == null) {
        break missingId;
      }

      id = R.id.sendTutorialButton;
      TextView sendTutorialButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendTutorialButton == null) {
        break missingId;
      }

      id = R.id.textViewCaption;
      TextView textViewCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCaption == null) {
        break missingId;
      }

      id = R.id.textViewDescription1;
      TextView textViewDescription1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription1 == null) {
        break missingId;
      }

      id = R.id.textViewDescription2;
      TextView textViewDescription2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription2 == null) {
        break missingId;
      }

      // Reached only when every lookup and both nested binds succeeded; the root must still be a
      // ConstraintLayout for the cast.
      return new TicketTransferTopBinding((ConstraintLayout) rootView, binding_actionbar,
          actionbarFrame, buttonJouto, buttonUketori, binding_navigation, navigationFrame,
          receiveTutorialButton, selectAction, sendTutorialButton, textViewCaption,
          textViewDescription1, textViewDescription2);
    }
    // Only ids from this layout's own lookups reach this point, for example id/navigationFrame
    // when that frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
