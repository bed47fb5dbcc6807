package stream

/** Key selector for a distinct stream; kind 17, the only kind, keys a value by itself. */
class StreamTransform(val kind: Int) : d4.c_2 {
    override fun a(value: Any?): Any? = value
}
