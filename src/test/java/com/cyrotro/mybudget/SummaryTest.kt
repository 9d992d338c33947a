package com.cyrotro.mybudget

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyrotro.mybudget.presentation.activities.MainActivity
import com.cyrotro.mybudget.presentation.activities.SummaryActivity
import com.cyrotro.mybudget.utils.DateTimeFormats
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SummaryTest : AppTest() {
    private fun storeMonth() = store(
        transaction("Sueldo", 1500.0, "ENTRY", status = "PAID"),
        transaction("Bono", 200.0, "ENTRY"),
        transaction("Extra", 50.0, "ENTRY", isVariable = true),
        transaction("Arriendo", 800.0, "EGRESS"),
    )

    /** Home, then the row of [type]'s total. */
    private fun openList(type: String): SummaryActivity {
        storeMonth()
        val home = startApp<MainActivity>()
        idleUntil("the home rows") { home.homeShown() }
        home.findViewById<RecyclerView>(R.id.rvSummary).row(if (type == "ENTRY") 0 else 1).performClick()
        return followTo<SummaryActivity>(home).also { list -> idleUntil("the list") { list.rows().isNotEmpty() } }
    }

    private fun SummaryActivity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.rcvSummary)
        return (0 until list.adapter!!.itemCount).map { list.row(it) }
    }

    private fun SummaryActivity.names() = rows().map { it.text(R.id.txvNameTransaction) }

    private fun View.valueColor() = findViewById<TextView>(R.id.txvValueTransaction).currentTextColor

    private fun View.payedIcon() = shadowOf(findViewById<ImageButton>(R.id.imvIsPayed).drawable).createdFromResId

    @Test
    fun theListShowsThisMonthsFixedRowsOfItsTypeUnpaidFirst() {
        val entries = openList("ENTRY")
        assertEquals(listOf("Bono", "Sueldo"), entries.names())
        val bono = entries.rows()[0]
        assertEquals("$200", bono.text(R.id.txvValueTransaction))
        assertEquals(app.getColor(R.color.colorDarkEntry), bono.valueColor())
        assertEquals(DateTimeFormats.getDateInFormat(now, "EEE, MMM d, yyyy", DateTimeFormats.YYYYMMDD_HHMMSS), bono.text(R.id.txvDateTransaction))
        assertEquals(listOf("Abierto", "Pagado"), entries.rows().map { it.text(R.id.txvStatusTransaction) })
        assertEquals(listOf(R.drawable.ic_unchecked, R.drawable.ic_check), entries.rows().map { it.payedIcon() })
    }

    @Test
    fun theExpensesListShowsTheFixedExpenses() {
        val expenses = openList("EGRESS")
        assertEquals(listOf("Arriendo"), expenses.names())
        assertEquals(app.getColor(R.color.colorEgress), expenses.rows()[0].valueColor())
    }

    @Test
    fun thePaidButtonStoresTheStatusBothWays() {
        val entries = openList("ENTRY")
        val bono = entries.rows()[0]
        val bonoId = stored().first { it.name == "Bono" }.id!!

        bono.findViewById<View>(R.id.imvIsPayed).performClick()
        idleUntil("the paid status") { stored().first { it.id == bonoId }.status == "PAID" }
        assertEquals(app.getString(R.string.alert_paid), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Pagado", R.drawable.ic_check), listOf(bono.text(R.id.txvStatusTransaction), bono.payedIcon()))

        bono.findViewById<View>(R.id.imvIsPayed).performClick()
        idleUntil("the open status") { stored().first { it.id == bonoId }.status == "OPEN" }
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun theFilterShowsTheUnionOfTheTickedCriteriaAndClears() {
        val list = openList("ENTRY")
        fun filter(vararg boxes: Int, button: Int = R.id.btnApplyFilter) {
            shadowOf(list).clickMenuItem(R.id.actionFilter)
            val sheet = list.dialog("FilterSummaryDialog").requireView()
            boxes.forEach { sheet.findViewById<CheckBox>(it).isChecked = true }
            sheet.findViewById<View>(button).performClick()
            idleUntil { list.supportFragmentManager.findFragmentByTag("FilterSummaryDialog") == null }
        }

        filter(R.id.cbEgress, R.id.cbOpen)
        assertEquals(listOf("Arriendo", "Bono"), list.names())
        filter(button = R.id.btnClearFilter)
        assertEquals(listOf("Bono", "Arriendo", "Sueldo"), list.names())
        filter()
        assertEquals(emptyList<String>(), list.names())
        filter(R.id.cbIsPayed)
        assertEquals(listOf("Sueldo"), list.names())
    }

    @Test
    fun deleteAllRemovesTheListsTypeAfterConfirming() {
        val entries = openList("ENTRY")
        shadowOf(entries).clickMenuItem(R.id.actionDeleteAll)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { true }
        assertEquals(4, stored().size)

        shadowOf(entries).clickMenuItem(R.id.actionDeleteAll)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the success dialog to close the list") { entries.isFinishing }
        assertEquals(listOf("Arriendo"), stored().map { it.name })
    }
}
