/*
 * Wraps the transaction DAO for writes and monthly reads. Each write maps domain data through
 * TransactionMapper where needed and calls one DAO method. Any exception becomes a printed stack
 * trace and a false result, so callers must check the Boolean rather than catch. The read methods
 * take month and year from DateTimeFormats or from the caller, rebuild domain objects from DAO
 * rows and let exceptions propagate.
 */
package com.cyrotro.mybudget.data.repository

import com.cyrotro.mybudget.data.dao.TransactionDao
import com.cyrotro.mybudget.data.mapper.TransactionMapper
import com.cyrotro.mybudget.domain.model.NewTransactionData
import com.cyrotro.mybudget.domain.model.SummaryTransaction
import com.cyrotro.mybudget.domain.model.TransactionTotalSummary
import com.cyrotro.mybudget.domain.repository.TransactionRepository
import com.cyrotro.mybudget.utils.DateTimeFormats
import com.cyrotro.mybudget.utils.TypeTransaction

class TransactionRepositoryImpl(
    private val transactionDao: TransactionDao,
    private val transactionMapper: TransactionMapper,
) : TransactionRepository {
    override fun saveTransaction(transaction: NewTransactionData): Boolean {
        return try {
            transactionDao.insert(transactionMapper.mapToEntity(transaction = transaction))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun saveAllTransactions(transactions: List<NewTransactionData>): Boolean {
        return try {
            // All entities go to a single insertAll call, so one failing item makes the whole
            // batch report false.
            transactionDao.insertAll(transactions.map { transactionMapper.mapToEntity(transaction = it) })
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun changeStatusTransaction(id: Int, status: String): Boolean =
        try {
            transactionDao.changeStatus(id, status)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    override fun updateTransaction(id: Int, transaction: NewTransactionData): Boolean {
        return try {
            // A true result only means the DAO call raised no exception.
            transactionDao.update(transactionMapper.mapToEntity(id, transaction))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun deleteTransaction(id: Int): Boolean {
        return try {
            transactionDao.delete(id)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun deleteAllByType(type: TypeTransaction) =
        try {
            // Rows are matched on the enum's name, so TypeTransaction.EGRESS is passed as
            // "EGRESS", the same form the default categories store.
            transactionDao.deleteAllByType(type.name)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    /**
     * Copies type, total and isVariable from each DAO row into the domain TransactionTotalSummary
     * imported here.
     */
    override fun getSummaryTransaction(): List<TransactionTotalSummary> =
        transactionDao
            .getSummaryTransaction(DateTimeFormats.getNumberMonth(), DateTimeFormats.getNumberYear())
            .map { TransactionTotalSummary(it.type, it.total, it.isVariable) }

    /**
     * Builds each SummaryTransaction by position and keeps a nullable id and description as they
     * are, copying the same fields that mapToDomain copies.
     */
    override fun getTransactionsByDateAndIsVariable(
        numberMonth: String,
        numberYear: String,
        isVariable: Boolean,
    ): List<SummaryTransaction> =
        transactionDao.
            getTransactionByDateAndIsVariable(numberMonth, numberYear, isVariable)
                .map {
                    SummaryTransaction(
                        it.id,
                        it.name,
                        it.value,
                        it.date,
                        it.type,
                        it.status,
                        it.isVariable,
                        it.idCategory,
                        it.description,
                    )
                }

}
