/*
 * Converts a stored TransactionCategory row into the domain Category, copying every field one to
 * one.
 */
package com.cyrotro.mybudget.data.mapper

import com.cyrotro.mybudget.data.entities.TransactionCategory
import com.cyrotro.mybudget.domain.model.Category

class CategoriesMapper {
    fun mapCategoryToDomain(input: TransactionCategory): Category {
        // A null id, as on a category not yet saved, becomes 0.
        return Category(
            id = input.id ?: 0,
            name = input.name,
            icon = input.icon,
            type = input.type
        )
    }
}
