/*
 * Wraps any value, including null, in a new Event for one-time reading.
 */
@file:JvmName("EventKt")

package com.cyrotro.mybudget.utils

fun<T> T.toEvent() = Event(this)
