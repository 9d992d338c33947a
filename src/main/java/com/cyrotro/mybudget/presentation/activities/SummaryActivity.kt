/*
 * Shows a list of transaction summaries, first filtered by the transaction type passed in at
 * launch, and lets the user open an item for editing, mark it paid, change the filter or delete
 * all transactions. Summary data comes from SummaryViewModel's LiveData and is requested again on
 * every resume; each emission replaces the adapter's data and resets its entry/egress filter.
 * Adapter actions, dialog results and TransactionViewModel states all arrive through observers
 * registered once in onCreate. Deleting all shows a success dialog, and any result from that
 * dialog closes the activity.
 */
package com.cyrotro.mybudget.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrotro.mybudget.R
import com.cyrotro.mybudget.presentation.adapters.SummaryAdapter
import com.cyrotro.mybudget.presentation.dialogs.FilterSummaryDialog
import com.cyrotro.mybudget.presentation.dialogs.SuccessDialog
import com.cyrotro.mybudget.presentation.models.FilterSummary
import com.cyrotro.mybudget.presentation.models.Summary
import com.cyrotro.mybudget.presentation.states.FilterState
import com.cyrotro.mybudget.presentation.states.SummaryState
import com.cyrotro.mybudget.presentation.states.TransactionActionState
import com.cyrotro.mybudget.presentation.viewModels.SummaryViewModel
import com.cyrotro.mybudget.presentation.viewModels.TransactionViewModel
import com.cyrotro.mybudget.utils.StatusTransaction
import com.cyrotro.mybudget.utils.TypeTransaction
import com.cyrotro.mybudget.utils.showConfirmDialog
import com.cyrotro.mybudget.utils.toTypeTransaction
import com.cyrotro.mybudget.utils.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class SummaryActivity : AppCompatActivity() {
    private val summaryViewModel: SummaryViewModel by viewModel()
    private val transactionViewModel: TransactionViewModel by viewModel()
    private val summaryAdapter = SummaryAdapter()
    /**
     * Created on first access and then reused, so the observers registered in initSubscription and
     * the later show calls work on the same dialog instance.
     */
    private val successDialog: SuccessDialog by lazy { SuccessDialog() }
    private val filterSummaryDialog: FilterSummaryDialog by lazy { FilterSummaryDialog() }

    companion object {
        private const val EXTRA_TYPE = "TYPE"
        /**
         * The type travels as a plain string extra and is turned back into a TypeTransaction by
         * getType.
         */
        fun launch(context: Context, type: String) {
            val intent = Intent(context, SummaryActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type)
            }
            context.startActivity(intent)
        }
    }

    /**
     * A missing extra, or a string that toTypeTransaction maps to null, falls back to OTHER.
     */
    private fun getType(): TypeTransaction =
        intent.extras?.getString(EXTRA_TYPE)?.toTypeTransaction() ?: TypeTransaction.OTHER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_summary)
        setupToolbar()
        initView()
        initSubscription()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes edits from NewTransactionActivity show on return, but
        // each new emission also resets the filter through setupData, replacing one chosen in the
        // filter dialog.
        summaryViewModel.getSummary()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_summary, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionFilter -> {
                openFilter()
            }
            R.id.actionDeleteAll -> {
                showConfirmDeleteAll()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the filter and delete-all items as handled; every other item goes
        // to the superclass.
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.tbSummary))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.general_movements)
        }
        findViewById<Toolbar>(R.id.tbSummary).setNavigationOnClickListener { onBackPressed() }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rcvSummary).run {
            layoutManager = LinearLayoutManager(this@SummaryActivity)
            adapter = summaryAdapter
        }
    }

    private fun initSubscription() {
        summaryViewModel.getSummaryLiveData().observe(this, Observer { setupData(it) })
        summaryAdapter.actionsLiveData.observe(this, Observer {
            // If contentIfNotConsumed returns null, or the action is neither case, nothing
            // happens.
            when (val action = it?.contentIfNotConsumed) {
                is SummaryState.ClickSummary -> {
                    NewTransactionActivity.launch(this, summary = action.summary)
                }

                is SummaryState.PaidSummary -> {
                    // A summary without an id is sent as 0. The toast further down appears only
                    // when the reported status is PAID.
                    transactionViewModel.changeStatusTransaction(
                        action.summary.id ?: 0,
                        action.summary.status
                    )
                }
            }
        })
        // The dialog's filter replaces the adapter's filter until the next summary emission resets
        // it.
        filterSummaryDialog.filterSummaryLiveData.observe(this, Observer {
            summaryAdapter.setFilter(it)
        })
        transactionViewModel.transactionActionLiveData.observe(this, Observer {
            when (it) {
                is TransactionActionState.DeletedAll -> {
                    successDialog.show(supportFragmentManager, SuccessDialog.SUCCESS_DIALOG)
                }
                is TransactionActionState.ChangedStatus -> {
                    if (it.status == StatusTransaction.PAID.name) {
                        toast(getString(R.string.alert_paid))
                    }
                }
            }
        })
        // Any emission from the success dialog closes the screen, whatever the value.
        successDialog.successLiveData.observe(this, Observer {
            finish()
        })
    }

    private fun setupData(data: List<Summary>) {
        summaryAdapter.setData(data)
        // Initial filter follows the transaction type this screen was opened with
        val isEgress = getType() == TypeTransaction.EGRESS
        val isEntry = getType() == TypeTransaction.ENTRY
        summaryAdapter.setFilter(
            FilterState.Filter(
                FilterSummary(
                    isEntry = isEntry,
                    isEgress = isEgress
                )
            )
        )
    }

    private fun openFilter() {
        filterSummaryDialog.show(supportFragmentManager, FilterSummaryDialog.TAG)
    }

    private fun showConfirmDeleteAll() {
        showConfirmDialog(
            getString(R.string.question_delete_all_transactions)
        ) {
            // Runs only after the user confirms, and deletes using the type the screen was
            // launched with.
            transactionViewModel.deleteAllTransactions(getType())
        }
    }
}
