/*
 * Builds one 150 ms animator per view that applies the three given property holders together after
 * the given delay. The show builder uses it as its zip transform.
 */
package jp.selroren.ticket.util

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

internal class ScaleInAnimatorFactory(
        private val scaleX: PropertyValuesHolder,
        private val scaleY: PropertyValuesHolder,
        private val alpha: PropertyValuesHolder
) : (View, Long) -> ObjectAnimator {
    override fun invoke(view: View, delay: Long): ObjectAnimator {
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, alpha).apply {
            duration = 150L
            startDelay = delay
        }
    }
}
