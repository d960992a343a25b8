/*
 * Animates the children of a ViewGroup that depends on a FloatingActionButton in a
 * CoordinatorLayout: they scale up and fade in when the button expands, and scale down and fade
 * out when it collapses. onCreateExpandedStateChangeAnimation picks the show or hide builder. Each
 * builder staggers the children by a fixed interval and adds one nested AnimatorSet to a shared
 * list. A VisibilityAnimatorListener then shows the container when an expand starts and hides it
 * when a collapse ends.
 */
package jp.selroren.ticket.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.transformation.ExpandableTransformationBehavior

/**
 * FABの展開/収縮に合わせて子Viewを拡大/縮小表示するBehavior
 */
class EmitExpandableTransformationBehavior(context: Context? = null, attrs: AttributeSet? = null) : ExpandableTransformationBehavior(context, attrs) {

    override fun onCreateExpandedStateChangeAnimation(dependency: View, child: View, expanded: Boolean, isAnimating: Boolean): AnimatorSet {
        if (child !is ViewGroup) {
            // アニメーション対象がViewGroupではない場合はアニメーションしない
            return AnimatorSet()
        }

        val animations = mutableListOf<Animator>()
        if (expanded) {
            buildShowAnimators(child, isAnimating, animations)
        } else {
            buildHideAnimators(child, animations)
        }

        val animator = AnimatorSet()
        // The list holds only the single nested set from a builder, so this outer set just wraps
        // it so the visibility listener can be attached.
        animator.playTogether(animations)
        // 展開時は開始時に表示し、収縮時は終了時に非表示にする
        animator.addListener(VisibilityAnimatorListener(!expanded, child, expanded, child))

        return animator
    }

    private fun buildHideAnimators(child: ViewGroup, animations: MutableList<Animator>) {
        // Delays rise with child index. With three children they are 0, 60 and 120 ms, so the
        // first child in layout order starts shrinking first.
        val delays = List(child.childCount) { i -> i * FAB_SUBBUTTON_INTERVAL_MILLS }
            .asSequence()

        // 縮小/透明
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.4f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.4f)
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f)

        // zip pairs each child with its delay and passes both to the factory. Both sequences have
        // childCount items, so no child is dropped.
        animations += child.children
            .zip(delays, ScaleOutAnimatorFactory(scaleX, scaleY, alpha))
            .toList()
            .let {
                AnimatorSet().apply {
                    playTogether(it)
                }
            }
    }

    private fun buildShowAnimators(child: ViewGroup, isAnimating: Boolean, animations: MutableList<Animator>) {
        // A fresh expand starts from scale 0.4 and alpha 0. If a collapse is still running, the
        // children keep their current values, and the animators start from there.
        if (!isAnimating) {
            // アニメーション中でない場合は縮小/透明の状態から開始する
            for (childView in child.children) {
                childView.setAlpha(0f)
                childView.setScaleX(0.4f)
                childView.setScaleY(0.4f)
            }
        }

        // The delays are reversed, so with three children they are 120, 60 and 0 ms. The last
        // child appears first, mirroring the hide order.
        val delays = List(child.childCount) { i -> i * FAB_SUBBUTTON_INTERVAL_MILLS }
            .reversed()
            .asSequence()

        // 拡大/表示
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f)

        animations += child.children
            .zip(delays, ScaleInAnimatorFactory(scaleX, scaleY, alpha))
            .toList()
            .let {
                AnimatorSet().apply {
                    playTogether(it)
                }
            }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: android.view.View, dependency: android.view.View): Boolean {
        // FABにのみ反応する
        return dependency is FloatingActionButton && child is ViewGroup
    }

    /**
     * The 60 ms step between successive children means the total stagger grows linearly with the
     * child count.
     */
    companion object {
        /** FloatingActionButtonのサブボタン遅延ミリ秒 */
        private const val FAB_SUBBUTTON_INTERVAL_MILLS = 60L
    }
}
