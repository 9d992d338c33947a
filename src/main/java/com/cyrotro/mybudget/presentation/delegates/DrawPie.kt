/*
 * Sets up and fills a pie chart that sums up income and expenses. initPieView sets the chart's
 * look, legend and a 1400 ms vertical entry animation. setPieChartData reads up to four totals
 * from the summaries, keyed by type and the variable flag, and turns each positive one into a
 * slice. A colour list is built in step with the slices before both go to the chart.
 */
package com.cyrotro.mybudget.presentation.delegates

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.cyrotro.mybudget.R
import com.cyrotro.mybudget.domain.model.TransactionTotalSummary
import com.cyrotro.mybudget.utils.TypeTransaction

object DrawPie {
    fun initPieView(pc: PieChart) {
        // Slice values are drawn as shares of the slice sum rather than raw amounts; the
        // PercentFormatter set on the data later adds the percent sign.
        pc.setUsePercentValues(true)
        pc.description.isEnabled = false
        pc.dragDecelerationFrictionCoef = 0.95f
        pc.centerText = "Resumen"
        pc.isDrawHoleEnabled = true
        pc.setHoleColor(Color.WHITE)
        pc.setTransparentCircleColor(Color.WHITE)
        pc.setTransparentCircleAlpha(110)
        pc.rotationAngle = 0f
        pc.isRotationEnabled = false
        pc.isHighlightPerTapEnabled = true
        pc.animateY(1400, Easing.EaseInOutQuad)
        val legend = pc.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.setDrawInside(false)
        legend.xEntrySpace = 7f
        legend.yEntrySpace = 0f
        legend.yOffset = 0f
        pc.setEntryLabelColor(Color.WHITE)
        pc.setEntryLabelTextSize(12f)
    }

    fun setPieChartData(context: Context, pc: PieChart, totalTransaction: List<TransactionTotalSummary>) {
        // Only the first summary matching each type and flag is used, so later duplicates are
        // ignored, and a missing summary counts as 0.0.
        val totalEgressVariable =
            totalTransaction.firstOrNull { it.type == TypeTransaction.EGRESS.name && it.isVariable }?.total ?: 0.0
        val totalEgress =
            totalTransaction.firstOrNull { it.type == TypeTransaction.EGRESS.name && !it.isVariable }?.total
                ?: 0.0
        val totalEntryVariable =
            totalTransaction.firstOrNull { it.type == TypeTransaction.ENTRY.name && it.isVariable }?.total
                ?: 0.0
        val totalEntry =
            totalTransaction.firstOrNull { it.type == TypeTransaction.ENTRY.name && !it.isVariable }?.total ?: 0.0
        // entries and colors are parallel lists: each branch below adds one of each, so colour i
        // paints slice i; adding to only one list would shift every later colour.
        val entries: ArrayList<PieEntry> = ArrayList()
        val colors = ArrayList<Int>()

        // With no fixed income there is no leftover slice at all, even when expenses exist.
        // Example: fixed income 1000, fixed expense 300, variable expense 200 and variable income
        // 150 give slices 500, 150, 300 and 200, so the leftover shows as about 43.5%.
        if (totalEntry > 0.0) {
            // Fixed income slice shows what is left after all expenses, never below zero
            val diff = totalEntry - totalEgress - totalEgressVariable
            entries.add(
                PieEntry(
                    if (diff > 0.0) diff.toFloat() else 0f,
                    context.getString(R.string.title_entry_not_variable)
                )
            )
            colors.add(ContextCompat.getColor(context, R.color.colorDarkEntry))
        }

        if (totalEntryVariable > 0.0) {
            entries.add(PieEntry(totalEntryVariable.toFloat(), context.getString(R.string.title_entry_variable)))
            colors.add(ContextCompat.getColor(context, R.color.colorEntryVariable))
        }
        if (totalEgress > 0.0) {
            entries.add(PieEntry(totalEgress.toFloat(), context.getString(R.string.title_egress_not_variable)))
            colors.add(ContextCompat.getColor(context, R.color.colorEgress))
        }
        if (totalEgressVariable > 0.0) {
            entries.add(PieEntry(totalEgressVariable.toFloat(), context.getString(R.string.title_egress_variable)))
            colors.add(ContextCompat.getColor(context, R.color.colorEgressVariable))
        }
        // If every total is zero or below, the data set is built with no entries.
        val dataSet = PieDataSet(entries, "")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 3f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f
        dataSet.colors = colors

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter(pc))
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        pc.data = data
        // Clears any earlier tap selection, since slice indexes can change when a total drops out.
        pc.highlightValues(null)
        // Forces a redraw so the new data shows at once.
        pc.invalidate()
    }
}
