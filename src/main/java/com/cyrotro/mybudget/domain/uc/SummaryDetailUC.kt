/*
 * Loads every transaction and reduces the list to the totals of one CompleteSummary, splitting
 * egresses into fixed versus variable and paid versus unpaid.
 */
package com.cyrotro.mybudget.domain.uc

import com.cyrotro.mybudget.domain.repository.SummaryDetailRepository
import com.cyrotro.mybudget.presentation.models.adapters.CompleteSummary
import com.cyrotro.mybudget.utils.TypeTransaction

// UseCase for SummaryDetailScreen
class SummaryDetailUC(
    private val repository: SummaryDetailRepository
) {
    fun getSummaryTransactions(): CompleteSummary {
        val transactions = repository.getAllTransactions()
        // Types are matched against the enum names as strings, so a transaction of any other type
        // counts in no total.
        val entries = transactions.filter { it.type == TypeTransaction.ENTRY.name }
        val egresses = transactions.filter { it.type == TypeTransaction.EGRESS.name }

        val entryTotal = entries.sumOf { it.value }
        val egressTotal = egresses.sumOf { it.value }
        val fixedEgressTotal = egresses.filter { !it.isVariable }.sumOf { it.value }
        val variableEgressTotal = egresses.filter { it.isVariable }.sumOf { it.value }
        val clearedTotal = egresses.filter { it.isPayed }.sumOf { it.value }
        val pendingTotal = egresses.filter { !it.isPayed }.sumOf { it.value }
        // Entries of 1000 with egresses of 300 paid and 200 unpaid give a remaining entry of 700
        // and a free average of 500, and an empty list gives zeros everywhere.
        val balanceBudget = entryTotal - clearedTotal
        val balanceTotal = entryTotal - egressTotal

        return CompleteSummary(
            totalEntry = entryTotal,
            totalEgress = egressTotal,
            totalEgressNotVariable = fixedEgressTotal,
            totalEgressVariable = variableEgressTotal,
            totalEgressPayed = clearedTotal,
            totalRemainingByPayed = pendingTotal,
            totalRemainingEntry = balanceBudget,
            totalFreeAverage = balanceTotal
        )
    }
}
