/*
 * Wraps a Kotlin function as a LiveData `Observer`. Equality and hash code go by the wrapped
 * function, so two adapters around the same function count as the same observer.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class MyKeysActivityObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
            function == other.functionDelegate
    override val functionDelegate: Function<*>
        get() = function
    override fun hashCode() = functionDelegate.hashCode()
}
