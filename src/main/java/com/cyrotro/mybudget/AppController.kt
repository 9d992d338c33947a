/*
 * Application subclass run at process start: it enables Stetho debugging, starts Koin with the
 * database, view-model, use-case, repository and mapper modules, then calls registerFirebaseDevice
 * on a new CustomFirebaseMessagingService.
 */
package com.cyrotro.mybudget

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.facebook.stetho.Stetho
import com.cyrotro.mybudget.di.databaseModule
import com.cyrotro.mybudget.di.mapper
import com.cyrotro.mybudget.di.repository
import com.cyrotro.mybudget.di.uc
import com.cyrotro.mybudget.di.viewModels
import com.cyrotro.mybudget.services.CustomFirebaseMessagingService
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class AppController : MultiDexApplication(){
    override fun onCreate() {
        super.onCreate()
        Stetho.initializeWithDefaults(this)
        initKoin()

        // Runs after initKoin, so the Koin modules are already loaded when this call is made.
        CustomFirebaseMessagingService().registerFirebaseDevice()
    }

    private fun initKoin() {
        startKoin {
            androidLogger()
            androidContext(this@AppController)
            // startKoin throws if a Koin context is already running, so it must be called only
            // once per process.
            modules(listOf(databaseModule, viewModels, uc, repository, mapper))
        }
    }
}
