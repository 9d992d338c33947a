/*
 * Runs transaction save, status change, update and delete requests off the main thread and
 * publishes each outcome to observers as a TransactionActionState. Each public method launches a
 * coroutine in a main-thread scope and switches to Dispatchers.IO for the TransactionUC call. It
 * then sets the shared LiveData once control returns to the main thread. All actions write to one
 * injected MutableLiveData, so observers see only the latest state. The scope is cancelled when
 * the ViewModel is cleared.
 */
package com.cyrotro.mybudget.presentation.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrotro.mybudget.domain.uc.TransactionUC
import com.cyrotro.mybudget.presentation.models.Transaction
import com.cyrotro.mybudget.presentation.states.TransactionActionState
import com.cyrotro.mybudget.utils.TypeTransaction
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransactionViewModel(
    private val transactionUC: TransactionUC,
    private val _transactionActionLiveData: MutableLiveData<TransactionActionState>,
) : ViewModel() {

    /**
     * Parent job of every coroutine launched here, so cancelling the scope stops all pending
     * actions together.
     */
    private val job: CompletableJob = Job()

    /**
     * Main dispatcher lets each coroutine assign LiveData.value directly, which is only allowed on
     * the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Read-only view, so observers can watch states but cannot set them.
     */
    val transactionActionLiveData: LiveData<TransactionActionState>
        get() = _transactionActionLiveData

    fun saveTransaction(transaction: Transaction) {
        scope.launch {
            val response = withContext(Dispatchers.IO) {
                transactionUC.saveTransaction(
                    transaction.name,
                    transaction.description,
                    transaction.value,
                    transaction.type,
                    transaction.date,
                    transaction.isVariable,
                    transaction.idCategory,
                    transaction.status
                )
            }
            // Runs after withContext returns, back on the main dispatcher, so the direct value
            // assignment is allowed.
            _transactionActionLiveData.value = TransactionActionState.Saved(response)
        }
    }

    fun changeStatusTransaction(id: Int, status: String) {
        scope.launch {
            withContext(Dispatchers.IO) {
                transactionUC.changeStatusTransaction(id, status)
            }
            // The state carries the status that was requested, not a result from the use case.
            _transactionActionLiveData.value = TransactionActionState.ChangedStatus(status)
        }
    }

    fun updateTransaction(id: Int, transaction: Transaction) {
        scope.launch {
            val response = withContext(Dispatchers.IO) {
                transactionUC.updateTransaction(
                    id,
                    transaction.name,
                    transaction.description,
                    transaction.value,
                    transaction.type,
                    transaction.date,
                    transaction.isVariable,
                    transaction.idCategory,
                    transaction.status
                )
            }
            _transactionActionLiveData.value = TransactionActionState.Updated(response)
        }
    }

    fun deleteTransaction(id: Int) {
        scope.launch {
            val response = withContext(Dispatchers.IO) {
                transactionUC.deleteTransaction(id)
            }
            _transactionActionLiveData.value = TransactionActionState.Deleted(response)
        }
    }

    fun deleteAllTransactions(type: TypeTransaction) {
        scope.launch {
            val response = withContext(Dispatchers.IO) {
                transactionUC.deleteAll(type)
            }
            _transactionActionLiveData.value = TransactionActionState.DeletedAll(response)
        }
    }

    override fun onCleared() {
        // Cancels in-flight work, so a cancelled coroutine never reaches its LiveData update.
        scope.cancel()
        super.onCleared()
    }
}
