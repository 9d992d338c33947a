// Stand-in for MPAndroidChart (not served here), a chart renderer that is not rebuilt: it keeps what
// the app gives it, with only the members that the app calls.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData

/**
 * A plain view that holds the pie's data and settings and draws nothing.
 */
class PieChart(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val description = Description()
    val legend = Legend()
    var data: PieData? = null
    var centerText: CharSequence? = null
    var dragDecelerationFrictionCoef = 0.9f
    var isDrawHoleEnabled = true
    var rotationAngle = 270f
    var isRotationEnabled = true
    var isHighlightPerTapEnabled = true
    var usePercentValues = false
        private set
    var holeColor = 0
        private set
    var transparentCircleColor = 0
        private set
    var transparentCircleAlpha = 0
        private set
    var entryLabelColor = 0
        private set
    var entryLabelTextSize = 0f
        private set
    var highlighted: Array<Any>? = null
        private set

    fun setUsePercentValues(enabled: Boolean) { usePercentValues = enabled }
    fun setHoleColor(color: Int) { holeColor = color }
    fun setTransparentCircleColor(color: Int) { transparentCircleColor = color }
    fun setTransparentCircleAlpha(alpha: Int) { transparentCircleAlpha = alpha }
    fun setEntryLabelColor(color: Int) { entryLabelColor = color }
    fun setEntryLabelTextSize(size: Float) { entryLabelTextSize = size }
    fun highlightValues(highlights: Array<Any>?) { highlighted = highlights }

    /** Nothing is drawn, so there is nothing to animate. */
    @Suppress("UNUSED_PARAMETER")
    fun animateY(durationMillis: Int, easing: Easing.EasingFunction) {}
}
