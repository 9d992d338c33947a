/*
 * Drives the transaction form along the screens a user would take. A new row is reached through
 * the floating button and the type dialog. A stored row is reached through home, the list of its
 * type and a tap on its first row. Stored rows are checked through TransactionDao after the form
 * closes, and the category sheet is read row by row. Tests that need a seeded category id start
 * the app and finish it before storing, so the categories exist when categoryId looks them up.
 */
package com.cyrotro.mybudget

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyrotro.mybudget.data.dao.TransactionCategoryDao
import com.cyrotro.mybudget.data.database.AppDatabase
import com.cyrotro.mybudget.presentation.activities.MainActivity
import com.cyrotro.mybudget.presentation.activities.NewTransactionActivity
import com.cyrotro.mybudget.presentation.dialogs.ErrorDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

class NewTransactionTest : AppTest() {
    private fun newTransaction(entry: Boolean): NewTransactionActivity {
        val home = startApp<MainActivity>()
        home.findViewById<View>(R.id.fabNewTransaction).performClick()
        // The dialog helper waits until the type dialog's view exists before a button in it is
        // tapped.
        val type = home.dialog("SelectTypeTransactionDialog").requireView()
        type.findViewById<View>(if (entry) R.id.btnEntry else R.id.btnEgress).performClick()
        return followTo(home)
    }

    /** Home, the list of the stored row's type (home row 0 entries, 1 expenses), then a tap on its row. */
    private fun editStored(homeRow: Int = 0): NewTransactionActivity {
        val home = startApp<MainActivity>()
        idleUntil("the home rows") { home.homeShown() }
        // Scrolls first so that the wanted home row is laid out before row() waits for its view
        // holder.
        home.findViewById<RecyclerView>(R.id.rvSummary).apply { scrollToPosition(homeRow) }.row(homeRow).performClick()
        val list = followTo<AppCompatActivity>(home)
        // The first row of the list opens the form for that stored row.
        list.findViewById<RecyclerView>(R.id.rcvSummary).row(0).performClick()
        return followTo(list)
    }

    private fun NewTransactionActivity.categoryRows(): List<View> {
        findViewById<View>(R.id.btnSelectCategory).performClick()
        val rows = dialog("SelectCategoryDialog").requireView().findViewById<RecyclerView>(R.id.rvCategories)
        idleUntil("the categories") { rows.adapter!!.itemCount > 0 }
        // row() waits for each row in turn, so a row the sheet never lays out would time out.
        return (0 until rows.adapter!!.itemCount).map { rows.row(it) }
    }

    private fun NewTransactionActivity.field(id: Int) = findViewById<EditText>(id)

    private fun NewTransactionActivity.fill(name: String, value: String) {
        field(R.id.etName).setText(name)
        field(R.id.etValue).setText(value)
        field(R.id.etDescription).setText("Enero")
    }

    private fun categoryId(name: String, type: String = "ENTRY") =
        background { inject<TransactionCategoryDao>().getCategoryByType(type) }.first { it.name == name }.id!!

    @Test
    fun aNewEntryIsStoredWithItsFormAndTheScreenCloses() {
        val form = newTransaction(entry = true)
        assertEquals("Ingreso", form.supportActionBar!!.title)
        val categories = form.categoryRows()
        assertEquals(listOf("Salario", "Deuda", "Otro"), categories.map { it.text(R.id.txvNameCategory) })
        categories[1].performClick()
        // Tapping a category is expected to close the sheet.
        idleUntil("the category dialog to close") { form.supportFragmentManager.findFragmentByTag("SelectCategoryDialog")?.isAdded != true }

        form.fill("Sueldo", "1234")
        // The typed 1234 is shown formatted, while the value stored below is 1234.0.
        assertEquals("$1.234", form.field(R.id.etValue).text.toString())
        form.findViewById<CheckBox>(R.id.cbIsFixed).performClick()
        // After one tap on each box, the row is expected to be stored as fixed and OPEN.
        form.findViewById<CheckBox>(R.id.cbIsPayed).performClick()
        form.findViewById<View>(R.id.btnSaveTransaction).performClick()
        // The form is expected to finish once the success dialog closes.
        idleUntil("the success dialog to close the form") { form.isFinishing }

        val row = stored().single()
        assertEquals(listOf("Sueldo", "Enero", "ENTRY", "OPEN"), listOf(row.name, row.description, row.type, row.status))
        assertEquals(1234.0, row.value, 0.0)
        assertFalse(row.isVariable)
        assertEquals(categoryId("Deuda"), row.idCategory)
        assertEquals(now.substring(0, 10), row.date.substring(0, 10))
    }

    @Test
    fun anEmptyNameOrValueIsMarkedAndNothingIsStored() {
        val form = newTransaction(entry = false)
        assertEquals("Gasto", form.supportActionBar!!.title)
        form.findViewById<View>(R.id.btnSaveTransaction).performClick()
        // The name is checked first, so with both fields empty only the name error is asserted.
        assertEquals(app.getString(R.string.error_name_empty), form.field(R.id.etName).error)

        form.field(R.id.etName).setText("Luz")
        form.findViewById<View>(R.id.btnSaveTransaction).performClick()
        assertEquals(app.getString(R.string.error_value_empty), form.field(R.id.etValue).error)
        // One pass of the main looper, so any queued save would have run before the row count is
        // read.
        idleUntil { true }
        assertEquals(0, stored().size)
    }

