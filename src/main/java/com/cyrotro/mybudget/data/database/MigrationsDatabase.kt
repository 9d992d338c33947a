/*
 * Room migration from schema 1 to 2 that renames the Transaction table to TransactionEntity,
 * keeping its rows and columns unchanged.
 */
package com.cyrotro.mybudget.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MigrationsDatabase {
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE 'Transaction' RENAME TO 'TransactionEntity'")
        }
    }
}
