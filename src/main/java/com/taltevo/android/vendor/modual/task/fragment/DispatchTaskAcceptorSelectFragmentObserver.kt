/*
 * Wraps a Kotlin function as a LiveData Observer and passes every emitted value to it, while
 * equality and hashing both follow the wrapped function.
 */
package com.taltevo.android.vendor.modual.task.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class DispatchTaskAcceptorSelectFragmentObserver(
        private val function: (Any?) -> Unit
): Observer<Any?>, FunctionAdapter {

    /**
     * Matches only another FunctionAdapter observer whose delegate equals this one's function,
     * which keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter
            && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) { function.invoke(value) }
}
