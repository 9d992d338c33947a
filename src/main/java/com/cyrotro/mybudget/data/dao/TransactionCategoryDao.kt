/*
 * Room DAO for the TransactionCategory table, with calls to insert or replace a category, read one
 * by id, read all or by type, and delete by id.
 */
package com.cyrotro.mybudget.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyrotro.mybudget.data.entities.TransactionCategory

@Dao
interface TransactionCategoryDao {
    /**
     * REPLACE overwrites any existing row with the same id, while a null id gets a new generated
     * key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(category: TransactionCategory)

    @Query("SELECT * FROM TransactionCategory WHERE id = :id")
    fun getCategory(id: Int): TransactionCategory

    @Query("SELECT * FROM TransactionCategory")
    fun getAll(): List<TransactionCategory>

    /**
     * type is matched as an exact, case-sensitive string.
     */
    @Query("SELECT * FROM TransactionCategory WHERE type = :type")
    fun getCategoryByType(type: String): List<TransactionCategory>

    @Query("DELETE FROM TransactionCategory WHERE id = :id")
    fun delete(id: Int)
}
