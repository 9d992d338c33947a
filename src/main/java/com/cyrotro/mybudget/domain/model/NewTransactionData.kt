/*
 * Bundles a transaction's fields; id defaults to null, so callers may omit it.
 */
package com.cyrotro.mybudget.domain.model

data class NewTransactionData (
    val id: Int? = null,
    val name: String,
    val value: Double,
    val description: String,
    val date: String,
    val idCategory: Int,
    val isVariable: Boolean,
    val type: String,
    val status: String
)
