/*
 * Shows a complete budget summary as a vertical list of labelled totals. onCreate sets the layout,
 * configures the toolbar, attaches the adapter to the RecyclerView, and then subscribes to the
 * view model. The subscription observes the summary LiveData before calling getCompleteSummary,
 * and each emitted CompleteSummary goes through setupData. setupData turns it into display rows
 * and replaces the adapter contents.
 */
package com.cyrotro.mybudget.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrotro.mybudget.R
import com.cyrotro.mybudget.presentation.adapters.SummaryHomeAdapter
import com.cyrotro.mybudget.presentation.models.adapters.CompleteSummary
import com.cyrotro.mybudget.presentation.models.adapters.Summary
import com.cyrotro.mybudget.presentation.viewModels.SummaryDetailViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class SummaryDetailActivity : AppCompatActivity() {

    /**
     * Koin supplies the view model lazily on first access, scoped to this activity's lifecycle.
     */
    private val summaryDetailViewModel by viewModel<SummaryDetailViewModel>()

    /**
     * Created on first use in initView; setupData later pushes every new list into this same
     * instance.
     */
    private val summaryAdapter by lazy {
        SummaryHomeAdapter(true)
    }

    companion object {
        /**
         * Passes no extras, because the screen loads all of its data from the view model.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, SummaryDetailActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_summary_detail)

        initToolbar()
        initView()
        initSubscriptions()
    }

    private fun initToolbar() {

        setSupportActionBar(findViewById<Toolbar>(R.id.tbSummaryDetail))
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.title_general_resume)
        }

        // Tapping the navigation icon finishes this activity, so the user returns to whatever
        // screen launched it.
        findViewById<Toolbar>(R.id.tbSummaryDetail).setNavigationOnClickListener {
            finish()
        }

    }

    private fun initView() {

        findViewById<RecyclerView>(R.id.rcvSummaryDetail).apply {
            layoutManager = LinearLayoutManager(this@SummaryDetailActivity)
            adapter = summaryAdapter
        }

    }

    private fun initSubscriptions() {

        summaryDetailViewModel.summary.observe(this, Observer {
            setupData(it)
        })
        // The load is requested only after the observer is registered on the summary LiveData.
        summaryDetailViewModel.getCompleteSummary()

    }

    /**
     * Runs on every emission and rebuilds all eight rows in a fixed order, replacing the previous
     * list. Income-type rows use colorEntry and outgoing rows use colorEgress.
     */
    private fun setupData(summary: CompleteSummary) {
        val summaries = mutableListOf<Summary>()
        summaries.add(Summary(getString(R.string.general_total_entry), summary.totalEntry, SummaryHomeAdapter.TYPE_ENTRY, R.color.colorEntry))
        summaries.add(Summary(getString(R.string.general_total_egress), summary.totalEgress, SummaryHomeAdapter.TYPE_EGRESS, R.color.colorEgress))
        summaries.add(Summary(getString(R.string.general_total_egress_not_variable), summary.totalEgressNotVariable, SummaryHomeAdapter.TYPE_EGRESS, R.color.colorEgress))
        summaries.add(Summary(getString(R.string.general_total_egress_variable), summary.totalEgressVariable, SummaryHomeAdapter.TYPE_EGRESS, R.color.colorEgress))
        summaries.add(Summary(getString(R.string.general_total_egress_payed), summary.totalEgressPayed, SummaryHomeAdapter.TYPE_EGRESS, R.color.colorEgress))
        summaries.add(Summary(getString(R.string.general_total_remaining_egress_payed), summary.totalRemainingByPayed, SummaryHomeAdapter.TYPE_EGRESS, R.color.colorEgress))
        summaries.add(Summary(getString(R.string.general_total_remaining_entry), summary.totalRemainingEntry, SummaryHomeAdapter.TYPE_ENTRY, R.color.colorEntry))
        summaries.add(Summary(getString(R.string.general_total_free_average), summary.totalFreeAverage, SummaryHomeAdapter.TYPE_ENTRY, R.color.colorEntry))
        summaryAdapter.setData(summaries)

    }
}
