/*
 * Holds one mutable value, an Int size and a fixed type tag, and reuses them for many jobs chosen
 * by the constructor: a square cell matrix, an object pool, a weak bitmap cache, a lazily loaded
 * codec list, a growable char buffer, a varint reader, a JSON text parser, a reflective sanitizer
 * and a stream reader over a StreamingPeriod. Most methods cast value to the one kind they expect,
 * so callers may only use the methods that match the constructor they used. The meaning of size
 * changes with the role: row count, pooled-item count, operations since the last cache trim, chars
 * used, parse position, depth limit or loader index. The bitmap cache methods and trimMemory
 * synchronize on this instance, and recycle locks the shared char-array pool.
 */
package app.util

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList

import com.google.common.base.Preconditions

import common.ScratchBytes
import common.TextUtil

import decoder.InputBuffer

import extractor.DataInputSource
import extractor.ExtractorHelper

import format.TrackFormat

import imagecache.CacheKey
import imagecache.CachedValue
import imagecache.WeakBitmapCache
import imagecache.WeakEntry

import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.j1_2

import matrix.Cell

import mediacore.CodecList

import period.StreamingPeriod

import primitives.IntArrayView

import stream.TrackStream

import java.io.Serializable
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.net.InetAddress
import java.net.URI
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray

/**
 * Outside the constructors, type is read only by toString, where 0 selects the char buffer text
 * and 12 selects the brand listing.
 */
