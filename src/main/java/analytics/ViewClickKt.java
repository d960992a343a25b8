/*
 * Wraps a Kotlin function as a view's click listener and guards it against repeat taps by
 * switching the view's enabled state.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.jvm.functions.Function1;

public abstract class ViewClickKt {

    public static final void setOnSafeClickListener(View view, Function1 onClick) {
        // Replaces any click listener already set on the view.
        view.setOnClickListener((v) -> onSafeClick(onClick, v));
    }

    // Disables the view for 500 ms after a click to ignore repeated taps
    private static final void onSafeClick(Function1 onClick, View v) {
        if (v == null) {
            return;
        }

        v.setEnabled(false);
        // The re-enable is posted before onClick runs, so the view is re-enabled on the main
        // thread even if onClick throws.
        new Handler(Looper.getMainLooper()).postDelayed(() -> reenableView(v), 500L);

        onClick.invoke(v);
    }

    private static final void reenableView(View v) {
        v.setEnabled(true);
    }
}
