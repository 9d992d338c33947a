/*
 * Saves the default categories through SplashUC off the main thread and reports the Boolean result
 * through savedLiveData. saveDefaultCategories() launches in a Main-bound scope and switches to IO
 * for the save. It then writes the result on Main.
 */
package com.cyrotro.mybudget.presentation.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrotro.mybudget.domain.uc.SplashUC
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
    private val splashUC: SplashUC,
    private val saveLiveData: MutableLiveData<Boolean>
) : ViewModel() {
    val savedLiveData: LiveData<Boolean> get() = saveLiveData

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    fun saveDefaultCategories() {
        scope.launch {
            val saveResult = withContext(Dispatchers.IO) {
                splashUC.saveDefaultCategories()
            }

            // If onCleared cancels the scope before the save returns, this is skipped and
            // observers receive no result.
            saveLiveData.value = saveResult
        }
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
