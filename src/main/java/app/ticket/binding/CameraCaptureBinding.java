/*
 * Builds or binds the camera capture layout, a ConstraintLayout root with one SurfaceView, and
 * exposes that SurfaceView. inflate creates the views and hands them to bind, which checks for the
 * single required child.
 */
package app.ticket.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.selroren.ticket.R;
import androidx.viewbinding.ViewBindings;

public final class CameraCaptureBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SurfaceView surfaceView;

    private CameraCaptureBinding(@NonNull ConstraintLayout rootView, @NonNull SurfaceView surfaceView) {
        this.rootView = rootView;
        this.surfaceView = surfaceView;
    }

    @NonNull
    public static CameraCaptureBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflating with false lets parent supply layout params while the returned view stays the
        // new root. Passing true would make the inflater return the parent instead, which bind
        // would then search and cast.
        View root = inflater.inflate(R.layout.view_camera_capture, parent, false);
        // A true flag needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraCaptureBinding bind(@NonNull View rootView) {
        int id = R.id.surfaceView;
        SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
        if (surfaceView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new CameraCaptureBinding((ConstraintLayout) rootView, surfaceView);
    }
}
