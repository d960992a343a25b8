/*
 * Binds the QR image layout, a LinearLayout root with one ImageView. inflate builds it and calls
 * bind, which throws a NullPointerException naming the id when the image view is absent.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class QrImageBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView qrImage;

    private QrImageBinding (@NonNull LinearLayout rootView, @NonNull ImageView qrImage) {
        this.rootView = rootView;
        this.qrImage = qrImage;
    }

    @NonNull
    public static QrImageBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // false keeps the inflated root as the view passed to bind, not the parent.
        View root = inflater.inflate(R.layout.qr_image_view, parent, false);
        // A true flag needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrImageBinding bind(@NonNull View rootView) {
        int id = R.id.qrImage;
        ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
        if (qrImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new QrImageBinding((LinearLayout) rootView, qrImage);
    }
}
