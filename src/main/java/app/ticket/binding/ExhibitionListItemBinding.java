/*
 * Holds the views of one exhibition list row: a LinearLayout root with a banner image, period,
 * place and title texts, a guide text and a ConstraintLayout wrapper. inflate builds the row from
 * its layout resource and passes it to bind. bind finds all six children by id in declaration
 * order and fails on the first absent one. getRoot hands back the row's LinearLayout root.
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

public final class ExhibitionListItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageViewBanner;

    @NonNull
    public final TextView textViewBannerPeriod;

    @NonNull
    public final TextView textViewBannerPlace;

    @NonNull
    public final TextView textViewBannerTitle;

    @NonNull
    public final TextView textViewGuide;

    /**
     * viewExhibition is a nested ConstraintLayout found by id, not the root; the root is the
     * LinearLayout kept in rootView.
     */
    @NonNull
    public final ConstraintLayout viewExhibition;

    private ExhibitionListItemBinding(@NonNull LinearLayout rootView,
                                      @NonNull ImageView imageViewBanner,
                                      @NonNull TextView textViewBannerPeriod,
                                      @NonNull TextView textViewBannerPlace,
                                      @NonNull TextView textViewBannerTitle,
                                      @NonNull TextView textViewGuide,
                                      @NonNull ConstraintLayout viewExhibition) {
        this.rootView = rootView;
        this.imageViewBanner = imageViewBanner;
        this.textViewBannerPeriod = textViewBannerPeriod;
        this.textViewBannerPlace = textViewBannerPlace;
        this.textViewBannerTitle = textViewBannerTitle;
        this.textViewGuide = textViewGuide;
        this.viewExhibition = viewExhibition;
    }

    /**
     * Returns the same view that was passed to bind, so after inflate it is the freshly inflated
     * row.
     */
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ExhibitionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from returning parent. The new row is still the view that
        // reaches bind, and parent only contributes layout params.
        View root = inflater.inflate(R.layout.adapter_exhibiton_list, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ExhibitionListItemBinding bind(@NonNull View rootView) {
        int id;

        // Worked case: if the layout lacks textViewBannerPlace, the image and period lookups
        // succeed, id is set to R.id.textViewBannerPlace, the break fires, and the exception names
        // that id. The title, guide and wrapper lookups never run.
        missingId:
        {
            id = R.id.imageViewBanner;
            ImageView imageViewBanner = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBanner == null) {
                break missingId;
            }

            id = R.id.textViewBannerPeriod;
            TextView textViewBannerPeriod = ViewBindings.findChildViewById(rootView, id);
            if (textViewBannerPeriod == null) {
                break missingId;
            }

            id = R.id.textViewBannerPlace;
            TextView textViewBannerPlace = ViewBindings.findChildViewById(rootView, id);
            if(textViewBannerPlace == null) {
                break missingId;
            }

            id = R.id.textViewBannerTitle;
            TextView textViewBannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewBannerTitle == null) {
                break missingId;
            }

            id = R.id.textViewGuide;
            TextView textViewGuide = ViewBindings.findChildViewById(rootView, id);
            if (textViewGuide == null) {
                break missingId;
            }

            id = R.id.viewExhibition;
            ConstraintLayout viewExhibition = ViewBindings.findChildViewById(rootView, id);
            if (viewExhibition == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException here
            // even after every child was found.
            return new ExhibitionListItemBinding((LinearLayout) rootView, imageViewBanner,
                    textViewBannerPeriod, textViewBannerPlace, textViewBannerTitle, textViewGuide, viewExhibition);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
