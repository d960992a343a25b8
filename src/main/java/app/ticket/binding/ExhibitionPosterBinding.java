/*
 * Binds the poster screen: a ConstraintLayout root with a close control and a zoomable ZoomageView
 * holding the poster image. The one-argument inflate forwards to the three-argument one with no
 * parent, which inflates the layout and calls bind. bind requires both children and throws naming
 * the first absent id.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jsibbold.zoomage.ZoomageView;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class ExhibitionPosterBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * buttonClose is typed as TextView. Any TextView subclass under this id in the layout
     * satisfies the lookup, but an unrelated view type fails with ClassCastException when it is
     * assigned in bind.
     */
    @NonNull
    public final TextView buttonClose;
    @NonNull
    public final ZoomageView imagePoster;

    private ExhibitionPosterBinding (@NonNull ConstraintLayout rootView, @NonNull TextView buttonClose,
                                     @NonNull ZoomageView imagePoster) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.imagePoster = imagePoster;
    }

    @NonNull
    public ConstraintLayout getRoot () {
        return rootView;
    }

    @NonNull
    public static ExhibitionPosterBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root comes back detached and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExhibitionPosterBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_exhibition_poster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExhibitionPosterBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.buttonClose;
            TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.imagePoster;
            ZoomageView imagePoster = ViewBindings.findChildViewById(rootView, id);
            if (imagePoster == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; getRoot relies on that type.
            return new ExhibitionPosterBinding((ConstraintLayout) rootView, buttonClose, imagePoster);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
