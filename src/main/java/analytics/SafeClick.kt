@file:JvmName("SafeClick")

package analytics

import android.view.View

/**
 * Kotlin form of ViewClickKt.setOnSafeClickListener: the view ignores taps for 500 ms after each
 * click.
 */
fun View.setOnSafeClickListener(block: (View) -> Unit) = ViewClickKt.setOnSafeClickListener(this, block)
