package com.cyrotro.mybudget.domain.repository

import com.cyrotro.mybudget.domain.model.NewTransactionData
import com.cyrotro.mybudget.domain.model.SummaryTransaction
import com.cyrotro.mybudget.domain.model.TransactionTotalSummary
import com.cyrotro.mybudget.utils.TypeTransaction

// Domain repository of Transactions
interface TransactionRepository {
    // Save transaction
    fun saveTransaction(transaction: NewTransactionData): Boolean

    // Save all transactions
    fun saveAllTransactions(transactions: List<NewTransactionData>): Boolean

    // Delete transaction
    fun deleteTransaction(id: Int): Boolean

    // Delete all transactions by type
    fun deleteAllByType(type: TypeTransaction): Boolean

    // Update transaction
    fun updateTransaction(id: Int, transaction: NewTransactionData): Boolean

    // Change status transaction
    fun changeStatusTransaction(id: Int, status: String): Boolean

    // get summary transaction
    fun getSummaryTransaction(): List<TransactionTotalSummary>

    // get transactions by date and is variable
    fun getTransactionsByDateAndIsVariable(
        numberMonth: String,
        numberYear: String,
        isVariable: Boolean
    ): List<SummaryTransaction>
}
