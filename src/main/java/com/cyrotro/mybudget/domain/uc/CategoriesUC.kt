/*
 * Fetches stored categories through the repository and converts each one to the domain Category
 * via the mapper, keeping the repository's order.
 */
package com.cyrotro.mybudget.domain.uc

import com.cyrotro.mybudget.data.mapper.CategoriesMapper
import com.cyrotro.mybudget.domain.model.Category
import com.cyrotro.mybudget.domain.repository.CategoryRepository

// Use case for getting categories
class CategoriesUC(
    private val categoryRepository: CategoryRepository,
    private val categoryMapper: CategoriesMapper
) {
    // Get categories from the repository
    fun getCategories(): List<Category> {
        // An empty repository result yields an empty list.
        return categoryRepository.getCategories().map {
            categoryMapper.mapCategoryToDomain(it)
        }
    }
}
