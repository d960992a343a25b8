/*
 * Runs the block on a mutable copy of the snapshot and returns that copy to collect.
 */
package app.flow

import store.ScopedFlow

suspend fun ScopedFlow<Snapshot>.collectWithBlock(block: suspend (MutableSnapshot) -> Unit): Snapshot {
  return collect { snapshot ->
    val mutable = snapshot.toMutable()
    block(mutable)
    mutable
  }
}
