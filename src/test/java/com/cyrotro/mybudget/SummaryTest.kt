/*
 * Drives the list of one type's rows, opened from the home screen's entries or expenses row. Each
 * test stores its rows, starts the app and reads the list through its laid-out rows: the text,
 * colour and paid icon of each. The filter helper opens the filter sheet from the menu, ticks
 * boxes, sets both bounds and waits for the sheet to go. The filter tests show that filtering
 * reaches rows of the other type too.
 */
package com.cyrotro.mybudget

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyrotro.mybudget.data.entities.TransactionEntity
import com.cyrotro.mybudget.presentation.activities.MainActivity
import com.cyrotro.mybudget.presentation.activities.SummaryActivity
import com.cyrotro.mybudget.utils.DateTimeFormats
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SummaryTest : AppTest() {
    /**
     * Built with the test class, so the dates come from now at that moment. It holds one paid
     * entry, two open entries and one open expense.
     */
    private val month = listOf(
        transaction("Sueldo", 1500.0, "ENTRY", status = "PAID"),
        transaction("Bono", 200.0, "ENTRY"),
        transaction("Extra", 50.0, "ENTRY", isVariable = true),
        transaction("Arriendo", 800.0, "EGRESS"),
    )

    /** Home with [rows] stored, then the row of [type]'s total. */
    private fun openList(type: String, rows: List<TransactionEntity> = month): SummaryActivity {
        store(*rows.toTypedArray())
        val home = startApp<MainActivity>()
        idleUntil("the home rows") { home.homeShown() }
        // Home row 0 holds the entry total and row 1 the expense total.
        home.findViewById<RecyclerView>(R.id.rvSummary).row(if (type == "ENTRY") 0 else 1).performClick()
        return followTo<SummaryActivity>(home).also { list -> idleUntil("the list") { list.rows().isNotEmpty() } }
    }

    private fun SummaryActivity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.rcvSummary)
        return (0 until list.adapter!!.itemCount).map { list.row(it) }
    }

    private fun SummaryActivity.names() = rows().map { it.text(R.id.txvNameTransaction) }

    private fun View.valueColor() = findViewById<TextView>(R.id.txvValueTransaction).currentTextColor

    /**
     * The resource id that the paid icon's drawable was created from.
     */
    private fun View.payedIcon() = shadowOf(findViewById<ImageButton>(R.id.imvIsPayed).drawable).createdFromResId

    /** Opens the filter sheet, ticks [boxes], fills the bounds and presses [button]. */
    private fun SummaryActivity.filter(vararg boxes: Int, min: String = "", max: String = "", button: Int = R.id.btnApplyFilter) {
        // clickMenuItem runs the activity's menu handling for the filter item.
        shadowOf(this).clickMenuItem(R.id.actionFilter)
        val sheet = dialog("FilterSummaryDialog").requireView()
        boxes.forEach { sheet.findViewById<CheckBox>(it).isChecked = true }
        sheet.findViewById<EditText>(R.id.txvMinValue).setText(min)
        sheet.findViewById<EditText>(R.id.txvMaxValue).setText(max)
        sheet.findViewById<View>(button).performClick()
        // Waits until the sheet's fragment is gone after the button is pressed.
        idleUntil { supportFragmentManager.findFragmentByTag("FilterSummaryDialog") == null }
    }

    @Test
    fun theListShowsThisMonthsRowsOfItsTypeUnpaidFirst() {
        val entries = openList("ENTRY")
        // Open rows come before the paid Sueldo.
        assertEquals(listOf("Bono", "Extra", "Sueldo"), entries.names())
        val bono = entries.rows()[0]
        assertEquals("$200", bono.text(R.id.txvValueTransaction))
        // The fixed Bono and the variable Extra take different colours.
        assertEquals(listOf(R.color.colorDarkEntry, R.color.colorEntryVariable).map { app.getColor(it) }, entries.rows().take(2).map { it.valueColor() })
        // The date shown is now, reformatted from the stored pattern to EEEMMMDYYYY.
        assertEquals(DateTimeFormats.getDateInFormat(now, DateTimeFormats.EEEMMMDYYYY, DateTimeFormats.YYYYMMDD_HHMMSS), bono.text(R.id.txvDateTransaction))
        assertEquals(listOf("Abierto", "Abierto", "Pagado"), entries.rows().map { it.text(R.id.txvStatusTransaction) })
        // Open rows show the unchecked icon and the paid row shows the check.
        assertEquals(listOf(R.drawable.ic_unchecked, R.drawable.ic_unchecked, R.drawable.ic_check), entries.rows().map { it.payedIcon() })
    }

    @Test
    fun theExpensesListShowsFixedAndVariableExpenses() {
        val expenses = openList(
            "EGRESS",
            listOf(
                transaction("Renta", 700000.0, "EGRESS", status = "PAID"), transaction("Luz", 100000.0, "EGRESS"),
                transaction("Cine", 30000.0, "EGRESS", isVariable = true), transaction("Salario", 2000000.0, "ENTRY"),
            ),
        )
        assertEquals(listOf("Luz", "Cine", "Renta"), expenses.names())
        // The variable expense takes colorAccent and both fixed ones take colorEgress. Salario is
        // an entry and does not show.
        assertEquals(listOf(R.color.colorEgress, R.color.colorAccent, R.color.colorEgress).map { app.getColor(it) }, expenses.rows().map { it.valueColor() })
    }

    @Test
    fun thePaidButtonStoresTheStatusBothWays() {
        val entries = openList("ENTRY")
        // Extra is the second row, after Bono.
        val extra = entries.rows()[1]
        val extraId = stored().first { it.name == "Extra" }.id!!

        extra.findViewById<View>(R.id.imvIsPayed).performClick()
        // Polls the stored row until its status changes.
        idleUntil("the paid status") { stored().first { it.id == extraId }.status == "PAID" }
        assertEquals(app.getString(R.string.alert_paid), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Pagado", R.drawable.ic_check), listOf(extra.text(R.id.txvStatusTransaction), extra.payedIcon()))

        extra.findViewById<View>(R.id.imvIsPayed).performClick()
        idleUntil("the open status") { stored().first { it.id == extraId }.status == "OPEN" }
        // Only the tap that sets PAID shows a toast.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun theFilterShowsTheUnionOfTheTickedCriteriaAndClears() {
        val list = openList("ENTRY")
        // This is the union: Arriendo as the only expense, plus Bono and Extra as the open rows,
        // even though the list was opened for entries.
        list.filter(R.id.cbEgress, R.id.cbOpen)
        assertEquals(listOf("Arriendo", "Bono", "Extra"), list.names())
        list.filter(button = R.id.btnClearFilter)
        // Clearing brings back all four rows, open ones first, Arriendo included.
        assertEquals(listOf("Bono", "Extra", "Arriendo", "Sueldo"), list.names())
        // With nothing ticked and no bounds, the list comes out empty.
        list.filter()
        assertEquals(emptyList<String>(), list.names())
        list.filter(R.id.cbVariable)
        assertEquals(listOf("Extra"), list.names())
        // The sheet keeps its ticks, so Variable stays on.
        list.filter(R.id.cbIsPayed)
        // Variable or paid: Extra and Sueldo.
        assertEquals(listOf("Extra", "Sueldo"), list.names())
    }

    @Test
    fun theValueBoundsFilterTheRowsWithNoOtherTick() {
        val list = openList(
            "EGRESS",
            listOf(
                transaction("Luz", 95000.0, "EGRESS"), transaction("Mercado", 250000.0, "EGRESS"),
                transaction("Renta", 700000.0, "EGRESS"), transaction("Salario", 2000000.0, "ENTRY"),
            ),
        )
        // With bounds only, 95000 and 250000 lie within 90000 to 300000.
        list.filter(min = "90000", max = "300000")
        assertEquals(listOf("Luz", "Mercado"), list.names())
        list.filter(min = "500000")
        // A minimum alone keeps Renta at 700000 and Salario at 2000000, even though Salario is an
        // entry.
        assertEquals(listOf("Renta", "Salario"), list.names())
        list.filter(min = "100000.5", max = "99999999999")
        // A decimal minimum drops Luz at 95000, and a maximum beyond the Int range is accepted.
        assertEquals(listOf("Mercado", "Renta", "Salario"), list.names())
    }

    @Test
    fun deleteAllRemovesTheListsTypeAfterConfirming() {
        val entries = openList("ENTRY")
        shadowOf(entries).clickMenuItem(R.id.actionDeleteAll)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { true }
        // The negative button leaves all four rows.
        assertEquals(4, stored().size)

        shadowOf(entries).clickMenuItem(R.id.actionDeleteAll)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the success dialog to close the list") { entries.isFinishing }
        // Only the ENTRY rows go, leaving the expense.
        assertEquals(listOf("Arriendo"), stored().map { it.name })
    }
}
