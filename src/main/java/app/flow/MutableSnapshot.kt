package app.flow

/**
 * A Snapshot that can be changed until it is frozen; a change after freeze() throws
 * IllegalStateException.
 */
class MutableSnapshot internal constructor(values: MutableMap<String, Any?>) : Snapshot(values) {
    private var frozen = false

    operator fun set(key: String, value: Any?) {
        check(!frozen) { "Snapshot is frozen" }
        values[key] = value
    }

    fun freeze() {
        frozen = true
    }
}
