/*
 * Drives the home screen through the real launch path. Each test stores its rows first, then
 * starts the app from the launcher and waits until homeShown holds. The summary list's rows and
 * the pie chart's data set are read back as text and numbers. Row taps are checked through the
 * intents they start, and the import button is tried both with last month's rows and with none.
 * The last test swaps DateTimeFormats' month and year through a Robolectric shadow to check the
 * year rollover.
 */
package com.cyrotro.mybudget

import android.app.Dialog
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyrotro.mybudget.domain.uc.HomeUC
import com.cyrotro.mybudget.presentation.activities.MainActivity
import com.cyrotro.mybudget.presentation.activities.SummaryActivity
import com.cyrotro.mybudget.presentation.activities.SummaryDetailActivity
import com.cyrotro.mybudget.utils.DateTimeFormats
import com.github.mikephil.charting.charts.PieChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTest() {
    private fun MainActivity.summaryRows() = findViewById<RecyclerView>(R.id.rvSummary).totals()

    /**
     * Tests store their rows before this call so that the start shows them.
     */
    private fun openHome() = startApp<MainActivity>().also { idleUntil("the home screen") { it.homeShown() } }

    @Test
    fun homeShowsTheMonthsTotalsAndOneSlicePerPositiveTotal() {
        store(
            transaction("Sueldo", 1500.0, "ENTRY"), transaction("Bono", 500.0, "ENTRY", isVariable = true),
            transaction("Arriendo", 800.0, "EGRESS"), transaction("Cine", 300.0, "EGRESS", isVariable = true),
            transaction("Mes pasado", 999.0, "ENTRY", date = lastMonth),
        )
        // For the current month, entries are 1500 + 500 = 2000, expenses are 800 + 300 = 1100 and
        // the balance is 900. The row dated last month adds to none of these.
        val home = openHome()

        assertEquals(listOf("Total ingresos $2.000", "Total gastos $1.100", "Balance $900"), home.summaryRows())
        val slices = home.findViewById<PieChart>(R.id.pcMain).data!!.dataSet
        // The first slice, 400, equals the balance of 900 less the 500 variable entry. The other
        // three are the variable entry and the two expenses.
        assertEquals(listOf(400f, 500f, 800f, 300f), slices.entries.map { it.value })
        assertEquals(
            listOf("Ingresos fijos", "Ingresos variables", "Gastos fijos", "Gastos variables"),
            slices.entries.map { it.label },
        )
        val colors = listOf(R.color.colorDarkEntry, R.color.colorEntryVariable, R.color.colorEgress, R.color.colorEgressVariable)
        assertEquals(colors.map { ContextCompat.getColor(app, it) }, slices.colors)
    }

    @Test
    fun expensesAboveEntriesGiveANegativeBalanceAndAnEmptyEntrySlice() {
        store(transaction("Sueldo", 100.0, "ENTRY"), transaction("Arriendo", 300.0, "EGRESS"))
        val home = openHome()

        // 100 − 300 gives a balance of −200, and the entry slice is expected at 0 rather than
        // negative.
        assertEquals(listOf("Total ingresos $100", "Total gastos $300", "Balance $-200"), home.summaryRows())
        assertEquals(listOf(0f, 300f), home.findViewById<PieChart>(R.id.pcMain).data!!.dataSet.entries.map { it.value })
    }

    @Test
    fun summaryRowsOpenTheirScreens() {
        store(transaction("Sueldo", 100.0, "ENTRY"))
        val home = openHome()
        val list = home.findViewById<RecyclerView>(R.id.rvSummary)
        // Each tap starts one activity, and nextStartedActivity hands back and consumes the
        // intents in order.
        val opened = (0..2).map {
            list.row(it).performClick()
            shadowOf(home).nextStartedActivity
        }

        assertEquals(SummaryActivity::class.java.name, opened[0].component!!.className)
        assertEquals("ENTRY", opened[0].getStringExtra("TYPE"))
        assertEquals("EGRESS", opened[1].getStringExtra("TYPE"))
        assertEquals(SummaryDetailActivity::class.java.name, opened[2].component!!.className)
    }

    @Test
    fun anEmptyMonthOffersLastMonthsFixedTransactionsAndImportsThem() {
        store(
            transaction("Arriendo", 800.0, "EGRESS", status = "PAID", date = lastMonth),
            transaction("Cine", 300.0, "EGRESS", isVariable = true, date = lastMonth),
        )
        val home = openHome()
        assertTrue(home.findViewById<TextView>(R.id.btnImportTransactions).isShown)

        home.findViewById<TextView>(R.id.btnImportTransactions).performClick()
        // Only the fixed Arriendo is expected in this month's totals; the variable Cine stays
        // behind.
        idleUntil("the imported totals") { home.summaryRows().size == 3 }

        assertEquals("Total gastos $800", home.summaryRows()[1])
        // The import makes a copy dated today and keeps its PAID status. Both of last month's rows
        // remain, so there are three rows in all.
        val imported = stored().filter { it.date.startsWith(now.substring(0, 10)) }
        assertEquals(listOf("Arriendo" to "PAID"), imported.map { it.name to it.status })
        assertEquals(3, stored().size)
    }

    @Test
    fun withNothingToImportTheEmptyLayoutAndAnErrorShow() {
        val home = openHome()
        assertTrue(home.findViewById<TextView>(R.id.emptyMainLayout).isShown)

        home.findViewById<TextView>(R.id.btnImportTransactions).performClick()
        idleUntil("the error dialog") { ShadowDialog.getLatestDialog() != null }

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(app.getString(R.string.error_import_transactions), message.text.toString())
        assertEquals(0, stored().size)
    }

    @Test
    @Config(shadows = [JanuaryClock::class])
    fun inJanuaryLastMonthIsDecemberOfTheYearBefore() {
        store(
            transaction("Diciembre", 10.0, "EGRESS", date = "2026-12-05 10:00:00"),
            transaction("Noviembre", 10.0, "EGRESS", date = "2026-11-05 10:00:00"),
            transaction("Enero", 10.0, "EGRESS", date = "2027-01-05 10:00:00"),
        )
        // With the month read as 01 and the year as 2027, the previous month is expected to be
        // December 2026, not November or January.
        assertEquals(listOf("Diciembre"), background { inject<HomeUC>().getTransactionsOfLastDate() }.map { it.name })
    }

    /** The date as the app reads it, in January 2027. */
    @Implements(DateTimeFormats::class)
    class JanuaryClock {
        /**
         * While the test's Config lists this shadow, getNumberMonth returns 01 and getNumberYear
         * returns 2027.
         */
        @Implementation
        fun getNumberMonth() = "01"

        @Implementation
        fun getNumberYear() = "2027"
    }
}
