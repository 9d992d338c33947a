/*
 * Registers a Koin module that builds one Room database named budget_database, with the version 1
 * to 2 migration, and exposes its DAOs as singletons.
 */
package com.cyrotro.mybudget.di

import androidx.room.Room
import com.cyrotro.mybudget.data.database.AppDatabase
import com.cyrotro.mybudget.data.database.MigrationsDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val databaseModule = module {
    single {
        Room.databaseBuilder(
            androidContext(),
            AppDatabase::class.java,
            "budget_database"
        ).addMigrations(MigrationsDatabase.MIGRATION_1_2).build()
    }
    // Both DAOs are taken from that single database instance.
    single { get<AppDatabase>().categoryDao() }
    single { get<AppDatabase>().transactionDao() }
}
