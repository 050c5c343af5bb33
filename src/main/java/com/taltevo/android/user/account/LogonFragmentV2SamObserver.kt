/*
 * Wraps a Kotlin function as a LiveData Observer, forwarding each onChanged value to it.
 */
package com.taltevo.android.user.account

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class LogonFragmentV2SamObserver<T>(private val function: (T) -> Unit) : Observer<T>,

    FunctionAdapter {

    override fun onChanged(o: T) {
        function(o)
    }

    /**
     * Equality and hash both defer to the wrapped function, so two wrappers of the same lambda are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && (this.getFunctionDelegate() ==
                other.getFunctionDelegate())
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
