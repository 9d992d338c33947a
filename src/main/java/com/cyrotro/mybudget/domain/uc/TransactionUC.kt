/*
 * Sits between callers and TransactionRepository, turning plain arguments into repository calls
 * and returning the repository's result unchanged. Save and update build a NewTransactionData the
 * same way: enum type and status become their name strings, and a null description becomes an
 * empty string, so that field never holds null. The other operations forward their arguments as
 * given.
 */
package com.cyrotro.mybudget.domain.uc

import com.cyrotro.mybudget.domain.model.NewTransactionData
import com.cyrotro.mybudget.domain.repository.TransactionRepository
import com.cyrotro.mybudget.utils.StatusTransaction
import com.cyrotro.mybudget.utils.TypeTransaction

class TransactionUC(private val transactionRepository: TransactionRepository) {

    fun saveTransaction(
        name: String,
        description: String? = null,
        value: Double,
        type: TypeTransaction,
        date: String,
        isVariable: Boolean,
        idCategory: Int,
        status: StatusTransaction
    ): Boolean {
        // For example, type ENTRY is written as the text "ENTRY". Both builders use .name, so
        // renaming an enum constant changes the stored text.
        val data = NewTransactionData(
            name = name,
            description = description.orEmpty(),
            value = value,
            type = type.name,
            date = date,
            isVariable = isVariable,
            idCategory = idCategory,
            status = status.name
        )

        return transactionRepository.saveTransaction(data)
    }

    /**
     * Status arrives here as a plain String and reaches the repository as is, with no enum
     * conversion.
     */
    fun changeStatusTransaction(id: Int, status: String): Boolean {
        return transactionRepository.changeStatusTransaction(id, status)
    }

    fun updateTransaction(
        id: Int,
        name: String,
        description: String? = null,
        value: Double,
        type: TypeTransaction,
        date: String,
        isVariable: Boolean,
        idCategory: Int,
        status: StatusTransaction
    ): Boolean {
        val data = NewTransactionData(
            name = name,
            description = description.orEmpty(),
            value = value,
            type = type.name,
            date = date,
            isVariable = isVariable,
            idCategory = idCategory,
            status = status.name
        )

        return transactionRepository.updateTransaction(id, data)
    }

    fun deleteTransaction(id: Int): Boolean {
        return transactionRepository.deleteTransaction(id)
    }

    /**
     * Passes the enum itself, not its name, and returns whatever deleteAllByType returns.
     */
    fun deleteAll(type: TypeTransaction) = transactionRepository.deleteAllByType(type)
}
