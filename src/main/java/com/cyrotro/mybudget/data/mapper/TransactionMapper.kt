/*
 * Translates transactions between the storage entity, the domain models and the presentation
 * Summary. mapToEntity feeds inserts and updates. The other three methods read an entity or a
 * SummaryTransaction outward. Two of them derive a paid flag by comparing status with
 * StatusTransaction.PAID.name.
 */
package com.cyrotro.mybudget.data.mapper

import com.cyrotro.mybudget.data.entities.TransactionEntity
import com.cyrotro.mybudget.domain.model.NewTransactionData
import com.cyrotro.mybudget.domain.model.SummaryTransaction
import com.cyrotro.mybudget.domain.model.Transaction
import com.cyrotro.mybudget.presentation.models.Summary
import com.cyrotro.mybudget.utils.StatusTransaction

class TransactionMapper {
    /**
     * With id left null, as saveTransaction calls it, the entity carries no key. When an id is
     * passed, as updateTransaction does, the entity addresses that existing row.
     */
    fun mapToEntity(id: Int? = null, transaction: NewTransactionData): TransactionEntity {
        return with(transaction) {
            TransactionEntity(
                id = id,
                name = name,
                value = value,
                date = date,
                type = type,
                status = status,
                isVariable = isVariable,
                idCategory = idCategory,
                description = description
            )
        }
    }

    fun mapToDomain(transactionEntity: TransactionEntity): SummaryTransaction {
        return with(transactionEntity) {
            SummaryTransaction(
                id = id,
                name = name,
                value = value,
                date = date,
                type = type,
                status = status,
                isVariable = isVariable,
                idCategory = idCategory,
                description = description,
            )
        }
    }

    /**
     * Summary is built by position, so the argument order must follow Summary's constructor. The
     * eighth argument is true only when status equals the enum name "PAID".
     */
    fun mapSummaryToDomain(transaction: SummaryTransaction) = with(transaction) {
        Summary(
            id,
            name,
            value,
            date,
            type,
            status,
            isVariable,
            status == StatusTransaction.PAID.name,
            idCategory,
            description,
        )
    }

    /**
     * Unlike mapToDomain, this replaces a null id with 0 and a null description with "", so
     * neither reaches Transaction as null.
     */
    fun mapTransactionToDomain(transactionEntity: TransactionEntity): Transaction {
        return with(transactionEntity) {
            Transaction(
                id = id ?: 0,
                name = name,
                value = value,
                date = date,
                type = type,
                status = status,
                isVariable = isVariable,
                idCategory = idCategory,
                description = description ?: "",
                isPayed = status == StatusTransaction.PAID.name,
            )
        }
    }
}
