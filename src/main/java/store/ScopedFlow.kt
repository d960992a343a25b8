package store

import state.StateHolder

/**
 * A store of one value of type T. collect hands the block the current value and keeps, and
 * returns, what the block gives back.
 */
interface ScopedFlow<T> {
    val state: StateHolder<T>

    suspend fun collect(block: suspend (T) -> T): T
}
