/*
 * Sealed yes-or-no answer, so a when over both objects needs no else.
 */
package com.cyrotro.mybudget.presentation.states

sealed class ConfirmState {
    object ConfirmYes : ConfirmState()
    object ConfirmNo : ConfirmState()
}
