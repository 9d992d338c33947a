/*
 * Sealed set of outcomes a summary load can report: totals, transactions to replace, an import
 * result, or nothing found.
 */
package com.cyrotro.mybudget.presentation.states

import com.cyrotro.mybudget.domain.model.SummaryTransaction
import com.cyrotro.mybudget.domain.model.TransactionTotalSummary

sealed class TransactionSummaryState {
    data class SuccessTransactions(val result: List<TransactionTotalSummary>) : TransactionSummaryState()
    data class SuccessTransactionToReplace(val result: List<SummaryTransaction>) :
        TransactionSummaryState()

    /**
     * Carries only the import's success flag, not any imported data.
     */
    data class ImportTransactions(val isSuccess: Boolean) : TransactionSummaryState()
    object EmptyTransactions : TransactionSummaryState()
}
