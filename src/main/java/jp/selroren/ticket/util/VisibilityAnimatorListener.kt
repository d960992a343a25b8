/*
 * Animator listener that shows one view when an animation starts and hides another when it ends,
 * each step gated by its own flag. Repeat and cancel do nothing.
 */
package jp.selroren.ticket.util

import android.animation.Animator
import android.view.View

class VisibilityAnimatorListener(
        private val hideOnEnd: Boolean,
        private val hideView: View,
        private val showOnStart: Boolean,
        private val showView: View
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator?) {
    }

    /**
     * The view becomes INVISIBLE only when hideOnEnd is true. Cancel leaves visibility unchanged.
     */
    override fun onAnimationEnd(animator: Animator?) {
        if (hideOnEnd) {
            hideView.visibility = View.INVISIBLE
        }
    }

    override fun onAnimationCancel(animator: Animator?) {
    }

    override fun onAnimationStart(animator: Animator?) {
        // In the expand case, showOnStart is true and hideOnEnd is false, so only this branch
        // runs.
        if (showOnStart) {
            showView.visibility = View.VISIBLE
        }
    }
}
