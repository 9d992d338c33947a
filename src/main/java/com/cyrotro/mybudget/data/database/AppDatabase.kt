/*
 * Room database with the TransactionEntity and TransactionCategory tables at schema version 3,
 * giving one DAO per table.
 */
package com.cyrotro.mybudget.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.cyrotro.mybudget.data.dao.TransactionCategoryDao
import com.cyrotro.mybudget.data.dao.TransactionDao
import com.cyrotro.mybudget.data.entities.TransactionCategory
import com.cyrotro.mybudget.data.entities.TransactionEntity

/**
 * Raising version needs a matching Migration where the database is built; MigrationsDatabase
 * defines the step from 1 to 2.
 */
@Database(entities = [TransactionEntity::class, TransactionCategory::class], version = 3)
abstract class AppDatabase : RoomDatabase() {
    abstract fun transactionDao(): TransactionDao
    abstract fun categoryDao(): TransactionCategoryDao
}
