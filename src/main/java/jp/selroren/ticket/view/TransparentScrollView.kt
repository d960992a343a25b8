/*
 * ScrollView that lets touch gestures starting inside listed rectangles pass to whatever lies
 * behind it. On an ACTION_DOWN inside a rectangle, interception takes the event from the children
 * and onTouchEvent then refuses it, so neither this view nor its children keep the gesture.
 * Touches elsewhere scroll as usual.
 */
package jp.selroren.ticket.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class TransparentScrollView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0 ) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * タッチイベントを透過させる箇所を指定
     */
    var transRect: List<Rect>? = null

    /**
     * 指定された箇所に対してタッチイベントが行われた場合、onInterceptTouchEventをtrueにして子ツリーにイベントを渡さない
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Rectangles are in this view's coordinates, and the event position is truncated to whole
        // pixels. A null list disables the pass-through; ev must not be null.
        when (ev!!.action) {
            // ACTION_DOWN時のみ判定
            MotionEvent.ACTION_DOWN -> {
                // The superclass still records the down event before any early return.
                super.onInterceptTouchEvent(ev)
                transRect?.let { rectList ->
                    rectList.forEach {  rect ->
                        if (rect.contains(ev.x.toInt(), ev.y.toInt())) {
                            return true
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 指定された箇所に対してタッチイベントが行われた場合、onTouchEventをfalseにして親ツリーにイベントを渡す
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev!!.action) {
            MotionEvent.ACTION_DOWN -> {
                transRect?.let { rectList ->
                    rectList.forEach {  rect ->
                        if (rect.contains(ev.x.toInt(), ev.y.toInt())) {
                            // Refusing the down event means the rest of that gesture is not
                            // delivered to this view either.
                            return false
                        }
                    }
                }
            }
        }

        return super.onTouchEvent(ev)
    }
}