    @Test
    fun aFailedSaveShowsTheErrorDialogAndTheFormStays() {
        val form = newTransaction(entry = false)
        // Dropping the table through the app's own database makes the form's insert fail.
        background { inject<AppDatabase>().openHelper.writableDatabase.execSQL("DROP TABLE TransactionEntity") }
        form.fill("Luz", "20")
        form.findViewById<View>(R.id.btnSaveTransaction).performClick()

        assertTrue(form.dialog("errorDialog") is ErrorDialog)
        assertFalse(form.isFinishing)
    }

    @Test
    fun aStoredRowOpensFilledAndIsUpdated() {
        // Starts and closes the app once so the seeded Deuda id exists for categoryId.
        startApp<MainActivity>().finish()
        store(transaction("Sueldo", 1500.0, "ENTRY", status = "PAID", idCategory = categoryId("Deuda")))
        val form = editStored()

        assertEquals("Sueldo", form.field(R.id.etName).text.toString())
        assertEquals("$1.500", form.field(R.id.etValue).text.toString())
        // nota Sueldo comes from the description that the transaction helper builds.
        assertEquals("nota Sueldo", form.field(R.id.etDescription).text.toString())
        assertEquals("Ingreso", form.supportActionBar!!.title)
        assertTrue(form.findViewById<View>(R.id.lnlType).isShown && form.findViewById<View>(R.id.btnDeleteTransaction).isShown)
        // Both boxes are checked for a fixed, PAID row.
        assertTrue(form.findViewById<CheckBox>(R.id.cbIsFixed).isChecked && form.findViewById<CheckBox>(R.id.cbIsPayed).isChecked)
        assertEquals(app.getString(R.string.btn_update), form.findViewById<Button>(R.id.btnSaveTransaction).text.toString())
        val checked = form.categoryRows().filter { it.findViewById<RadioButton>(R.id.rbCheckCategory).isChecked }
        assertEquals(listOf("Deuda"), checked.map { it.text(R.id.txvNameCategory) })
        // The sheet's own confirm button shares its id with the form's category button.
        form.dialog("SelectCategoryDialog").requireView().findViewById<View>(R.id.btnSelectCategory).performClick()

        form.findViewById<View>(R.id.btnTypeEgress).performClick()
        form.fill("Sueldo nuevo", "1600")
        form.findViewById<View>(R.id.btnSaveTransaction).performClick()
        idleUntil("the form to close") { form.isFinishing }

        val row = stored().single()
        // There is still one row, so saving an edit updates the stored row instead of adding one.
        // The new type is kept and PAID carries over.
        assertEquals(listOf("Sueldo nuevo", "EGRESS", "PAID"), listOf(row.name, row.type, row.status))
        assertEquals(1600.0, row.value, 0.0)
    }

    /** A short phone: the sheet shows only some of the nine expense categories. */
    @Test
    @Config(qualifiers = "h380dp")
    fun scrollingTheCategoriesKeepsTheStoredOneAndTheSheetOpen() {
        startApp<MainActivity>().finish()
        store(transaction("Luz", 20.0, "EGRESS", idCategory = categoryId("Alimentacion", "EGRESS")))
        val form = editStored(homeRow = 1)
        form.findViewById<View>(R.id.btnSelectCategory).performClick()
        val sheet = form.dialog("SelectCategoryDialog")
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvCategories)
        // Nine expense categories are expected; on this short screen only some of them are laid
        // out.
        idleUntil("the categories") { list.adapter!!.itemCount == 9 }
        // Scrolling to the end and back three times recycles the rows' views.
        repeat(3) { list.scrollBy(0, 10_000); list.scrollBy(0, -10_000) }
        idleUntil { true }

        assertTrue(sheet.isAdded)
        // Only the children laid out now are checked, and among them only the stored category may
        // be ticked.
        val checked = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<RadioButton>(R.id.rbCheckCategory).isChecked }
        assertEquals(listOf("Alimentacion"), checked.map { it.text(R.id.txvNameCategory) })
        sheet.requireView().findViewById<View>(R.id.btnSelectCategory).performClick()
        form.findViewById<View>(R.id.btnSaveTransaction).performClick()
        idleUntil("the form to close") { form.isFinishing }
        // Confirming without a change keeps the stored category id.
        assertEquals(categoryId("Alimentacion", "EGRESS"), stored().single().idCategory)
    }

    @Test
    fun deletingAStoredRowAsksFirst() {
        startApp<MainActivity>().finish()
        store(transaction("Sueldo", 1500.0, "ENTRY"))
        val form = editStored()

        form.findViewById<View>(R.id.btnDeleteTransaction).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button leaves the row in place.
        idleUntil { true }
        assertEquals(1, stored().size)

        form.findViewById<View>(R.id.btnDeleteTransaction).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the form to close") { form.isFinishing }
        assertEquals(0, stored().size)
    }
}
