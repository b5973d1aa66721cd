/*
 * Draws a rounded translucent track with a white circular thumb, moves the thumb while a
 * horizontal drag that began on it goes on, and snaps it to one end on release. onTouchEvent
 * updates thumbX, and onDraw reads it to place the thumb. The listener given to setSwipeListener
 * is called only on a finger lift far enough to the right, after the thumb has been pinned to the
 * right end.
 */
package com.obvovia.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Swipe-to-dismiss control: a track with a round thumb the user drags to the right.
 * Released past most of the width, it calls [SwipeListener.onSwipeRight]; otherwise the thumb goes back.
 */
class SwipeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface SwipeListener {
        fun onSwipeRight()
    }

    private var mListener: SwipeListener? = null
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(80, 255, 255, 255) }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val trackRect = RectF()
    private var thumbX = 0f
    private var dragging = false
    private var downOffset = 0f

    fun setSwipeListener(listener: SwipeListener?) {
        mListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minHeight = (56 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(minHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        trackRect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)
        canvas.drawCircle(thumbX + radius, radius, radius * 0.85f, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        // Rightmost thumb offset: the thumb takes a square of side height, so it can travel width
        // minus height. A view narrower than it is tall gives 0, and the thumb cannot move.
        val maxX = (width - height).coerceAtLeast(0).toFloat()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // the drag starts on the thumb only
                if (event.x > thumbX + height) return false
                dragging = true
                // Gap between the thumb's left edge and the finger, kept so the thumb does not
                // jump under the finger on the first move.
                downOffset = event.x - thumbX
                // Keeps a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                thumbX = (event.x - downOffset).coerceIn(0f, maxX)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    thumbX = (event.x - downOffset).coerceIn(0f, maxX)
                }
                // The thumb's right edge must reach 80% of the width. With width 500 and height
                // 100, thumbX must be at least 300 of a possible 400. A cancel never counts, and
                // it sends the thumb back to 0.
                if (event.actionMasked == MotionEvent.ACTION_UP && thumbX + height >= width * 0.8f) {
                    thumbX = maxX
                    invalidate()
                    mListener?.onSwipeRight()
                } else {
                    thumbX = 0f
                    invalidate()
                }
            }
        }
        return true
    }
}
