/*
 * Adapts a Kotlin one-argument function to the framework Consumer, passing each value through
 * unchanged, null included.
 */
package com.peldetor.calendar.activity

import com.briroza.platform.framework.function.Consumer

internal class FunctionConsumer(private val function: Function1<Any?, Unit>) : Consumer<Any> {

    override fun accept(o: Any?) {
        function.invoke(o)
    }
}
