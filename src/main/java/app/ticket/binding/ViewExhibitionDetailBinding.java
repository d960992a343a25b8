/*
 * Binds view_exhibition_detail, a LinearLayout showing an exhibition's title, period, place,
 * price, description, notice and link as text, along with a price section and a WebView. inflate
 * builds the tree, and bind resolves ten required children in the order the constructor takes
 * them, returning the holder only when all exist. A missing child throws with its resource name.
 * Layout edits that remove or rename any of these ids therefore fail at bind time rather than
 * later, when a field is used.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;

public final class ViewExhibitionDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * descriptionLayout and ticketPrice are LinearLayout containers, separate from the text views
   * textViewDescription and textViewPrice that bind also requires.
   */
  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewNotice;

  @NonNull
  public final TextView textViewPeriod;

  @NonNull
  public final TextView textViewPlace;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUrl;

  @NonNull
  public final LinearLayout ticketPrice;

  /**
   * Like the text views, bind treats this WebView as required and throws if its id is absent.
   */
  @NonNull
  public final WebView webViewPrecaution;

  private ViewExhibitionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descriptionLayout, @NonNull TextView textViewDescription,
      @NonNull TextView textViewNotice, @NonNull TextView textViewPeriod,
      @NonNull TextView textViewPlace, @NonNull TextView textViewPrice,
      @NonNull TextView textViewTitle, @NonNull TextView textViewUrl,
      @NonNull LinearLayout ticketPrice, @NonNull WebView webViewPrecaution) {
    this.rootView = rootView;
    this.descriptionLayout = descriptionLayout;
    this.textViewDescription = textViewDescription;
    this.textViewNotice = textViewNotice;
    this.textViewPeriod = textViewPeriod;
    this.textViewPlace = textViewPlace;
    this.textViewPrice = textViewPrice;
    this.textViewTitle = textViewTitle;
    this.textViewUrl = textViewUrl;
    this.ticketPrice = ticketPrice;
    this.webViewPrecaution = webViewPrecaution;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExhibitionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false ties the root's layout parameters to parent while returning the
    // root for bind. attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_exhibition_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExhibitionDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block lets every null check jump to one throw. Because id is reassigned before
    // each lookup, the message names the absent view, or the first one in this order when several
    // are absent.
    missingId: {
      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewNotice;
      TextView textViewNotice = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotice == null) {
        break missingId;
      }

      id = R.id.textViewPeriod;
      TextView textViewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textViewPeriod == null) {
        break missingId;
      }

      id = R.id.textViewPlace;
      TextView textViewPlace = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlace == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewUrl;
      TextView textViewUrl = ViewBindings.findChildViewById(rootView, id);
      if (textViewUrl == null) {
        break missingId;
      }

      id = R.id.ticketPrice;
      LinearLayout ticketPrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketPrice == null) {
        break missingId;
      }

      id = R.id.webViewPrecaution;
      WebView webViewPrecaution = ViewBindings.findChildViewById(rootView, id);
      if (webViewPrecaution == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed. Argument order mirrors the
      // constructor, and the root must be a LinearLayout.
      return new ViewExhibitionDetailBinding((LinearLayout) rootView, descriptionLayout,
          textViewDescription, textViewNotice, textViewPeriod, textViewPlace, textViewPrice,
          textViewTitle, textViewUrl, ticketPrice, webViewPrecaution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
