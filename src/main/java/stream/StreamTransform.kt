package stream

/** Key selector for a distinct stream; kind 17, the only kind, keys a value by itself. */
class StreamTransform(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = value
}
