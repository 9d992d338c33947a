/*
 * Click and paid events, each wrapping a models.Summary rather than the adapters Summary.
 */
package com.cyrotro.mybudget.presentation.states

import com.cyrotro.mybudget.presentation.models.Summary

sealed class SummaryState {
    data class ClickSummary(val summary: Summary) : SummaryState()
    data class PaidSummary(val summary: Summary) : SummaryState()
}
