// Stand-in for MPAndroidChart (not served here), a chart renderer that is not rebuilt: it keeps what
// the app gives it, with only the members that the app calls.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF

/** One slice: its value and its label. */
class PieEntry(val value: Float, val label: String)

class PieDataSet(val entries: List<PieEntry>, val label: String) {
    var colors: List<Int> = emptyList()
    var sliceSpace = 0f
    var selectionShift = 18f
    var iconsOffset = MPPointF(0f, 0f)
    var isDrawIconsEnabled = true
        private set

    fun setDrawIcons(enabled: Boolean) { isDrawIconsEnabled = enabled }
}

class PieData(val dataSet: PieDataSet) {
    var valueFormatter: PercentFormatter? = null
        private set
    var valueTextSize = 0f
        private set
    var valueTextColor = 0
        private set

    fun setValueFormatter(formatter: PercentFormatter) { valueFormatter = formatter }
    fun setValueTextSize(size: Float) { valueTextSize = size }
    fun setValueTextColor(color: Int) { valueTextColor = color }
}