class TypedHolder(
    @JvmField var value: Any?,
    @JvmField var size: Int,
    @JvmField val type: Int,
) : TrackStream, CodecList, WeakBitmapCache, ExtractorHelper {
    /**
     * Builds a size-by-size matrix whose value ends as one flat mutable list of every row's cells
     * in row order, so cell (x, y) sits at y * size + x; for example, with 3 rows of 3, cell (2,
     * 1) is at index 5.
     */
    constructor(list: ArrayList<*>) : this(null, 0, 1) {
        size = list.size
        var cells = ArrayList<Any>(size * size)
        for (i in 0 until size * size) {
            cells.add(Cell.Background)
        }
        value = cells
        cells = ArrayList()
        for (cellRow in list) {
            cells.addAll(cellRow as Iterable<Any>)
        }
        value = cells.toMutableList()
    }

    /**
     * Type 11 gets the 8-byte scratch buffer that readVarint needs, and type 9 gets the
     * key-to-entries map behind the bitmap cache; any other type leaves value null with size 0.
     */
    constructor(type: Int, notUsed: Byte) : this(null, 0, type) {
        when (type) {
            11 -> value = ScratchBytes(8)
            9 -> value = LinkedHashMap<CacheKey, ArrayList<WeakEntry>>()
            else -> {}
        }
    }

    /**
     * The major brand is kept in size, which toString prints as a four-character code; the
     * compatible brands are copied, and a null or empty array maps to the shared
     * IntArrayView.EMPTY.
     */
    constructor(size: Int, compatibleBrands: IntArray?) : this(null, size, 12) {
        value =
            compatibleBrands?.let { if (it.isEmpty()) IntArrayView.EMPTY else IntArrayView(it.copyOf()) } ?: IntArrayView.EMPTY
    }

    /**
     * Type 8 prepares sanitizeValue, where size is the largest number of objects that may sit on
     * the recursion path at once; any other type makes a fixed-capacity pool whose count starts at
     * 0, and a size of zero or less throws IllegalArgumentException.
     */
    constructor(size: Int, type: Int) : this(null, 0, type) {
        when (type) {
            8 -> {
                value = HashSet<Any>()
                this.size = size
            }
            else -> {
                require(size > 0) { "The max pool size must be > 0" }
                value = arrayOfNulls<Any>(size)
            }
        }
    }

    /**
     * The text is parsed by readJsonValue, with size as the read position starting at 0.
     */
    constructor(text: String) : this(text, 0, 10)

    constructor(size: Int, items: Array<TrackFormat>) : this(items, size, 6)

    /**
     * size records whether any of the three flags is set, as 1 or 0.
     */
    constructor(a: Boolean, b: Boolean, c: Boolean) : this(null, if (a || b || c) 1 else 0, 2)

    /**
     * Pops the most recently released instance (last in, first out) and nulls its slot so the pool
     * keeps no reference to it; with size 2 it returns slot 1 and leaves size 1, and an empty pool
     * returns null.
     */
    fun acquire(): Any? = if (size > 0) {
        val array = value as Array<Any?>
        val index = size - 1
        val instance = array[index]
        array[index] = null
        size--
        instance
    } else {
        null
    }

    override fun canRecycle(): Boolean {
        return true
    }

    /**
     * Rethrows the error recorded on the period, if any; otherwise it returns normally.
     */
    override fun dispose() {
        val error = (value as StreamingPeriod).playbackError
        if (error != null) {
            throw error
        }
    }

    /**
     * Returns the first entry for the key whose weak bitmap is still alive; because putBitmap
     * keeps each list in descending threshold order, that is the live entry with the largest
     * threshold. Every call counts toward size: calls one to ten see old values 0 to 9, and the
     * eleventh sees 10, so it runs trimCache, which resets the count.
     */
    @Synchronized
    override fun getBitmap(key: CacheKey): CachedValue? {
        var result: CachedValue? = null
        val map = value as Map<*, *>
        val list = map[key] as ArrayList<*>? ?: return null
        loop@ for (i in 0 until list.size) {
            val entry = list[i] as WeakEntry
            val bitmap = entry.bitmap.get()
            val candidate = if (bitmap == null) null else CachedValue(bitmap, entry.extras)
            if (candidate != null) {
                result = candidate
                break@loop
            }
        }
        if (size++ >= 10) {
            trimCache()
        }
        return result
    }

    /**
     * Fetches the codec info array on the first call, using size as the MediaCodecList kind, and
     * caches it in value for getCodecInfo as well.
     */
    override fun getCodecCount(): Int {
        if (value == null) {
            value = MediaCodecList(size).codecInfos
        }
        return (value as Array<MediaCodecInfo>).size
    }

    /**
     * An index outside the cached array throws ArrayIndexOutOfBoundsException.
     */
    override fun getCodecInfo(index: Int): MediaCodecInfo {
        if (value == null) {
            value = MediaCodecList(size).codecInfos
        }
        return (value as Array<MediaCodecInfo>)[index]
    }

    override fun isFeatureRequired(key: String, codecInfo: MediaCodecInfo.CodecCapabilities): Boolean {
        return codecInfo.isFeatureRequired(key)
    }

    /**
     * Keeps each key's list in descending threshold order by inserting the new entry before the
     * first entry whose threshold is less than or equal to the new one. For thresholds [8, 5, 2]
     * and a new threshold of 5, the scan stops at index 1; if that entry refers to the same
     * bitmap, it is replaced, and otherwise the list becomes [8, 5new, 5, 2].
     */
    @Synchronized
    override fun putBitmap(key: CacheKey, bitmap: Bitmap, colorLut: Map<*, *>?, threshold: Int) {
        val map = value as MutableMap<CacheKey, Any>
        var list: Any? = map[key]
        if (list == null) {
            list = ArrayList<Any>()
            map[key] = list
        }
        val listToSave = list as ArrayList<Any>
        // The identity hash is compared first, and the weak reference is compared by identity only
        // when the hashes agree.
        val hashCode = System.identityHashCode(bitmap)

        val entry = WeakEntry(hashCode, WeakReference(bitmap), colorLut, threshold)
        val listSize = listToSave.size
        var index = 0
        var placed = false
        while (index < listSize) {
            val currentInfo = listToSave[index] as WeakEntry
            if (threshold < currentInfo.size) {
                index++
            } else {
                if ((currentInfo.identityHashCode == hashCode) && currentInfo.bitmap.get() === bitmap) {
                    listToSave[index] = entry
                } else {
                    listToSave.add(index, entry)
                }
                placed = true
                break
            }
        }
        // Runs when the list is empty or every existing threshold is larger, so the entry goes
        // last.
        if (!placed) {
            listToSave.add(entry)
        }
        // Shares the operation counter with getBitmap, so puts and gets together trigger a trim on
        // every eleventh call.
        if (size++ >= 10) {
            trimCache()
        }
    }

    /**
     * Asks the sample queue of the period's loader at index size, passing that loader's finished
     * flag; a suspended period is never ready.
     */
    override fun isReady(): Boolean {
        val period = value as StreamingPeriod
        val isReady: Boolean
        if (!period.suspended) {
            val loader = period.loaderWrappers[size]
            isReady = loader.sampleQueue.isReady(loader.finished)
        } else {
            isReady = false
        }
        return isReady
    }

    /**
     * Resets the operation counter, drops entries whose bitmap has been collected, and removes any
     * key whose list ends up empty.
     */
    fun trimCache() {
        size = 0
        val it = (value as MutableMap<CacheKey, ArrayList<WeakEntry>>).values.iterator()
        while (it.hasNext()) {
            val list = it.next()
            if (list.size <= 1) {
                val first = list.firstOrNull()
                val bitmap = first?.bitmap?.get()
                if (bitmap == null) {
                    it.remove()
                }
            } else {
                // For [dead, live, dead]: i 0 removes index 0, i 1 looks at index 0 and keeps it,
                // and i 2 removes index 1, leaving [live].
                val count = list.size
                var removed = 0
                for (i in 0 until count) {
                    // Indices shift left by one for every entry already removed.
                    val index = i - removed
                    val b = list[index].bitmap.get()
                    if (b == null) {
                        list.removeAt(index)
                        removed++
                    }
                }
                if (list.isEmpty()) {
                    it.remove()
                }
            }
        }
    }

    override fun isFeatureSupported(
        key: String,
        codecName: String,
        codecInfo: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return codecInfo.isFeatureSupported(key)
    }

    /**
     * Grows the char array only when its length is at most the required length, and it grows to
     * the larger of the required length and twice oldSize. For example, with oldSize 10,
     * additional 3 and length 12, the required length is 13, so the array is copied to length 20.
     */
    fun ensureCapacity(oldSize: Int, additional: Int) {
        val required = additional + oldSize
        val array = value as CharArray
        if (array.size <= required) {
            val doubled = oldSize * 2
            value = array.copyOf(if (required < doubled) doubled else required)
        }
    }

    /**
     * size counts the chars already written; an empty string returns before any growth check.
     */
    fun append(text: String) {
        val length = text.length
        if (length == 0) {
            return
        }
        ensureCapacity(size, length)
        val array = value as CharArray
        text.toCharArray(array, size, 0, text.length)
        size += length
    }

    /**
     * Hands the buffer's array to the shared pool only if the pool's running char total stays
     * below MAX_CHARS; otherwise the array is not pooled. The total and the queue change together
     * under the pool's lock.
     */
    fun recycle() {
        val pool = CharArrayPoolHolder.pool
        val array = value as CharArray
        synchronized(pool) {
            val total = pool.charsTotal
            if (array.size + total < PoolLimits.MAX_CHARS) {
                pool.charsTotal = total + array.size
                pool.arrays.addLast(array)
            }
        }
    }

    /**
     * Scans only the occupied slots, and an instance that is already pooled throws
     * IllegalStateException; when every slot is full, the instance is not stored.
     */
    fun release(instance: Any) {
        val array = value as Array<Any?>
        var inPool = false
        for (i in 0 until size) {
            if (array[i] === instance) {
                inPool = true
                break
            }
        }
        check(!inPool) { "Already in the pool!" }
        if (size < array.size) {
            array[size++] = instance
        }
    }

    /**
     * Checks both coordinates against size, and the message reports x when both are bad; bound is
     * lowered only on the throwing path, so the index math below uses the full size, giving 7 for
     * (1, 2) in a 3-by-3 matrix.
     */
    fun cellAt(x: Int, y: Int): Cell {
        var bound = size
        val badIndex: Int? = if (x in 0 until bound) {
            if (y in 0 until bound) null else y
        } else {
            x
        }
        if (badIndex != null) {
            bound--
            throw IndexOutOfBoundsException("Index $badIndex is out of 0..$bound matrix bound")
        }
        return (value as ArrayList<*>)[y * bound + x] as Cell
    }

    // Reads a variable-length integer whose byte count is marked by the leading bits of
    // the first byte; size accumulates the number of bytes peeked.
    fun readVarint(input: DataInputSource): Long {
        val scratch = value as ScratchBytes
        var i = 0
        input.peekFully(scratch.data, 0, 1, false)
        val firstByte = scratch.data[0].toInt() and 0xff
        // A zero first byte carries no length marker, so the method returns Long.MIN_VALUE without
        // adding anything to size.
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var extraBytes = 0
        // Each leading zero bit adds one byte; for bytes 0x41 0x02, the mask stops at 0x40 with
        // one extra byte, the marker is cleared to leave 1, and the result is (1 shl 8) + 2 = 258.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        var result = (firstByte and mask.inv()).toLong()
        input.peekFully(scratch.data, 1, extraBytes, false)
        while (i < extraBytes) {
            i++
            result = (scratch.data[i].toLong() and 0xff) + (result shl 8)
        }
        // Adds the total encoded length, which is 2 in the example above.
        size = extraBytes + 1 + size
        return result
    }

    fun readQuotedString(): String {
        val sb = StringBuilder()
        size++
        while (size < (value as String).length) {
            var charAt = (value as String)[size]
            if (charAt == '"') {
                size++
                break
            }
            if (charAt != '\\') {
                sb.append(charAt)
                size++
            } else {
                charAt = (value as String)[++size]
                when (charAt) {
                    'b' -> sb.append('\b')
                    'f' -> sb.append('\u000C')
                    'n' -> sb.append('\n')
                    'r' -> sb.append('\r')
                    't' -> sb.append('\t')
                    'u' -> {
                        // At this point size is on the 'u', so the four hex digits are at size+1
                        // to size+4; adding 4 and then the shared increment moves past them.
                        sb.append(
                            (value as String).substring(size + 1, size + 5).toInt(16).toChar()
                        )
                        size += 4
                    }

                    else -> sb.append(charAt)
                }
                size++
            }
        }
        return sb.toString()
    }

    /**
     * Recursive descent over the text, with size as the cursor; it returns null at the end of the
     * input or for the null literal. false, true and null are recognized by their first letter and
     * skipped by their fixed lengths of 5, 4 and 4.
     */
    fun readJsonValue(): Serializable? {
        skipWhitespace()
        return if (size >= (value as String).length) {
            null
        } else {
            when ((value as String)[size]) {
                '"' -> {
                    readQuotedString()
                }

                '[' -> {
                    // Array
                    val list = ArrayList<Serializable?>()
                    size++
                    skipWhitespace()
                    // A bracket that comes straight after the opening one is an empty array;
                    // otherwise, after each element, any char other than a comma ends the array,
                    // and size steps past it.
                    if (size >= (value as String).length || (value as String)[size] != ']') {
                        while (size < (value as String).length) {
                            list.add(readJsonValue())
                            skipWhitespace()
                            if (size >= (value as String).length || (value as String)[size] != ',') {
                                size++
                                break
                            }
                            size++
                        }
                    } else {
                        size++
                    }
                    list
                }

                'f' -> {
                    size += 5
                    false
                }

                't' -> {
                    size += 4
                    true
                }

                'n' -> {
                    size += 4
                    null
                }

                '{' -> {
                    // Map
                    val map = LinkedHashMap<String, Serializable?>()
                    size++
                    skipWhitespace()
                    if (size >= (value as String).length || (value as String)[size] != '}') {
                        while (size < (value as String).length) {
                            skipWhitespace()
                            // Object keys must be quoted strings; the increment after the second
                            // skipWhitespace steps over the colon.
                            val key = readQuotedString()
                            skipWhitespace()
                            size++
                            val item = readJsonValue()
                            map[key] = item
                            skipWhitespace()

                            if (size >= (value as String).length || (value as String)[size] != ',') {
                                size++
                                break
                            }
                            size++
                        }
                    } else {
                        size++
                    }
                    map
                }

                else -> {
                    // Number
                    val start = this.size
                    // Takes the longest run of digits and +-.eE and parses it as a Long, then as a
                    // Double, and otherwise as 0L: "42" gives 42L and "1.5e3" gives 1500.0. An
                    // empty run gives 0L without moving size.
                    while (size < (value as String).length &&
                        ((value as String)[size].isDigit() || "+-.eE".contains((value as String)[size]))
                    ) {
                        size++
                    }
                    val numStr = (value as String).substring(start, size)
                    numStr.toLongOrNull() ?: numStr.toDoubleOrNull() ?: 0L
                }
            }
        }
    }

    /**
     * Turns a value into JSON-friendly data: scalars pass through, common value types become
     * strings, atomics are unwrapped and enums use toString. Other objects are walked recursively,
     * with the HashSet in the field value holding the objects on the current path; an object
     * already on the path is treated as a cycle, and an object that pushes the path past size is
     * over the depth limit, and both fall back to toString.
     */
    fun sanitizeValue(logger: ILogger, value: Any?): Any? {
        return when (value) {
            null -> null
            is Char -> value.toString()
            is Number -> value
            is Boolean -> value
            is String -> value
            is Locale -> value.toString()
            is AtomicIntegerArray -> {
                val length = value.length()
                val list = ArrayList<Any?>(length)
                for (i in 0 until length) {
                    list.add(value.get(i))
                }
                list
            }
            is AtomicBoolean -> value.get()
            is URI -> value.toString()
            is InetAddress -> value.toString()
            is UUID -> value.toString()
            is Currency -> value.toString()
            is Calendar -> io.sentry.util.JsonSerializationUtils.calendarToMap(value)
            else -> {
                if (value.javaClass.isEnum) {
                    value.toString()
                } else {
                    var result: Any? = null
                    val seen = this.value as HashSet<Any>
                    if (seen.contains(value)) {
                        logger.log(
                            SentryLevel.INFO,
                            "Cyclic reference detected. Calling toString() on object."
                        )
                        return value.toString()
                    }
                    seen.add(value)
                    // With size 3, a chain of three nested objects is walked, and the fourth makes
                    // the set hold 4, so it is removed and printed with toString.
                    if (seen.size > size) {
                        seen.remove(value)
                        logger.log(
                            SentryLevel.INFO,
                            "Max depth exceeded. Calling toString() on object."
                        )
                        return value.toString()
                    }
                    // Any exception in a sub-path makes this object's result null; the finally
                    // block takes the object off the path, so the same object met again elsewhere
                    // in the tree is not reported as a cycle.
                    try {
                        result = if (value.javaClass.isArray) {
                            val arr = value as Array<*>
                            val list = ArrayList<Any?>()
                            for (item in arr) list.add(sanitizeValue(logger, item))
                            list
                        } else if (value is Collection<*>) {
                            val list = ArrayList<Any?>()
                            for (item in value) list.add(sanitizeValue(logger, item))
                            list
                        } else if (value is Map<*, *>) {
                            sanitizeMap(value, logger)
                        } else {
                            val sanitizedFields = sanitizeFields(logger, value)
                            // Objects with no readable fields fall back to toString;
                            // declaredFields covers only the object's own class, not its
                            // superclasses.
                            if (sanitizedFields.isEmpty()) {
                                value.toString()
                            } else {
                                sanitizedFields
                            }
                        }
                    } catch (e: Exception) {
                        logger.log(
                            SentryLevel.INFO,
                            "Not serializing object due to throwing sub-path.",
                            e
                        )
                        result = null
                    } finally {
                        seen.remove(value)
                    }
                    result
                }
            }
        }
    }

    /**
     * Keys become their toString form, so two keys with the same text collapse into one, and the
     * one iterated later wins; null values stay null.
     */
    fun sanitizeMap(map: Map<*, *>, logger: ILogger): HashMap<String, Any?> {
        val result: HashMap<String, Any?> = HashMap()
        for (key in map.keys) {
            val value = map[key]
            result[key.toString()] = if (value != null) {
                sanitizeValue(logger, value)
            } else {
                null
            }
        }
        return result
    }

    /**
     * Skips static and transient fields; a field whose access throws is logged and left out of the
     * map.
     */
    fun sanitizeFields(logger: ILogger, obj: Any): HashMap<String, Any?> {
        val fields: Array<Field> = obj.javaClass.declaredFields
        val values: HashMap<String, Any?> = HashMap()
        for (field in fields) {
            if (Modifier.isTransient(field.modifiers) || Modifier.isStatic(field.modifiers)) {
                continue
            }

            val fieldName = field.name
            try {
                field.isAccessible = true
                val value = field[obj]
                values[fieldName] = sanitizeValue(logger, value)
                field.isAccessible = false
            } catch (e: Exception) {
                logger.log(
                    SentryLevel.INFO,
                    "Cannot access field $fieldName."
                )
            }
        }
        return values
    }

    /**
     * Moves size past whitespace and stops at the end of the text, so callers must still check the
     * length.
     */
    fun skipWhitespace() {
        while (size < (value as String).length && (value as String)[size].isWhitespace()) {
            size++
        }
    }

    /**
     * A suspended period returns -3; otherwise the read goes to the loader at index size, together
     * with that loader's finished flag.
     */
    override fun readData(formatHolder: j1_2, buffer: InputBuffer, readFlags: Int): Int {
        val result: Int
        val period = value as StreamingPeriod
        result = if (period.suspended) {
            // Nothing read while suspended.
            -3
        } else {
            val loader = period.loaderWrappers[size]
            loader.sampleQueue.read(formatHolder, buffer, readFlags, loader.finished)
        }

        return result
    }

    /**
     * Skips the samples that the queue counts up to positionUs and returns that count; a suspended
     * period returns -3 and skips nothing.
     */
    override fun seekTo(positionUs: Long): Int {
        val period: StreamingPeriod
        val result: Int
        period = value as StreamingPeriod
        result = if (period.suspended) {
            -3
        } else {
            val loader = period.loaderWrappers[size]
            val seekResult = loader.sampleQueue.getSkipCount(positionUs, loader.finished)
            loader.sampleQueue.skip(seekResult)
            seekResult
        }
        return result
    }

    /**
     * Type 0 prints only the first size chars of the buffer; type 12 prints each compatible brand,
     * plus the major brand held in size, as four-character codes.
     */
    override fun toString(): String {
        return when (type) {
            0 -> String(value as CharArray, 0, size)
            12 -> {
                val item = value as IntArrayView
                val brands = ArrayList<String>(item.length)
                for (i in 0 until item.length) {
                    Preconditions.checkElementIndex(i, item.length)
                    brands.add(TextUtil.fourCcString(item.array[i]))
                }
                "UnsupportedBrands{major=${TextUtil.fourCcString(size)}, compatible=$brands}"
            }

            else -> super.toString()
        }
    }

    @Synchronized
    override fun trimMemory(level: Int) {
        // Trims for any level of 10 or more except exactly 20; for example, 5 and 20 do nothing,
        // while 15 and 40 trim.
        if (level >= 10 && level != 20) {
            trimCache()
        }
    }
}
