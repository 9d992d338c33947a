/*
 * Provides the Summary screen's list by fetching summary transactions from the repository and
 * converting each one through the injected mapping function.
 */
package com.cyrotro.mybudget.domain.uc

import com.cyrotro.mybudget.domain.model.SummaryTransaction
import com.cyrotro.mybudget.domain.repository.SummaryRepository
import com.cyrotro.mybudget.presentation.models.Summary

// UseCase for Summary screen
class SummaryUC(
    private val summaryRepository: SummaryRepository,
    private val transactionMapper: (SummaryTransaction) -> Summary
) {
    // function to get all transactions
    fun getTransactions(): List<Summary> {
        // Order and count follow the repository result.
        return summaryRepository.getTransactions().map { transactionMapper(it) }
    }

}
