/*
 * Shows a splash layout while SplashViewModel saves the default categories, then moves on to
 * MainActivity.
 */
package com.cyrotro.mybudget.presentation.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.cyrotro.mybudget.R
import com.cyrotro.mybudget.presentation.viewModels.SplashViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : AppCompatActivity() {
    private val splashViewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initViewModel()
    }

    private fun initViewModel() {
        // Any emitted value, true or false, leads to the same navigation, because the Boolean is
        // never read.
        splashViewModel.savedLiveData.observe(this, Observer<Boolean> {
            Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
            }
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return to it.
            finish()
        })

        splashViewModel.saveDefaultCategories()
    }
}
