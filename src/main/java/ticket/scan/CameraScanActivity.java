package ticket.scan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import app.ticket.binding.CheckPointBinding;

import app.fragment.ProgressDialogFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import jp.selroren.ticket.R;
import jp.selroren.ticket.activity.BaseActivity;
import jp.selroren.ticket.view.CameraView2;

import kotlin.Lazy;
import kotlin.LazyKt;

import timber.log.Timber;

import analytics.AlertDialogHelper;
import analytics.ViewClickKt;

public abstract class CameraScanActivity extends BaseActivity implements CameraView2.CaptureListener {
    private ProgressDialogFragment progressDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Lazy binding = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public final CheckPointBinding invoke() {
            return CheckPointBinding.inflate(CameraScanActivity.this.getLayoutInflater());
        }
    });

    protected final CheckPointBinding getBinding() {
        return (CheckPointBinding) this.binding.getValue();
    }

    @Override
    public void onCapture(String qr) {
        Intrinsics.checkNotNullParameter(qr, "qr");
        // The camera stops before the code is handed on. It starts again only through
        // startCameraDelayed, from onResume or a granted permission.
        getBinding().cameraView.stopCapture();
        handleQrCode(qr);
    }

    public abstract void handleQrCode(String qr);

    private final void startCameraDelayed() {
        // This starts the preview on the main thread half a second later; every camera start in
        // this class goes through here.
        handler.postDelayed(() -> startCameraPreview(this), 500L);
    }

    private static final void startCameraPreview(CameraScanActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.getBinding().cameraView.startCapture(activity);
    }

    public final void showProgress() {
        // At most one dialog is shown at a time, and none once the activity is destroyed.
        if (this.progressDialog != null || isDestroyed()) {
            return;
        }
        ProgressDialogFragment dialog = ProgressDialogFragment.Factory.newInstance();
        this.progressDialog = dialog;
        Intrinsics.checkNotNull(dialog);
        dialog.show(getSupportFragmentManager(), "progress");
    }

    public final void dismissProgress() {
        if (this.progressDialog != null) {
            Fragment fragment = this.progressDialog;
            Intrinsics.checkNotNull(fragment);
            if (fragment.isAdded()) {
                DialogFragment dialog = this.progressDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
            }
        }
        // The field is cleared in every case so the next showProgress can create a new dialog.
        this.progressDialog = null;
    }

    @Override
    public void onPermissionDenied() {
        AlertDialogHelper.companion.showMessage(this, getString(R.string.message_camera_error));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        Button buttonClose = getBinding().buttonCancel;
        ViewClickKt.setOnSafeClickListener(buttonClose, new Function1() {
            public final void invoke(Button it) {
                Intrinsics.checkNotNullParameter(it, "it");
                CameraScanActivity.this.finish();
            }

            @Override
            public Object invoke(Object obj) {
                invoke((Button) obj);
                return kotlin.Unit.INSTANCE;
            }
        });
        View buttonEntry = getBinding().buttonEntry;
        Intrinsics.checkNotNullExpressionValue(buttonEntry, "binding.buttonEntry");
        buttonEntry.setVisibility(View.GONE);
        // When permission is already granted, the camera is started from onResume instead, which
        // follows onCreate.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        }
    }

    @Override
    protected void onDestroy() {
        // The camera view is released before the activity's own teardown.
        getBinding().cameraView.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera stops whenever the activity leaves the foreground, and a start still waiting
        // is dropped; onResume restarts it.
        handler.removeCallbacksAndMessages(null);
        getBinding().cameraView.stopCapture();
    }

    // Asks directly, or explains first when the user has already declined once
    private final void requestCameraPermission() {
        final String[] permissions = {Manifest.permission.CAMERA};
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // Request code 2 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 2);
            return;
        }
        AlertDialogHelper.Companion companion = AlertDialogHelper.companion;
        String message = getString(R.string.message_camera_permission_error);
        String okLabel = getString(R.string.ok);
        Intrinsics.checkNotNullExpressionValue(okLabel, "getString(R.string.ok)");
        // The dialog's button asks again with the same request code.
        companion.showButtonDialog(this, "", message, okLabel,
                (dialog, which) -> requestPermissionOnDialogButton(this, permissions, dialog, which));
    }

    private static final void requestPermissionOnDialogButton(CameraScanActivity activity, String[] permissions, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "$permissions");
        ActivityCompat.requestPermissions(activity, permissions, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCameraDelayed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Results for other request codes are logged and passed on untouched.
        if (requestCode != 2) {
            Timber.d("Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        boolean granted = false;
        // An empty result array counts as denied.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        if (granted) {
            Timber.d("Camera permission granted - initialize the camera source");
            startCameraDelayed();
            return;
        }
        Timber.e("Permission not granted: results len = " + grantResults.length + " Result code = " + (grantResults.length != 0 ? Integer.valueOf(grantResults[0]) : "(empty)"));
        AlertDialogHelper.Companion companion = AlertDialogHelper.companion;
        String message = getString(R.string.message_camera_access_nesessary);
        String okLabel = getString(R.string.ok);
        Intrinsics.checkNotNullExpressionValue(okLabel, "getString(R.string.ok)");
        // The dialog's button closes the activity.
        companion.showButtonDialog(this, "", message, okLabel,
                (dialog, which) -> finishOnDialogButton(this, dialog, which));
    }

    private static final void finishOnDialogButton(CameraScanActivity activity, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.finish();
    }
}
