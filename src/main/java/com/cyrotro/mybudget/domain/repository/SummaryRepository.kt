package com.cyrotro.mybudget.domain.repository

import com.cyrotro.mybudget.domain.model.SummaryTransaction

// Domain repository of Summary
interface SummaryRepository {
    // get transactions
    fun getTransactions(): List<SummaryTransaction>
}
