package app.util

/** Shared pool of char arrays that recycled output buffers are returned to. */
object CharArrayPoolHolder {
    @JvmField
    val pool = CharArrayPool()
}

class CharArrayPool {
    @JvmField
    var charsTotal = 0

    @JvmField
    val arrays = ArrayDeque<CharArray>()
}

object PoolLimits {
    /** The pool keeps at most this many chars in total. */
    const val MAX_CHARS = 2 * 1024 * 1024
}
