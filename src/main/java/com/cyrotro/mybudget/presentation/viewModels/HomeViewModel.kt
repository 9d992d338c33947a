/*
 * Loads the home screen's transaction summary off the main thread and posts the outcome as a
 * TransactionSummaryState on the injected LiveData. Summary totals are tried first. If there are
 * none, transactions of the last date are fetched, and if those are missing too, the empty state
 * is posted. Import runs on its own and reports its flag. All coroutines share one job that
 * onCleared cancels.
 */
package com.cyrotro.mybudget.presentation.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrotro.mybudget.domain.uc.HomeUC
import com.cyrotro.mybudget.presentation.states.TransactionSummaryState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(
    private val homeUC: HomeUC,
    private val _transactionSummaryState: MutableLiveData<TransactionSummaryState>
) : ViewModel() {
    private val job = Job()
    /**
     * The Main dispatcher keeps LiveData.value assignments on the main thread, and withContext
     * moves the queries to IO.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    val transactionSummaryState: LiveData<TransactionSummaryState>
        get() = _transactionSummaryState

    fun getTotalSummaryTransaction() {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                homeUC.getTotalSummaryTransaction()
            }

            // A null list and an empty list are treated alike: both fall through to the last-date
            // lookup.
            if (result != null && result.isNotEmpty()) {
                _transactionSummaryState.value = TransactionSummaryState.SuccessTransactions(result)
            } else {
                // Launches a second coroutine in the same scope, so the state is posted only when
                // that lookup finishes.
                checkTransactionsOfLastDate()
            }
        }
    }

    private fun checkTransactionsOfLastDate() {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                homeUC.getTransactionsOfLastDate()
            }
            if (result != null && result.isNotEmpty()) {
                _transactionSummaryState.value =
                    TransactionSummaryState.SuccessTransactionToReplace(result)
            } else {
                _transactionSummaryState.value = TransactionSummaryState.EmptyTransactions
            }
        }
    }

    fun importTransactions() {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                homeUC.importPreviousTransactions()
            }
            _transactionSummaryState.value = TransactionSummaryState.ImportTransactions(result)
        }
    }

    override fun onCleared() {
        // Cancels any pending loads, so no state is posted after the ViewModel is cleared.
        scope.cancel()
        super.onCleared()
    }
}
