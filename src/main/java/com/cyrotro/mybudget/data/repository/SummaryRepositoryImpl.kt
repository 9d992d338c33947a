/*
 * Fetches transactions for the month and year that DateTimeFormats reports on each call, mapping
 * every entity to SummaryTransaction with the injected function. SummaryDetailRepositoryImpl runs
 * the same DAO query and differs only in its target type.
 */
package com.cyrotro.mybudget.data.repository

import com.cyrotro.mybudget.data.dao.TransactionDao
import com.cyrotro.mybudget.data.entities.TransactionEntity
import com.cyrotro.mybudget.domain.model.SummaryTransaction
import com.cyrotro.mybudget.domain.repository.SummaryRepository
import com.cyrotro.mybudget.utils.DateTimeFormats

class SummaryRepositoryImpl(
    private val transactionDao: TransactionDao,
    private val transactionEntityMapper: (TransactionEntity) -> SummaryTransaction,
) : SummaryRepository {
    override fun getTransactions(): List<SummaryTransaction> =
        transactionDao.getTransactionsBetweenDate(
            DateTimeFormats.getNumberMonth(),
            DateTimeFormats.getNumberYear(),
        ).map(transactionEntityMapper)
}
