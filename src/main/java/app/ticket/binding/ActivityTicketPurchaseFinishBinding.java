package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.selroren.ticket.R;
import jp.selroren.ticket.view.PurchaseStepView;
import views.ViewLookup;

/**
 * Holds the child views of activity_ticket_purchase_finish. All fifteen are required, including
 * convenienceStorePaymentContainer and the WebView. A layout lacking any of them fails in bind
 * rather than leaving a null field.
 */
public final class ActivityTicketPurchaseFinishBinding {
  private final ConstraintLayout rootView;

  public final Button buttonGoBack;

  public final LinearLayout convenienceStorePaymentContainer;

  public final TextView cvsNameText;

  public final TextView cvsNumber1;

  public final TextView cvsNumber2;

  public final TextView cvsText1;

  public final TextView cvsText2;

  public final ImageView exhibitionImage;

  public final ConstraintLayout layoutConfirm;

  public final ScrollView scrollView3;

  public final PurchaseStepView stepViewContainer;

  public final TextView textCvsUrl;

  public final TextView textPaymentDeadLine;

  public final RecyclerView ticketConfirmList;

  public final WebView webViewTicketDetail;

  private ActivityTicketPurchaseFinishBinding(ConstraintLayout rootView,
      Button buttonGoBack, LinearLayout convenienceStorePaymentContainer,
      TextView cvsNameText, TextView cvsNumber1, TextView cvsNumber2,
      TextView cvsText1, TextView cvsText2, ImageView exhibitionImage,
      ConstraintLayout layoutConfirm, ScrollView scrollView3,
      PurchaseStepView stepViewContainer, TextView textCvsUrl,
      TextView textPaymentDeadLine, RecyclerView ticketConfirmList,
      WebView webViewTicketDetail) {
    this.rootView = rootView;
    this.buttonGoBack = buttonGoBack;
    this.convenienceStorePaymentContainer = convenienceStorePaymentContainer;
    this.cvsNameText = cvsNameText;
    this.cvsNumber1 = cvsNumber1;
    this.cvsNumber2 = cvsNumber2;
    this.cvsText1 = cvsText1;
    this.cvsText2 = cvsText2;
    this.exhibitionImage = exhibitionImage;
    this.layoutConfirm = layoutConfirm;
    this.scrollView3 = scrollView3;
    this.stepViewContainer = stepViewContainer;
    this.textCvsUrl = textCvsUrl;
    this.textPaymentDeadLine = textPaymentDeadLine;
    this.ticketConfirmList = ticketConfirmList;
    this.webViewTicketDetail = webViewTicketDetail;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent-derived layout
   * params.
   */
  public static ActivityTicketPurchaseFinishBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTicketPurchaseFinishBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the layout root is returned. It is added to parent
    // only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_ticket_purchase_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTicketPurchaseFinishBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by name.
    int id;
    // Lookups run in alphabetical order of the field names. id is updated before each one, so a
    // break out of this block carries the id of the first view not found.
    missingId: {
      id = R.ViewIds.buttonGoBack;
      Button buttonGoBack = (Button) ViewLookup.findChildView(rootView, R.ViewIds.buttonGoBack);
      if (buttonGoBack != null) {
        id = R.ViewIds.convenienceStorePaymentContainer;
        LinearLayout convenienceStorePaymentContainer = (LinearLayout) ViewLookup.findChildView(rootView, R.ViewIds.convenienceStorePaymentContainer);
        if (convenienceStorePaymentContainer != null) {
          id = R.ViewIds.cvsNameText;
          TextView cvsNameText = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.cvsNameText);
          if (cvsNameText != null) {
            id = R.ViewIds.cvsNumber1;
            TextView cvsNumber1 = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.cvsNumber1);
            if (cvsNumber1 != null) {
              id = R.ViewIds.cvsNumber2;
              TextView cvsNumber2 = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.cvsNumber2);
              if (cvsNumber2 != null) {
                id = R.ViewIds.cvsText1;
                TextView cvsText1 = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.cvsText1);
                if (cvsText1 != null) {
                  id = R.ViewIds.cvsText2;
                  TextView cvsText2 = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.cvsText2);
                  if (cvsText2 != null) {
                    id = R.ViewIds.exhibitionImage;
                    ImageView exhibitionImage = (ImageView) ViewLookup.findChildView(rootView, R.ViewIds.exhibitionImage);
                    if (exhibitionImage != null) {
                      id = R.ViewIds.layoutConfirm;
                      // layoutConfirm is a ConstraintLayout found under the root. Each child cast
                      // throws ClassCastException if the layout declares a different view type
                      // under that id.
                      ConstraintLayout layoutConfirm = (ConstraintLayout) ViewLookup.findChildView(rootView, R.ViewIds.layoutConfirm);
                      if (layoutConfirm != null) {
                        id = R.ViewIds.scrollView3;
                        ScrollView scrollView3 = (ScrollView) ViewLookup.findChildView(rootView, R.ViewIds.scrollView3);
                        if (scrollView3 != null) {
                          id = R.ViewIds.stepViewContainer;
                          PurchaseStepView stepViewContainer = (PurchaseStepView) ViewLookup.findChildView(rootView, R.ViewIds.stepViewContainer);
                          if (stepViewContainer != null) {
                            id = R.ViewIds.textCvsUrl;
                            TextView textCvsUrl = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.textCvsUrl);
                            if (textCvsUrl != null) {
                              id = R.ViewIds.textPaymentDeadLine;
                              TextView textPaymentDeadLine = (TextView) ViewLookup.findChildView(rootView, R.ViewIds.textPaymentDeadLine);
                              if (textPaymentDeadLine != null) {
                                id = R.ViewIds.ticketConfirmList;
                                RecyclerView ticketConfirmList = (RecyclerView) ViewLookup.findChildView(rootView, R.ViewIds.ticketConfirmList);
                                if (ticketConfirmList != null) {
                                  id = R.ViewIds.webViewTicketDetail;
                                  WebView webViewTicketDetail = (WebView) ViewLookup.findChildView(rootView, R.ViewIds.webViewTicketDetail);
                                  if (webViewTicketDetail != null) {
                                    // The root itself must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    return new ActivityTicketPurchaseFinishBinding((ConstraintLayout) rootView,
                                        buttonGoBack, convenienceStorePaymentContainer, cvsNameText,
                                        cvsNumber1, cvsNumber2, cvsText1, cvsText2, exhibitionImage,
                                        layoutConfirm, scrollView3, stepViewContainer, textCvsUrl,
                                        textPaymentDeadLine, ticketConfirmList, webViewTicketDetail);
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when a lookup returned null; a complete layout returns from inside the chain.
      break missingId;
    }
    // Resolves the id to its full resource name, such as package:id/textCvsUrl, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
