/*
 * Drives DelegatingFlow over a Store that keeps whatever its block returns. collectWithBlock must
 * give the block a mutable copy, leave the original untouched, and have the store keep the result
 * frozen.
 */
package app.flow

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import state.StateHolder
import store.ScopedFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

class DelegatingFlowTest {
    private class Store(var kept: Snapshot) : ScopedFlow<Snapshot> {
        override val state = object : StateHolder<Snapshot> {}
        override suspend fun collect(block: suspend (Snapshot) -> Snapshot) = block(kept).also { kept = it }
    }

    /**
     * Starts the suspend block with no dispatcher and reads the continuation's result. This works
     * because nothing here suspends; otherwise the result would still be null when read.
     */
    private fun <T> run(block: suspend () -> T): T {
        var result: Result<T>? = null
        block.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        return result!!.getOrThrow()
    }

    @Test
    fun collectWithBlockChangesAMutableCopyThatTheStoreKeepsFrozen() {
        val original = Snapshot()
        val store = Store(original)
        val result = run { DelegatingFlow(store).collectWithBlock { it["count"] = 1 } }
        assertSame(store.kept, result)
        assertEquals(1, result["count"])
        assertNull(original["count"])
        assertEquals(IllegalStateException::class.java, runCatching { (result as MutableSnapshot)["count"] = 2 }.exceptionOrNull()?.javaClass)
    }

    @Test(expected = ClassCastException::class)
    fun blockReturningAnImmutableSnapshotFails() {
        // Plain collect needs a block that returns a mutable snapshot, so a fresh Snapshot fails
        // the cast.
        run { DelegatingFlow(Store(Snapshot())).collect { Snapshot() } }
    }
}
