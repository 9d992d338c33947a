/*
 * A screen for creating, editing or deleting one transaction. The launch helper puts an optional
 * Summary and an entry flag into the intent. When a Summary is present, the form is prefilled once
 * categories arrive from NewTransactionViewModel, and saving becomes an update. The fields
 * transactionType, isFixedTransaction and isPayedTransaction mirror the type buttons and
 * checkboxes, and createObject reads them. Save, update and delete results come back through
 * TransactionViewModel's live data and show a success or error dialog; the activity finishes when
 * the success dialog emits.
 */
package com.cyrotro.mybudget.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cyrotro.mybudget.R
import com.cyrotro.mybudget.domain.model.Category
import com.cyrotro.mybudget.presentation.dialogs.ErrorDialog
import com.cyrotro.mybudget.presentation.dialogs.SelectCategoryDialog
import com.cyrotro.mybudget.presentation.dialogs.SuccessDialog
import com.cyrotro.mybudget.presentation.models.Summary
import com.cyrotro.mybudget.presentation.models.Transaction
import com.cyrotro.mybudget.presentation.models.isPayedTransaction
import com.cyrotro.mybudget.presentation.states.TransactionActionState
import com.cyrotro.mybudget.presentation.viewModels.NewTransactionViewModel
import com.cyrotro.mybudget.presentation.viewModels.TransactionViewModel
import com.cyrotro.mybudget.utils.DateTimeFormats
import com.cyrotro.mybudget.utils.MoneyTextWatcher
import com.cyrotro.mybudget.utils.StatusTransaction
import com.cyrotro.mybudget.utils.TypeTransaction
import com.cyrotro.mybudget.utils.showConfirmDialog
import com.cyrotro.mybudget.utils.toTypeTransaction
import java.text.NumberFormat
import java.util.Locale
import kotlinx.android.synthetic.main.activity_new_transaction.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NewTransactionActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_SUMMARY = "extra_summary"
        private const val EXTRA_IS_ENTRY = "extra_is_entry"

        /**
         * Both extras are always written; a null summary opens the screen in create mode, and any
         * non-null summary switches it to edit mode.
         */
        fun launch(from: Context, isEntry: Boolean = false, summary: Summary? = null) {
            val intent = Intent(from, NewTransactionActivity::class.java)
            intent.putExtra(EXTRA_SUMMARY, summary)
            intent.putExtra(EXTRA_IS_ENTRY, isEntry)

            from.startActivity(intent)
        }
    }

    /**
     * Reads the intent extra again on every access instead of caching it.
     */
    private val summary: Summary?
        get() = intent.extras?.getParcelable<Summary?>(EXTRA_SUMMARY)

    private val isEntry: Boolean
        get() = intent.extras?.getBoolean(EXTRA_IS_ENTRY, false) ?: false

    /**
     * The ENTRY default is replaced in initView, based on isEntry.
     */
    private var transactionType = TypeTransaction.ENTRY
    private var isFixedTransaction = false
    /**
     * Starts true, so a new transaction is saved as PAID unless the cbIsPayed listener reports
     * false.
     */
    private var isPayedTransaction = true

    private val newTransactionViewModel: NewTransactionViewModel by lazy {
        getViewModel()
    }

    private val transactionViewModel: TransactionViewModel by lazy {
        getViewModel()
    }
    /**
     * Holds every loaded category of both types; the dialog only ever receives the subset that
     * matches transactionType.
     */
    private val categories = mutableListOf<Category>()
    private val successDialog by lazy { SuccessDialog() }
    private val errorDialog by lazy { ErrorDialog() }
    /**
     * Created eagerly rather than lazily because initView already passes it a category list.
     */
    private val selectCategoryDialog = SelectCategoryDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_transaction)

        // initViewModel runs last so that category emissions find the views, listeners and dialog
        // already set up.
        setupToolbar()
        initView()
        initActions()
        initViewModel()
    }

    private fun setupToolbar() {
        setSupportActionBar(tbNewTransaction)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        tbNewTransaction?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initView() {
        // Categories are still empty here, so the dialog gets an empty list until the first
        // live-data emission refills it.
        transactionType = if (isEntry) TypeTransaction.ENTRY else TypeTransaction.EGRESS

        setupCategoriesList()
        changeButtonStyle()
    }

    private fun initActions() {
        // Switching type refilters the dialog's categories and restyles both buttons plus the
        // toolbar title.
        btnTypeEntry.setOnClickListener {
            transactionType = TypeTransaction.ENTRY
            setupCategoriesList()
            changeButtonStyle()
        }
        btnTypeEgress.setOnClickListener {
            transactionType = TypeTransaction.EGRESS
            setupCategoriesList()
            changeButtonStyle()
        }
        btnSaveTransaction.setOnClickListener { saveTransaction() }
        btnSelectCategory.setOnClickListener { selectCategoryDialog.show(supportFragmentManager, SelectCategoryDialog.TAG) }
        btnDeleteTransaction.setOnClickListener { deleteTransaction() }

        // These flags only change through the listeners, or directly in loadDataIfExistSummary.
        cbIsFixed.setOnCheckedChangeListener { _, isChecked -> isFixedTransaction = isChecked }
        cbIsPayed.setOnCheckedChangeListener { _, isChecked -> isPayedTransaction = isChecked }
        etValue.addTextChangedListener(MoneyTextWatcher(etValue))
    }

    private fun changeButtonStyle() {
        if (transactionType == TypeTransaction.ENTRY) {
            btnTypeEntry.setBackgroundResource(R.drawable.button_entry_selected)
            btnTypeEgress.setBackgroundResource(R.drawable.button_default)
            supportActionBar?.title = getString(R.string.general_entry)
        } else {
            btnTypeEntry.setBackgroundResource(R.drawable.button_default)
            btnTypeEgress.setBackgroundResource(R.drawable.button_egress_selected)
            supportActionBar?.title = getString(R.string.general_egress)
        }
    }

    private fun initViewModel() {
        // Each emission replaces the whole list and then refilters it; in edit mode it also
        // repeats the prefill, which resets the form to the summary's values.
        newTransactionViewModel.getCategoriesLiveData().observe(this) { categories ->
            this.categories.clear()
            this.categories.addAll(categories)

            setupCategoriesList()
            loadDataIfExistSummary()
        }

        // All three outcomes are handled the same way, using only their boolean result.
        transactionViewModel.transactionActionLiveData.observe(this) { state ->
            when (state) {
                is TransactionActionState.Saved -> processActionTransaction(state.result)
                is TransactionActionState.Updated -> processActionTransaction(state.result)
                is TransactionActionState.Deleted -> processActionTransaction(state.result)
            }
        }

        successDialog.successLiveData.observe(this) {
            this.finish()
        }

        // Requested after the observers are registered, so the result is observed.
        newTransactionViewModel.getCategories()
    }

    private fun processActionTransaction(success: Boolean) {
        if (success) {
            successDialog.show(supportFragmentManager, SuccessDialog.SUCCESS_DIALOG)
        } else {
            errorDialog.show(supportFragmentManager, "errorDialog")
        }
    }

    /**
     * Runs only from the categories observer, because marking the summary's category needs the
     * loaded list.
     */
    private fun loadDataIfExistSummary() {
        if (summary != null) {
            val localSummary = summary!!

            lnlType.visibility = View.VISIBLE
            btnDeleteTransaction.visibility = View.VISIBLE

            etName.setText(localSummary.name)
            // Drops the fraction before MoneyTextWatcher formats the text; for example, 12.75 is
            // shown from "12".
            etValue.setText(localSummary.value.toInt().toString())
            etDescription.setText(localSummary.description)

            transactionType = localSummary.type.toTypeTransaction()
            // The summary stores variability, so fixed is its inverse.
            isFixedTransaction = !localSummary.isVariable
            isPayedTransaction = localSummary.isPayedTransaction()

            cbIsFixed.isChecked = !localSummary.isVariable
            cbIsPayed.isChecked = localSummary.isPayedTransaction()

            changeButtonStyle()

            // If no category id matches, nothing is checked and the later filter still runs.
            val category = categories.firstOrNull { localSummary.idCategory == it.id }
            category?.isChecked = true

            setupCategoriesList()

            btnSaveTransaction.setText(R.string.btn_update)
        }
    }

    private fun setupCategoriesList() {
        // Compares each category's type string to the enum name, so a category must have type
        // "ENTRY" or "EGRESS" to appear.
        selectCategoryDialog.setCategories(categories.filter { it.type == transactionType.name })
    }

    private fun saveTransaction() {
        validateFields {
            if(summary != null) {
                // A summary without an id is updated with id 0.
                transactionViewModel.updateTransaction(summary!!.id?: 0, createObject())
            } else {
                transactionViewModel.saveTransaction(createObject())
            }
        }
    }

    private fun deleteTransaction() {
        val title = getString(R.string.question_delete_transaction)
        showConfirmDialog(title) {
            // In create mode the delete button stays hidden, yet the fallback would send id 0.
            transactionViewModel.deleteTransaction(summary?.id ?: 0)
        }
    }

    private fun createObject(): Transaction {
        val name = etName.text.toString()
        val value = getValue()
        // Always the current time, so an update replaces the transaction's stored date.
        val date = DateTimeFormats.getCurrentDate(DateTimeFormats.YYYYMMDD_HHMMSS)
        val type = transactionType
        val status = if (isPayedTransaction) StatusTransaction.PAID else StatusTransaction.OPEN
        val isVariable = !isFixedTransaction
        // Falls back to 0 when no category is selected in the dialog.
        val idCategory = selectCategoryDialog.getSelectedCategory()?.id ?: 0
        val description = etDescription.text.toString()

        return Transaction(name, value, date, type, status, isVariable, idCategory, description)
    }

    private fun getValue(): Double {
        val currency = NumberFormat.getCurrencyInstance(Locale.getDefault()).currency
        val regexClear = String.format("[%s,.\\s$]", currency?.symbol)
        return etValue.text.toString().replace(regexClear.toRegex(), "").toDouble()
    }

    /**
     * Stops at the first empty field, so only that field shows an error; the closure runs only
     * when name and value are both non-empty.
     */
    private fun validateFields(closure: () -> Unit) {
        val nameVar = etName.text.toString()
        if (nameVar.isEmpty()) {
            etName.error = getString(R.string.error_name_empty)
            return
        }

        val valueVar = etValue.text.toString()
        if (valueVar.isEmpty()) {
            etValue.error = getString(R.string.error_value_empty)
            return
        }

        closure.invoke()
    }
}
