/*
 * Fetches a CompleteSummary from SummaryDetailUC on the IO dispatcher and exposes it as the
 * read-only summary LiveData. Each getCompleteSummary() call launches its own coroutine, so with
 * overlapping calls the last to finish sets the value.
 */
package com.cyrotro.mybudget.presentation.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrotro.mybudget.domain.uc.SummaryDetailUC
import com.cyrotro.mybudget.presentation.models.adapters.CompleteSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SummaryDetailViewModel(
    private val summaryDetailUC: SummaryDetailUC,
    private val _summary: MutableLiveData<CompleteSummary> = MutableLiveData()
) : ViewModel() {
    private val job = Job()

    private val coroutineScope = CoroutineScope(Dispatchers.Main + job)

    val summary: LiveData<CompleteSummary>
        get() = _summary

    fun getCompleteSummary() {
        coroutineScope.launch {
            val summ = withContext(Dispatchers.IO) {
                summaryDetailUC.getSummaryTransactions()
            }

            _summary.value = summ
        }
    }

    override fun onCleared() {
        // Cancelling the scope drops any fetch in progress, so _summary is never written after the
        // ViewModel is cleared.
        coroutineScope.cancel()
        super.onCleared()
    }
}
