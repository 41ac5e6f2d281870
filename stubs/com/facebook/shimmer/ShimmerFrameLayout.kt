// Stand-in for Facebook's shimmer layout (com.facebook.shimmer): its drawable c runs the shimmer on animator e; b() stops it.
package com.facebook.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

class ShimmerDrawable : ColorDrawable() {
    @JvmField val e: ValueAnimator? = ValueAnimator.ofFloat(0f, 1f).apply { repeatCount = ValueAnimator.INFINITE }
}

class ShimmerFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField val c = ShimmerDrawable().also { it.callback = this }

    fun b() { c.e?.cancel() }
}
