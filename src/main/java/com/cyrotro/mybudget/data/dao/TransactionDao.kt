/*
 * Room DAO for the TransactionEntity table that covers insert, update and delete, lookups by id,
 * date, status and category, and monthly totals. The month and year queries rely on SQLite's
 * strftime, so they match only rows whose date string SQLite can parse.
 */
package com.cyrotro.mybudget.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cyrotro.mybudget.data.entities.TransactionEntity
import com.cyrotro.mybudget.data.model.TransactionTotalSummary
import com.cyrotro.mybudget.domain.model.TotalTransactionType

@Dao
interface TransactionDao {
    /**
     * REPLACE turns an insert with an existing id into an overwrite, and a null id gets a
     * generated key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(transactionEntity: TransactionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(transactionEntities: List<TransactionEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(transactionEntity: TransactionEntity)

    @Query("SELECT * FROM 'TransactionEntity' WHERE id = :id")
    fun getTransaction(id: Int): TransactionEntity

    @Query("SELECT * FROM 'TransactionEntity'")
    fun getAll(): List<TransactionEntity>

    /**
     * This is an exact string comparison on date, not a range or a parse.
     */
    @Query("SELECT * FROM 'TransactionEntity' WHERE date = :date")
    fun getTransactionsByDate(date: String): List<TransactionEntity>

    @Query("SELECT * FROM 'TransactionEntity' WHERE status = :status")
    fun getTransactionsByStatus(status: String): List<TransactionEntity>

    /**
     * Returns one total per type and isVariable pair for the month. month must be two digits,
     * because strftime('%m') of a YYYY-MM-DD date gives "03", so passing "3" matches no row.
     */
    @Query("SELECT type, isVariable, sum(value) as total FROM 'TransactionEntity' WHERE strftime('%m', date) = :month AND strftime('%Y', date) = :year GROUP BY type, isVariable ORDER BY date ASC")
    fun getSummaryTransaction(month: String, year: String): List<TransactionTotalSummary>

    @Query("SELECT * FROM 'TransactionEntity' WHERE strftime('%m', date) = :month AND strftime('%Y', date) = :year AND isVariable = :isVariable")
    fun getTransactionByDateAndIsVariable(month: String, year: String, isVariable: Boolean): List<TransactionEntity>

    /**
     * The sum covers every date, not one month. If no row matches, total comes back as SQL NULL.
     */
    @Query("SELECT type, sum(value) as total FROM 'TransactionEntity' WHERE type = :type AND isVariable = :isVariable")
    fun getTotalValueByType(type: String, isVariable: Boolean): TotalTransactionType

    @Query("SELECT * FROM 'TransactionEntity' WHERE strftime('%m', date) = :month AND strftime('%Y', date) = :year")
    fun getTransactionsBetweenDate(month: String, year: String): List<TransactionEntity>

    @Query("SELECT * FROM 'TransactionEntity' WHERE idCategory = :id")
    fun getTransactionsByCategory(id: Int): List<TransactionEntity>

    @Query("DELETE FROM 'TransactionEntity' WHERE id = :id")
    fun delete(id: Int)

    /**
     * Removes every transaction but leaves the categories untouched.
     */
    @Query("DELETE FROM 'TransactionEntity'")
    fun deleteAll()

    @Query("DELETE FROM 'TransactionEntity' WHERE type = :type")
    fun deleteAllByType(type: String)

    /**
     * Changes only status; the other columns keep their values.
     */
    @Query("UPDATE 'TransactionEntity' SET status = :status WHERE id = :id")
    fun changeStatus(id: Int, status: String)
}
