// Stand-in for MPAndroidChart (not served here), a chart renderer that is not rebuilt: it keeps what
// the app gives it, with only the members that the app calls.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.charts.PieChart

/** Marks the chart's values as percentages. */
class PercentFormatter(val chart: PieChart)
