/*
 * Checks the eight totals of the detail screen in two ways. One test goes through the app from the
 * home screen's balance row. The other calls SummaryDetailUC directly with a stub repository.
 */
package com.cyrotro.mybudget

import androidx.recyclerview.widget.RecyclerView
import com.cyrotro.mybudget.domain.model.Transaction
import com.cyrotro.mybudget.domain.repository.SummaryDetailRepository
import com.cyrotro.mybudget.domain.uc.SummaryDetailUC
import com.cyrotro.mybudget.presentation.activities.MainActivity
import com.cyrotro.mybudget.presentation.activities.SummaryDetailActivity
import com.cyrotro.mybudget.presentation.models.adapters.CompleteSummary
import org.junit.Assert.assertEquals
import org.junit.Test

class SummaryDetailTest : AppTest() {
    @Test
    fun theBalanceRowOpensTheMonthsEightTotals() {
        store(
            transaction("Salario", 2000000.0, "ENTRY", status = "PAID"),
            transaction("Renta", 700000.0, "EGRESS", status = "PAID"),
            transaction("Luz", 100000.0, "EGRESS"),
            transaction("Cine", 30000.0, "EGRESS", isVariable = true),
            transaction("Mes pasado", 999.0, "EGRESS", date = lastMonth),
        )
        val home = startApp<MainActivity>()
        idleUntil("the home rows") { home.homeShown() }
        home.findViewById<RecyclerView>(R.id.rvSummary).row(2).performClick()
        val detail = followTo<SummaryDetailActivity>(home)
        val list = detail.findViewById<RecyclerView>(R.id.rcvSummaryDetail)
        idleUntil("the totals") { list.adapter!!.itemCount == 8 }

        // Expenses are 700000 + 100000 + 30000 = 830000, with 800000 fixed and 30000 variable.
        // 700000 (Renta) is paid and 130000 is still to pay. 2000000 − 700000 = 1300000 and
        // 2000000 − 830000 = 1170000. Last month's row adds nothing.
        assertEquals(
            listOf(
                "Total ingresos $2.000.000", "Total gastos $830.000", "Gastos fijos $800.000", "Gastos variables $30.000",
                "Gastos pagados $700.000", "Gastos por pagar $130.000", "Ingresos menos gastos pagados $1.300.000",
                "Ingresos menos todos los gastos $1.170.000",
            ),
            list.totals(),
        )
    }
}

/**
 * Runs without Robolectric. Every row has an empty status, so paid and unpaid can come only from
 * isPayed.
 */
class SummaryDetailUCTest {
    private fun transaction(type: String, value: Double, isVariable: Boolean, isPayed: Boolean) =
        Transaction(0, "", value, "", type, "", isVariable, 0, "", isPayed)

    @Test
    fun totalsSplitExpensesByFixedAndPaidAndLeaveOtherTypesOut() {
        val transactions = listOf(
            transaction("ENTRY", 100.0, false, true), transaction("ENTRY", 50.0, true, false),
            transaction("EGRESS", 30.0, false, true), transaction("EGRESS", 20.0, true, false),
            transaction("EGRESS", 5.0, true, true), transaction("OTHER", 1000.0, false, true),
        )
        val repository = object : SummaryDetailRepository {
            override fun getAllTransactions() = transactions
        }
        val summary = SummaryDetailUC(repository).getSummaryTransactions()

        // Entries are 150 and expenses 30 + 20 + 5 = 55, with 30 fixed and 25 variable. Paid
        // expenses are 30 + 5 = 35 and unpaid 20. 150 − 35 = 115 and 150 − 55 = 95. The OTHER row
        // counts nowhere.
        assertEquals(CompleteSummary(150.0, 55.0, 30.0, 25.0, 35.0, 20.0, 115.0, 95.0), summary)
    }
}
