/*
 * Compound view of a stamp image and a label. The label text comes from the android:text attribute
 * when the view is built with attributes. The logo and its animation play only after
 * setStamp(true) has been called.
 */
package jp.selroren.ticket.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout

import app.ticket.binding.StampImageBinding

import jp.selroren.ticket.R

/**
 * スタンプ画像を表示するView
 */
class StampImageView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding by lazy {
        StampImageBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Runs before the stamped field's initializer below. This is harmless because applyAttributes
     * touches only binding, whose first access inflates the layout.
     */
    init {
        applyAttributes(context, attrs)
    }

    private var stamped = false

    /**
     * XML属性に設定された値を View に反映する
     */
    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StampImageView)
            // テキストを属性から設定
            binding.text.text = typedArray.getString(R.styleable.StampImageView_android_text)
            // The typed array is recycled once the single attribute has been read.
            typedArray.recycle()
        }
    }

    /**
     * スタンプのアニメーションを再生する。
     * スタンプが押されていない場合は何もしない。
     */
    fun playStampAnimation() {
        if (stamped) {
            binding.stamp.setImageResource(R.drawable.logo)
            val animation = AnimationUtils.loadAnimation(context, R.anim.stamp_animation)
            binding.stamp.startAnimation(animation)
        }
    }

    /**
     * スタンプが押されているかどうかの設定をする
     */
    fun setStamp(stamped: Boolean) {
        this.stamped = stamped
        // The view becomes clickable and focusable on every call, whether stamped is true or
        // false.
        isClickable = true
        isFocusable = true
    }
}
