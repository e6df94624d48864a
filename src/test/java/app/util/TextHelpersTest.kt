/*
 * Runs one Robolectric test that calls a set of top-level helpers and checks each against a fixed
 * expected value, covering string building, hex output, unsigned addition, map and deque helpers,
 * scaling, bounds and font ranges. Reflection reaches private library fields, both to read what
 * putFontRange stored and to point the schema printer at a StringWriter.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView
import org.apache.poi.common.usermodel.fonts.FontGroup
import org.apache.xmlbeans.impl.schema.SchemaTypeCodePrinter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.StringWriter
import java.util.TreeMap

/** Job 29: the library's public helpers do what their comments say. */
@RunWith(RobolectricTestRunner::class)
class TextHelpersTest {
    @Test
    fun helpersDoWhatTheirCommentsSay() {
        val builder = StringBuilder("x")
        assertEquals("x1a2", joinIntStringInt(builder, 1, "a", 2))
        // joinIntStringInt appends to the builder it is given and returns the whole content, so
        // the builder itself ends as "x1a2".
        assertEquals("x1a2", builder.toString())
        assertEquals("true,", joinBooleanChar(StringBuilder(), true, ','))
        assertEquals(4u, 5u.addUnsigned(-1))

        val map = linkedMapOf<Any?, Any?>("a" to 1, "b" to 2)
        val list = map.putNewListLinked("a")
        list.add(9)
        // Putting a new list at an existing key keeps the key order, and the map holds the very
        // list that was returned.
        assertEquals(listOf("a", "b"), map.keys.toList())
        assertSame(list, map["a"])

        val deque = ArrayDeque<Int>(8)
        repeat(6) { deque.addLast(it) }
        repeat(6) { deque.removeFirst() }
        // Six adds and six removes move the head of the 8-slot array to slot 6, so logical index 3
        // lands at (6 + 3) mod 8 = 1.
        assertEquals(1, deque.dequeIndex(3, deque))

        val buffer = StringBuffer()
        appendHexShortChar(0x1f, buffer, ':', "t")
        // The short is written as 0x with four uppercase hex digits, followed by the separator and
        // the tag.
        assertEquals("0x001F:t", buffer.toString())
        assertEquals(11f, scaleOffset(5f, 1f, 2f, 3f))
        assertEquals(11, scaleInt(7, 3, 2, 1))
        // Index 2 is past the end of the two-character string, so the call must throw.
        assertEquals(true, runCatching { applyToChar("ab", 2) { it } }.exceptionOrNull() is IndexOutOfBoundsException)
        val ranges = TreeMap<Int?, Any?>()
        putFontRange(1, FontGroup.LATIN, ranges, 5)
        assertEquals(FontGroup.LATIN, ranges[5]!!.javaClass.getDeclaredField("fontGroup").apply { isAccessible = true }.get(ranges[5]))

        // the package-private library members these two reach
        val printer = SchemaTypeCodePrinter(null)
        val out = StringWriter()
        SchemaTypeCodePrinter::class.java.getDeclaredField("_writer").apply { isAccessible = true }.set(printer, out)
        emitStatement(StringBuilder(), "int ", "a", ";", printer)
        assertEquals("int a;", out.toString().trim())
        val label = appendExceptionLabel(RecyclerView(RuntimeEnvironment.getApplication()), StringBuilder("at "))
        assertTrue(label, label.startsWith("at  androidx.recyclerview.widget.RecyclerView") && label.contains(", adapter:null"))
    }
}
