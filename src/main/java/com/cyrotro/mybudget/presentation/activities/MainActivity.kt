/*
 * Runs the home screen, showing the current month and date, a pie chart and a three-row list of
 * totals built from the summaries HomeViewModel publishes. onCreate inflates the layout, then sets
 * up views, click listeners and LiveData observers in that order. onResume asks the view model for
 * fresh totals each time the screen returns to the front. Results come back through
 * transactionSummaryState, whose cases toggle the empty and new-form layouts or redraw the chart
 * and list. Taps on list rows and choices in the type dialog open other activities.
 */
package com.cyrotro.mybudget.presentation.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyrotro.mybudget.R
import com.cyrotro.mybudget.domain.model.TransactionTotalSummary
import com.cyrotro.mybudget.presentation.adapters.SummaryHomeAdapter
import com.cyrotro.mybudget.presentation.delegates.DrawPie
import com.cyrotro.mybudget.presentation.dialogs.SelectTypeTransactionDialog
import com.cyrotro.mybudget.presentation.models.adapters.Summary
import com.cyrotro.mybudget.presentation.states.TransactionSummaryState
import com.cyrotro.mybudget.presentation.viewModels.HomeViewModel
import com.cyrotro.mybudget.utils.DateTimeFormats
import com.cyrotro.mybudget.utils.TypeTransaction
import com.cyrotro.mybudget.utils.openSimpleDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {
    private val homeViewModel: HomeViewModel by viewModel()
    /**
     * Reused for every refresh; setupAdapter clears and refills it rather than creating a new
     * list.
     */
    private val itemsSummary = mutableListOf<Summary>()
    private val summaryAdapter by lazy { SummaryHomeAdapter() }
    /**
     * One dialog instance serves every tap on the add button, and its typeTransactionLiveData is
     * observed once in initSubscriptions.
     */
    private val selectTypeTransactionDialog by lazy { SelectTypeTransactionDialog() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initView()
        initListeners()
        initSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and again whenever the activity comes back to the front, for
        // instance from the screens launched here, so the totals are reloaded each time.
        homeViewModel.getTotalSummaryTransaction()
    }

    private fun initView() {
        findViewById<Toolbar>(R.id.tbMain).apply {
            title = DateTimeFormats.getCurrentMonth()
        }

        findViewById<AppCompatTextView>(R.id.txvCurrentDate).apply {
            text = DateTimeFormats.getCurrentDate(DateTimeFormats.EEEMMMDYYYY)
        }

        findViewById<RecyclerView>(R.id.rvSummary).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = summaryAdapter
        }

        DrawPie.initPieView(findViewById<PieChart>(R.id.pcMain))
    }

    private fun initSubscriptions() {
        // Fires with the type picked in the dialog and passes it straight to
        // NewTransactionActivity.
        selectTypeTransactionDialog.typeTransactionLiveData.observe(this, Observer {
            NewTransactionActivity.launch(this, it)
        })

        // TYPE_RESUME is the overall total row; the others open the entry/egress summary
        summaryAdapter.getActionsSummary.observe(this, Observer { type ->
            when (type) {
                SummaryHomeAdapter.TYPE_RESUME -> SummaryDetailActivity.launch(
                    this@MainActivity
                )
                else -> openSummary(type)
            }
        })

        // Only SuccessTransactions redraws the chart and list; the other cases switch layout
        // visibility or, for imports, reload or report an error.
        homeViewModel.transactionSummaryState.observe(this, Observer { data ->
            when (data) {
                is TransactionSummaryState.SuccessTransactions -> {
                    successGetSummary(data.result)
                }
                is TransactionSummaryState.SuccessTransactionToReplace -> {
                    successGetLastTransaction()
                }
                is TransactionSummaryState.ImportTransactions -> {
                    if (data.isSuccess) {
                        successImportTransactions()
                    } else {
                        errorImportTransactions()
                    }
                }
                is TransactionSummaryState.EmptyTransactions -> {
                    findViewById<View>(R.id.emptyMainLayout).visibility = View.VISIBLE
                }
            }
        })
    }

    private fun successGetSummary(summary: List<TransactionTotalSummary>) {
        // Both overlay layouts are hidden before drawing, so the chart and list show whichever
        // state came before.
        findViewById<View>(R.id.newFormLayout).visibility = View.GONE
        findViewById<View>(R.id.emptyMainLayout).visibility = View.GONE
        DrawPie.setPieChartData(
            this,
            findViewById<PieChart>(R.id.pcMain),
            summary
        )
        setupAdapter(summary)
    }

    private fun successGetLastTransaction() {
        findViewById<View>(R.id.emptyMainLayout).visibility = View.GONE
        // Shows the new-form layout in place of the empty one and leaves the chart and list as
        // they were.
        findViewById<View>(R.id.newFormLayout).visibility = View.VISIBLE
    }

    private fun successImportTransactions() {
        // Requests the totals again; the answer arrives through transactionSummaryState like any
        // other load.
        homeViewModel.getTotalSummaryTransaction()
    }

    private fun errorImportTransactions() {
        val msg = getString(R.string.error_import_transactions)
        // Shows the localized error text; the trailing lambda does nothing, so closing the dialog
        // triggers no action.
        openSimpleDialog(
            "",
            msg
        ) {}
    }

    /**
     * TYPE_ENTRY maps to ENTRY and any other type to EGRESS; TYPE_RESUME never reaches here because
     * the observer handles it first.
     */
    private fun openSummary(type: Int) {
        val nameType =
            if (type == SummaryHomeAdapter.TYPE_ENTRY) TypeTransaction.ENTRY.name else TypeTransaction.EGRESS.name
        SummaryActivity.launch(this, nameType)
    }

    /**
     * Totals are summed per type by comparing the type text with the enum names, so rows with any
     * other type count toward neither. Example: ENTRY 1500.0, EGRESS 400.0 and EGRESS 100.0 give
     * entryTotal 1500.0 and egressTotal 500.0. An empty list gives 0.0 for both.
     */
    private fun setupAdapter(summary: List<TransactionTotalSummary>) {
        val entryTotal = summary
            .filter { it.type == TypeTransaction.ENTRY.name }
            .map { it.total }
            .sum()

        val egressTotal = summary
            .filter { it.type == TypeTransaction.EGRESS.name }
            .map { it.total }
            .sum()

        // Cleared first because this runs on every successful load, at least once per resume;
        // without it the rows would pile up.
        itemsSummary.clear()
        // The row types are the ones branched on in the actions observer; keep them in step.
        itemsSummary.add(
            Summary(
                getString(R.string.general_total_entry),
                entryTotal,
                SummaryHomeAdapter.TYPE_ENTRY,
                R.color.colorEntry
            )
        )
        itemsSummary.add(
            Summary(
                getString(R.string.general_total_egress),
                egressTotal,
                SummaryHomeAdapter.TYPE_EGRESS,
                R.color.colorEgress
            )
        )
        // The balance is entry minus egress, so with the totals above it is 1000.0, and it goes
        // negative when egress is larger.
        itemsSummary.add(
            Summary(
                getString(R.string.general_total),
                (entryTotal - egressTotal),
                SummaryHomeAdapter.TYPE_RESUME,
                R.color.colorGray
            )
        )
        summaryAdapter.setData(itemsSummary)
    }

    private fun initListeners() {
        // Opens the type picker; the new-transaction screen is launched only when the dialog's
        // LiveData emits.
        findViewById<FloatingActionButton>(R.id.fabNewTransaction).setOnClickListener {
            openNewTransaction()
        }
        findViewById<MaterialButton>(R.id.btnImportTransactions).setOnClickListener {
            // The import result comes back as an ImportTransactions state handled in
            // initSubscriptions.
            homeViewModel.importTransactions()
        }
    }

    private fun openNewTransaction() {
        selectTypeTransactionDialog.show(supportFragmentManager, SelectTypeTransactionDialog.TAG)
    }
}
