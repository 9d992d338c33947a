/*
 * Outcomes of transaction actions: four carry a Boolean result, Error carries nothing, and
 * ChangedStatus carries a String.
 */
package com.cyrotro.mybudget.presentation.states

sealed class TransactionActionState {
    data class Saved(val result: Boolean) : TransactionActionState()
    data class Updated(val result: Boolean) : TransactionActionState()
    data class Deleted(val result: Boolean) : TransactionActionState()
    data class DeletedAll(val result: Boolean) : TransactionActionState()
    /**
     * Being a singleton, every Error compares equal and holds no detail.
     */
    object Error : TransactionActionState()
    data class ChangedStatus(val status: String) : TransactionActionState()
}
