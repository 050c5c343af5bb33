/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each value to it.
 */
package com.taltevo.android.vendor.modual.workflow.pages.tododispatch.page

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ToDoDispatchInspectionActivityObserver(
        private val function: (Any?) -> Unit
): Observer<Any?>, FunctionAdapter {

    /**
     * Equal to any other FunctionAdapter observer that wraps an equal function, and hashCode uses
     * that same function so both checks agree.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter
            && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) { function.invoke(value) }
}
