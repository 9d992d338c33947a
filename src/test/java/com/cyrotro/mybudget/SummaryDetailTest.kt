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
            transaction("Sueldo", 1000.0, "ENTRY", status = "PAID"),
            transaction("Arriendo", 300.0, "EGRESS", status = "PAID"),
            transaction("Luz", 200.0, "EGRESS"),
            transaction("Mes pasado", 999.0, "EGRESS", date = lastMonth),
        )
        val home = startApp<MainActivity>()
        idleUntil("the home rows") { home.homeShown() }
        home.findViewById<RecyclerView>(R.id.rvSummary).row(2).performClick()
        val detail = followTo<SummaryDetailActivity>(home)
        val list = detail.findViewById<RecyclerView>(R.id.rcvSummaryDetail)
        idleUntil("the totals") { list.adapter!!.itemCount == 8 }

        assertEquals(
            listOf(
                "Total ingresos $1.000", "Total gastos $500", "Gastos fijos $500", "Gastos variables $0",
                "Gastos pagados $300", "Gastos por pagar $200", "Ingresos menos gastos pagados $700",
                "Ingresos menos todos los gastos $500",
            ),
            list.totals(),
        )
    }
}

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

        assertEquals(CompleteSummary(150.0, 55.0, 30.0, 25.0, 35.0, 20.0, 115.0, 95.0), summary)
    }
}
