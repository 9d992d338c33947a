/*
 * Loads summaries from the use case on the IO dispatcher, orders them and publishes the list
 * through the injected LiveData that the UI reads via getSummaryLiveData. All work runs in a scope
 * owned by this ViewModel. onCleared cancels that scope, so a load still running when the
 * ViewModel is cleared never posts its result.
 */
package com.cyrotro.mybudget.presentation.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrotro.mybudget.domain.uc.SummaryUC
import com.cyrotro.mybudget.presentation.models.Summary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SummaryViewModel : ViewModel {
    private val job =  Job()
    /**
     * Main dispatcher so the LiveData value is set on the main thread once withContext returns.
     */
    private val scope =  CoroutineScope(Dispatchers.Main + job)

    private val summaryUC: SummaryUC
    private val _summaryLiveData: MutableLiveData<List<Summary>>

    constructor(
        summaryUC: SummaryUC,
        _summaryLiveData: MutableLiveData<List<Summary>>
    ) : super() {
        this.summaryUC = summaryUC
        this._summaryLiveData = _summaryLiveData
    }

    fun getSummaryLiveData(): LiveData<List<Summary>>{
        return _summaryLiveData
    }

    fun getSummary(){
        scope.launch {
            val summary: MutableList<Summary> = withContext(Dispatchers.IO){
                summaryUC.getTransactions().toMutableList()
            }
            if(summary.size > 1)
                // sortBy is stable, so entries with equal isPayed keep the order the use case
                // returned.
                summary.sortBy { it.isPayed }

            _summaryLiveData.value = summary
        }
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
