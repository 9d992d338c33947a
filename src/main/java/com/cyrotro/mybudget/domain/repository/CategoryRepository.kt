package com.cyrotro.mybudget.domain.repository

import com.cyrotro.mybudget.data.entities.TransactionCategory

// CategoryRepository
interface CategoryRepository {
    //getCategories
    fun getCategories(): List<TransactionCategory>
}
