/*
 * Wraps a ScopedFlow, forwarding its state and freezing every result of a collect block; a result
 * that is not a MutableSnapshot makes the cast throw.
 */
package app.flow

import state.StateHolder
import store.ScopedFlow

class DelegatingFlow(private val delegate: ScopedFlow<Snapshot>) : ScopedFlow<Snapshot> {
  override val state: StateHolder<Snapshot>
    get() = delegate.state

  override suspend fun collect(block: suspend (Snapshot) -> Snapshot): Snapshot {
    return delegate.collect { snapshot ->
      val result = block(snapshot)
      // Freeze the result before the store keeps it
      (result as MutableSnapshot).freeze()
      result
    }
  }
}
