/*
 * Pairs a transaction type, kept as a string, with its total amount.
 */
package com.cyrotro.mybudget.presentation.models

data class TotalTransactionType(
    val type: String,
    val total: Double
)
