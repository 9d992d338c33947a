/*
 * Returns the stored TransactionCategory rows by passing straight through to the DAO's getAll,
 * with no mapping or error handling.
 */
package com.cyrotro.mybudget.data.repository

import com.cyrotro.mybudget.data.dao.TransactionCategoryDao
import com.cyrotro.mybudget.data.entities.TransactionCategory
import com.cyrotro.mybudget.domain.repository.CategoryRepository

class CategoryRepositoryImpl(
    private val categoriesDao: TransactionCategoryDao,
): CategoryRepository {
    override fun getCategories(): List<TransactionCategory> = categoriesDao.getAll()
}
