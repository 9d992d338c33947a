/*
 * Pairs a transaction type with a total; either field may be null.
 */
package com.cyrotro.mybudget.domain.model

data class TotalTransactionType(
    val type: String?,
    val total: Float?
)
