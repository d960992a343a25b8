package state

/**
 * Holds a store's current value of type T; a ScopedFlow exposes it as its state.
 */
interface StateHolder<T>
