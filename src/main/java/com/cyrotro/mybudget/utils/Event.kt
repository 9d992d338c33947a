/*
 * Wraps a value so it can be read once through contentIfNotConsumed, while content stays directly
 * readable.
 */
package com.cyrotro.mybudget.utils

data class Event<T>(val content: T? = null){
    private var hasBeenConsumed: Boolean = false

    val contentIfNotConsumed: T?
        get() {
            return if(hasBeenConsumed) null
            else{
                hasBeenConsumed = true
                content
            }
        }
}
