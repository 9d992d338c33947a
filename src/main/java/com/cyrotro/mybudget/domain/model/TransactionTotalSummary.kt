package com.cyrotro.mybudget.domain.model

// dataclass for transaction total summary
data class TransactionTotalSummary(
    val type: String,
    val total: Double,
    val isVariable: Boolean
)
