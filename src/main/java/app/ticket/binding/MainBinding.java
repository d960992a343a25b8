/*
 * Binds the activity_main layout: area and sort spinners, an exhibition list, a horizontal
 * exhibition view, frames for an action bar, navigation and fragments, and three views that are
 * wrapped by other binding classes. inflate builds the tree and hands it to bind, which resolves
 * fourteen ids in a fixed order. For the actionbar, emptiView and navigation ids, bind first finds
 * the view as a plain View and then passes it to another class's bind. The resulting holder
 * therefore nests three binding objects beside its direct views. Any missing id aborts with an
 * exception naming it, and a holder is returned only after all fourteen lookups succeed.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import jp.selroren.ticket.R;
import jp.selroren.ticket.view.ExhibitionHorizontalView;

public final class MainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is a binding object of another class, built from the view found under id actionbar,
   * rather than a view itself.
   */
  @NonNull
  public final ReceiveMethodBinding actionBar;

  @NonNull
  public final FrameLayout actionBarFrame;

  @NonNull
  public final RelativeLayout areaLayout;

  @NonNull
  public final Spinner areaSpinner;

  /**
   * Holds a BannerBinding bound to the view with id emptiView. The field name and the id are
   * spelled differently, so search the layout for emptiView.
   */
  @NonNull
  public final BannerBinding emptyView;

  @NonNull
  public final RecyclerView exhibitionList;

  @NonNull
  public final ConstraintLayout exhibitionView;

  @NonNull
  public final FrameLayout fragmentFrame;

  @NonNull
  public final ImageView imageViewSortCondition;

  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final FrameLayout navigationFrame;

  @NonNull
  public final LinearLayout sortConditionView;

  @NonNull
  public final Spinner sortSpinner;

  /**
   * findChildViewById returns this typed as ExhibitionHorizontalView, so the element under that id
   * must be that class or the assignment throws ClassCastException.
   */
  @NonNull
  public final ExhibitionHorizontalView viewHorizontalExhibition;

  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull ReceiveMethodBinding actionBar,
      @NonNull FrameLayout actionBarFrame, @NonNull RelativeLayout areaLayout,
      @NonNull Spinner areaSpinner, @NonNull BannerBinding emptyView,
      @NonNull RecyclerView exhibitionList, @NonNull ConstraintLayout exhibitionView,
      @NonNull FrameLayout fragmentFrame, @NonNull ImageView imageViewSortCondition,
      @NonNull NavigationBinding navigation, @NonNull FrameLayout navigationFrame,
      @NonNull LinearLayout sortConditionView, @NonNull Spinner sortSpinner,
      @NonNull ExhibitionHorizontalView viewHorizontalExhibition) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarFrame = actionBarFrame;
    this.areaLayout = areaLayout;
    this.areaSpinner = areaSpinner;
    this.emptyView = emptyView;
    this.exhibitionList = exhibitionList;
    this.exhibitionView = exhibitionView;
    this.fragmentFrame = fragmentFrame;
    this.imageViewSortCondition = imageViewSortCondition;
    this.navigation = navigation;
    this.navigationFrame = navigationFrame;
    this.sortConditionView = sortConditionView;
    this.sortSpinner = sortSpinner;
    this.viewHorizontalExhibition = viewHorizontalExhibition;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false gives the root layout parameters from parent but returns the root
    // itself for bind. A true flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A missing view breaks straight to the throw, so the order of the lookups below decides which
    // id is reported when several are absent.
    missingId: {
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The view is found as a plain View and only then wrapped. The null check runs first, so the
      // nested bind never receives null, and any exception thrown inside it leaves this method
      // from here.
      ReceiveMethodBinding actionBar = ReceiveMethodBinding.bind(actionbar);

      id = R.id.actionbarFrame;
      FrameLayout actionbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.areaLayout;
      RelativeLayout areaLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.areaSpinner;
      Spinner areaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (areaSpinner == null) {
        break missingId;
      }

      id = R.id.emptiView;
      View emptiView = ViewBindings.findChildViewById(rootView, id);
      if (emptiView == null) {
        break missingId;
      }
      BannerBinding emptyView = BannerBinding.bind(emptiView);

      id = R.id.exhibitionList;
      RecyclerView exhibitionList = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionList == null) {
        break missingId;
      }

      id = R.id.exhibitionView;
      ConstraintLayout exhibitionView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionView == null) {
        break missingId;
      }

      id = R.id.fragmentFrame;
      FrameLayout fragmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.imageViewSortCondition;
      ImageView imageViewSortCondition = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSortCondition == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }
      // Same two-step pattern as actionbar and emptiView: find the view, check it for null, then
      // bind it with its own class.
      NavigationBinding navigationBinding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigationFrame;
      FrameLayout navigationFrame = ViewBindings.findChildViewById(rootView, id);
      if (navigationFrame == null) {
        break missingId;
      }

      id = R.id.sortConditionView;
      LinearLayout sortConditionView = ViewBindings.findChildViewById(rootView, id);
      if (sortConditionView == null) {
        break missingId;
      }

      id = R.id.sortSpinner;
      Spinner sortSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = R.id.viewHorizontalExhibition;
      ExhibitionHorizontalView viewHorizontalExhibition = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalExhibition == null) {
        break missingId;
      }

      // Argument order must match the constructor, which mixes plain views and nested bindings;
      // the root cast requires a ConstraintLayout root.
      return new MainBinding((ConstraintLayout) rootView, actionBar, actionbarFrame, areaLayout,
          areaSpinner, emptyView, exhibitionList, exhibitionView, fragmentFrame, imageViewSortCondition,
          navigationBinding_navigation, navigationFrame, sortConditionView, sortSpinner,
          viewHorizontalExhibition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
