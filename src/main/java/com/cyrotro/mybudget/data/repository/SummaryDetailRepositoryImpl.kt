/*
 * Loads transactions for the month and year that DateTimeFormats returns on each call. Each entity
 * is turned into a domain Transaction by the injected function, whose shape matches
 * TransactionMapper.mapTransactionToDomain.
 */
package com.cyrotro.mybudget.data.repository

import com.cyrotro.mybudget.data.dao.TransactionDao
import com.cyrotro.mybudget.data.entities.TransactionEntity
import com.cyrotro.mybudget.domain.model.Transaction
import com.cyrotro.mybudget.domain.repository.SummaryDetailRepository
import com.cyrotro.mybudget.utils.DateTimeFormats

class SummaryDetailRepositoryImpl(
    private val dao: TransactionDao,
    private val mapTransaction: (TransactionEntity) -> Transaction,
) : SummaryDetailRepository {
    override fun getAllTransactions(): List<Transaction> =
        dao.getTransactionsBetweenDate(DateTimeFormats.getNumberMonth(), DateTimeFormats.getNumberYear()).map(mapTransaction)
}
