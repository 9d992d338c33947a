/*
 * A transaction whose id and description may be null, while every other field is required.
 */
package com.cyrotro.mybudget.domain.model

data class SummaryTransaction(
    val id: Int?,
    val name: String,
    val value: Double,
    val date: String,
    val type: String,
    val status: String,
    val isVariable: Boolean,
    val idCategory: Int,
    val description: String?
)
