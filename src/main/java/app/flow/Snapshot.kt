package app.flow

/**
 * Values kept by a store, by key. A Snapshot is only read; toMutable gives a copy to change.
 */
open class Snapshot internal constructor(protected val values: MutableMap<String, Any?>) {
    constructor() : this(mutableMapOf())

    operator fun get(key: String): Any? = values[key]

    fun toMutable(): MutableSnapshot = MutableSnapshot(values.toMutableMap())
}
