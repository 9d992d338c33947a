/*
 * Seeds the category table with a fixed set of defaults when it finds the table empty.
 * saveCategories reads all categories and inserts each default one by one only if none exist. It
 * reports the outcome as a Boolean instead of throwing.
 */
package com.cyrotro.mybudget.data.repository

import com.cyrotro.mybudget.data.dao.TransactionCategoryDao
import com.cyrotro.mybudget.data.entities.TransactionCategory
import com.cyrotro.mybudget.domain.repository.SplashRepository
import com.cyrotro.mybudget.utils.TypeTransaction

class SplashRepositoryImpl(
    private val categoriesDao: TransactionCategoryDao,
): SplashRepository {
    /**
     * Holds three ENTRY and nine EGRESS categories. The name "Otro" appears under both types, so a
     * name alone does not identify a category.
     */
    private val defaultCategories = listOf(
        TransactionCategory(name = "Salario", icon = "", type = TypeTransaction.ENTRY.name),
        TransactionCategory(name = "Deuda", icon = "", type = TypeTransaction.ENTRY.name),
        TransactionCategory(name = "Otro", icon = "", type = TypeTransaction.ENTRY.name),
        TransactionCategory(name = "Alimentacion", icon = "", type = TypeTransaction.EGRESS.name),
        TransactionCategory(name = "Transporte", icon = "", type = TypeTransaction.EGRESS.name),
        TransactionCategory(name = "Servicios", icon = "", type = TypeTransaction.EGRESS.name),
        TransactionCategory(name = "Tarjeta de credito", icon = "", type = TypeTransaction.EGRESS.name),
        TransactionCategory(name = "Credito", icon = "", type = TypeTransaction.EGRESS.name),
        TransactionCategory(name = "Hobbies", icon = "", type = TypeTransaction.EGRESS.name),
        TransactionCategory(name = "Vestuario", icon = "", type = TypeTransaction.EGRESS.name),
        TransactionCategory(name = "Diversion", icon = "", type = TypeTransaction.EGRESS.name),
        TransactionCategory(name = "Otro", icon = "", type = TypeTransaction.EGRESS.name),
    )
    override fun saveCategories(): Boolean {
        return try {
            // The emptiness check makes repeated calls insert nothing once any category exists. If
            // an insert fails partway, the earlier inserts are not undone here and false is
            // returned.
            if (categoriesDao.getAll().isEmpty()) defaultCategories.forEach { categoriesDao.insert(it) }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
