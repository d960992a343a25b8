/*
 * Binds the use-coupon layout: a ConstraintLayout root with an image button, a FrameLayout
 * discount container, a discount text, a use-coupon label and an inner ConstraintLayout container.
 * inflate builds it from its layout resource and calls bind. bind requires all five children and
 * reports the first missing one by its resource name.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class LayoutUseCouponBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton couponButton;
    /**
     * discountContainer and textDiscount are looked up independently by their own ids beneath the
     * root. Finding one says nothing about whether the other exists.
     */
    @NonNull
    public final FrameLayout discountContainer;
    @NonNull
    public final TextView textDiscount;
    @NonNull
    public final TextView textViewUseCoupon;
    /**
     * useCouponContainer is a nested ConstraintLayout distinct from rootView, even though both
     * have the same type.
     */
    @NonNull
    public final ConstraintLayout useCouponContainer;

    /**
     * The two TextView parameters are adjacent, so swapping them in the call from bind would still
     * compile and bind the wrong text views.
     */
    private LayoutUseCouponBinding (@NonNull ConstraintLayout rootView, @NonNull ImageButton couponButton,
                               @NonNull FrameLayout discountContainer, @NonNull TextView textDiscount,
                               @NonNull TextView textViewUseCoupon,
                               @NonNull ConstraintLayout useCouponContainer) {
        this.rootView = rootView;
        this.couponButton = couponButton;
        this.discountContainer = discountContainer;
        this.textDiscount = textDiscount;
        this.textViewUseCoupon = textViewUseCoupon;
        this.useCouponContainer = useCouponContainer;
    }

    @NonNull
    public static LayoutUseCouponBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // false keeps the newly inflated root as the value handed to bind, while parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.layout_use_coupon, parent, false);
        // A true flag requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUseCouponBinding bind(@NonNull View rootView) {
        int id;
        // Worked case: if only useCouponContainer is missing, the first four lookups succeed, id
        // ends as R.id.useCouponContainer, the break jumps to the throw, and the message names
        // that id.
        missingId:
        {
            id = R.id.couponButton;
            ImageButton couponButton = ViewBindings.findChildViewById(rootView, id);
            if (couponButton == null) {
                break missingId;
            }

            id = R.id.discountContainer;
            FrameLayout discountContainer = ViewBindings.findChildViewById(rootView, id);
            if (discountContainer == null) {
                break missingId;
            }

            id = R.id.textDiscount;
            TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
            if (textDiscount == null) {
                break missingId;
            }

            id = R.id.textViewUseCoupon;
            TextView textViewUseCoupon = ViewBindings.findChildViewById(rootView, id);
            if (textViewUseCoupon == null) {
                break missingId;
            }

            id = R.id.useCouponContainer;
            ConstraintLayout useCouponContainer = ViewBindings.findChildViewById(rootView, id);
            if (useCouponContainer == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all five lookups have succeeded.
            return new LayoutUseCouponBinding((ConstraintLayout) rootView, couponButton, discountContainer,
                    textDiscount, textViewUseCoupon, useCouponContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
