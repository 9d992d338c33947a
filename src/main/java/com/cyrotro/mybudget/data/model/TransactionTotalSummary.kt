/*
 * Carries a transaction type, its total and whether it is variable.
 */
package com.cyrotro.mybudget.data.model

data class TransactionTotalSummary(
    val type: String,
    val total: Double,
    val isVariable: Boolean
)
