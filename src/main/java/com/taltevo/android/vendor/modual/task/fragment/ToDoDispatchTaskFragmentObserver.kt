/*
 * Turns a plain function into a LiveData Observer that calls the function with each value it
 * receives.
 */
package com.taltevo.android.vendor.modual.task.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ToDoDispatchTaskFragmentObserver(
        private val function: (Any?) -> Unit
): Observer<Any?>, FunctionAdapter {

    /**
     * Two of these observers are equal when both wrap equal functions, and hashCode is derived
     * from the same function so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter
            && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) { function.invoke(value) }
}
