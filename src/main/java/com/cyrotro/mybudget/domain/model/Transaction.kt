package com.cyrotro.mybudget.domain.model

//dataclass Transaction
data class Transaction(
    val id: Int,
    val name: String,
    val value: Double,
    val date: String,
    val type: String,
    val status: String,
    val isVariable: Boolean,
    val idCategory: Int,
    val description: String,
    val isPayed: Boolean
)
