/*
 * Bundles eight Double totals into one immutable value; as a data class it gets value equality and
 * copy().
 */
package com.cyrotro.mybudget.presentation.models.adapters

data class CompleteSummary(
    val totalEntry: Double,
    val totalEgress: Double,
    val totalEgressNotVariable: Double,
    val totalEgressVariable: Double,
    val totalEgressPayed: Double,
    val totalRemainingByPayed: Double,
    val totalRemainingEntry: Double,
    val totalFreeAverage: Double,
)
