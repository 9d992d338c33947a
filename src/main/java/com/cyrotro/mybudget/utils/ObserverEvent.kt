/*
 * Observes a LiveData of Event wrappers for the owner's lifecycle and hands each unconsumed value
 * to a callback.
 */
package com.cyrotro.mybudget.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<Event<T>>.observeEvent(
    owner: LifecycleOwner,
    onEventUnhandledContent: (T) -> Unit
) {
    observe(owner, Observer { event ->
        event?.contentIfNotConsumed?.let { value ->
            onEventUnhandledContent(value)
        }
    })
}
