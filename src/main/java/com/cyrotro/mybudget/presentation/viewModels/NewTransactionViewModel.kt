/*
 * Loads the category list from CategoriesUC on the IO dispatcher and publishes it to observers of
 * getCategoriesLiveData(). Each getCategories() call starts a new coroutine in a Main-bound scope,
 * so repeated calls can overlap and the last one to finish wins. onCleared cancels that scope, so
 * a load still running when the ViewModel is cleared never updates the LiveData.
 */
package com.cyrotro.mybudget.presentation.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrotro.mybudget.domain.model.Category
import com.cyrotro.mybudget.domain.uc.CategoriesUC
import com.cyrotro.mybudget.presentation.states.TransactionActionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewTransactionViewModel(
    private val categoriesUC: CategoriesUC,
    private val categoriesLiveData: MutableLiveData<List<Category>>,
    private val _transactionActionLiveData: MutableLiveData<TransactionActionState>
) : ViewModel() {
    fun getCategoriesLiveData(): LiveData<List<Category>> = categoriesLiveData

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    fun getCategories() {
        scope.launch {
            val categoriesList = withContext(Dispatchers.IO) {
                categoriesUC.getCategories()
            }

            // This runs back on the Main dispatcher after withContext returns, so assigning value
            // directly is allowed here.
            categoriesLiveData.value = categoriesList
        }
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
