/*
 * Serves the Home screen by returning repository totals unchanged and by re-creating last month's
 * non-variable transactions at the current date: it derives the previous month itself, fetches
 * that month's records, then saves copies in one batch.
 */
package com.cyrotro.mybudget.domain.uc

import com.cyrotro.mybudget.domain.model.NewTransactionData
import com.cyrotro.mybudget.domain.model.SummaryTransaction
import com.cyrotro.mybudget.domain.model.TransactionTotalSummary
import com.cyrotro.mybudget.domain.repository.TransactionRepository
import com.cyrotro.mybudget.utils.DateTimeFormats

// UseCase for Home screen
class HomeUC(private val transactionRepository: TransactionRepository) {

    //  Function to get total summary transaction
    fun getTotalSummaryTransaction(): List<TransactionTotalSummary> {
        return transactionRepository.getSummaryTransaction()
    }

    // get transactions of last date Import
    fun getTransactionsOfLastDate(): List<SummaryTransaction> {
        // January (or 0) rolls back to December of the previous year, and other months are
        // decremented, so 3 becomes 2.
        var month = DateTimeFormats.getNumberMonth().toInt()
        var year = DateTimeFormats.getNumberYear().toInt()
        if (month == 0 || month == 1) {
            month = 12
            year--
        } else if (month > 1 || month <= 12) {
            month--
        }
        // Zero-pads the month for the repository, so 2 becomes "02" and 10 stays "10".
        val monthFormatted = if (month < 10) "0$month" else month.toString()
        return transactionRepository.getTransactionsByDateAndIsVariable(
            monthFormatted,
            year.toString(),
            false
        )
    }

    // Function to import previous transactions to current date
    fun importPreviousTransactions(): Boolean {
        // Each copy keeps the source fields but takes the current timestamp as its date, and a
        // null description becomes empty.
        val newTransactions = getTransactionsOfLastDate().map {
            NewTransactionData(
                id = it.id,
                name = it.name,
                value = it.value,
                description = it.description.orEmpty(),
                date = DateTimeFormats.getCurrentDate(DateTimeFormats.YYYYMMDD_HHMMSS),
                idCategory = it.idCategory,
                isVariable = it.isVariable,
                type = it.type,
                status = it.status
            )
        }
        // Returns false without calling the repository when last month had no fixed transactions.
        return if (newTransactions.isNotEmpty()) {
            transactionRepository.saveAllTransactions(newTransactions)
        } else {
            false
        }
    }

}
