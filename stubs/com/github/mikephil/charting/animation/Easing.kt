// Stand-in for MPAndroidChart (not served here), a chart renderer that is not rebuilt: it keeps what
// the app gives it, with only the members that the app calls.
package com.github.mikephil.charting.animation

object Easing {
    fun interface EasingFunction {
        fun getInterpolation(input: Float): Float
    }

    val EaseInOutQuad = EasingFunction { input ->
        if (input < 0.5f) 2 * input * input else 1 - 2 * (1 - input) * (1 - input)
    }
}
