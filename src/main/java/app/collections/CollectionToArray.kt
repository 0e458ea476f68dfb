/*
 * Copies a collection's elements into an array even when its iterator yields more or fewer items
 * than size reports. Both functions start from the reported size, fill while the iterator has
 * items, grow the array by half when it is full, and trim or null-terminate when the iterator ends
 * early.
 */
package app.collections

private val emptyArray = arrayOf<Any?>()

fun Collection<*>.toArray(): Array<out Any?> {
    val size = this.size
    // Empty collections share one zero-length array instead of allocating a new one.
    if (size == 0) return emptyArray

    // grows by half, capped just below Int.MAX_VALUE
    fun grow(array: Array<Any?>, size: Int): Array<Any?> {
        // E.g. size 4 gives 13 ushr 1 = 6. ushr reads an overflowed product as unsigned, so
        // moderate overflow still grows correctly; past that the value falls to or below size and
        // the cap applies.
        var newSize = (size * 3 + 1) ushr 1
        if (newSize <= size) {
            if (size >= 2147483645) throw OutOfMemoryError()
            newSize = 2147483645
        }
        return array.copyOf(newSize)
    }

    val iterator = iterator()
    if (!iterator.hasNext()) return emptyArray
    var result = arrayOfNulls<Any>(size)
    var resultSize = 0
    while (true) {
        // When the array is full it grows only if more items remain, so an exact-size collection
        // returns without a copy.
        if (resultSize >= result.size) {
            if (!iterator.hasNext()) return result
            result = grow(result, resultSize)
        } else {
            // The iterator gave fewer items than size reported, so the array is trimmed to the
            // count read.
            if (!iterator.hasNext()) return result.copyOf(resultSize)
        }
        result[resultSize++] = iterator.next()
    }
}

/**
 * Fills result if it is large enough, else a new array of result's runtime component type; an
 * empty collection nulls result[0] when there is room.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Collection<*>.toArrayInto(result: Array<T?>): Array<T?> {
    val size = this.size
    if (size == 0) {
        if (result.isNotEmpty()) result[0] = null
        return result
    }
    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        if (result.isNotEmpty()) result[0] = null
        return result
    }
    // Reflection keeps result's runtime element type, so the cast back to Array<T?> holds.
    var array: Array<Any?> = when {
        (size <= result.size) -> result as Array<Any?>
        else -> java.lang.reflect.Array.newInstance(result.javaClass.componentType, size) as Array<Any?>
    }
    var index = 0
    while (true) {
        if (index >= array.size) {
            if (!iterator.hasNext()) return array as Array<T?>
            var newSize = (index * 3 + 1) ushr 1
            if (newSize <= index) {
                if (index >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            array = array.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) {
                when {
                    (array !== result) -> return array.copyOf(index) as Array<T?>
                    else -> {
                        // Marks where the elements end, since result may be longer than the count
                        // written; slots after this one keep their old values.
                        result[index] = null // null-terminate
                        return array as Array<T?>
                    }
                }
            }
        }
        array[index++] = iterator.next()
    }
}
