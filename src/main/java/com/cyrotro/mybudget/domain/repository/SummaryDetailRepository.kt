package com.cyrotro.mybudget.domain.repository

import com.cyrotro.mybudget.domain.model.Transaction

// Domain repository of SummaryDetail
interface SummaryDetailRepository {
    // Function to get all transactions
    fun getAllTransactions(): List<Transaction>
}
