/*
 * Image view that is always measured as a square whose side is the width offered by its parent.
 */
package jp.selroren.ticket.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * 正方形のImageView
 * 高さを横幅に合わせる
 */
class SquareImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Uses the spec's size rather than the measured width, so an AT_MOST width of 300 yields
        // 300 by 300 even for a smaller image.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, width)
    }
}
