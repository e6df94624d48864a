// Several helpers below reach library members that are not public.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.util

import android.graphics.Canvas
import androidx.datastore.preferences.protobuf.BinaryWriter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.StringUtil
import com.google.android.gms.internal.mlkit_common.zzbe
import com.google.android.gms.internal.mlkit_vision_barcode.zzdi
import com.google.android.gms.internal.mlkit_vision_common.zzag
import com.google.firebase.encoders.FieldDescriptor
import com.sun.mail.util.PropUtil
import java.io.IOException
import java.util.NavigableMap
import javax.mail.Session
import javax.mail.internet.InternetHeaders
import javax.xml.namespace.QName
import kotlin.KotlinNothingValueException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlinx.coroutines.flow.noImpl
import org.apache.poi.common.usermodel.fonts.FontGroup
import org.apache.poi.util.HexDump
import org.apache.xmlbeans.QNameSet
import org.apache.xmlbeans.SchemaComponent
import org.apache.xmlbeans.XmlBeans
import org.apache.xmlbeans.impl.schema.SchemaTypeCodePrinter
import org.apache.xmlbeans.impl.values.TypeStore

/**
 * Appends to the caller's builder, so earlier contents stay in front and remain there after
 * return; with an empty builder, 3, ":" and 4 give "3:4".
 */
fun joinIntStringInt(builder: StringBuilder, value: Int, text: String, tail: Int): String {
    builder.append(value)
    builder.append(text)
    builder.append(tail)
    return builder.toString()
}

/**
 * The returned string is the whole builder contents, not only the two parts added here.
 */
fun joinStringChar(builder: StringBuilder, text: String, c: Char): String {
    builder.append(text)
    builder.append(c)
    return builder.toString()
}

fun joinTwoStrings(builder: StringBuilder, text: String, text2: String): String {
    builder.append(text)
    builder.append(text2)
    return builder.toString()
}

fun joinThreeStrings(builder: StringBuilder, text: String, text2: String, text3: String): String {
    builder.append(text)
    builder.append(text2)
    builder.append(text3)
    return builder.toString()
}

/**
 * The Boolean is appended as "true" or "false", so with an empty builder, false and ';' give
 * "false;".
 */
fun joinBooleanChar(builder: StringBuilder, flag: Boolean, c: Char): String {
    builder.append(flag)
    builder.append(c)
    return builder.toString()
}

/**
 * Returns a fresh StringBuffer rather than a String, so callers can keep appending to it.
 */
fun bufferOf(text: String): StringBuffer = StringBuffer().append(text)

fun bufferOfTwo(text: String, text2: String): StringBuffer = StringBuffer().append(text).append(text2)

fun bufferOfThree(text: String, text2: String, text3: String): StringBuffer =
    StringBuffer().append(text).append(text2).append(text3)

/**
 * Adds in unsigned arithmetic: a negative value converts to a large UInt and the sum wraps modulo
 * 2^32, so 5u.addUnsigned(-1) is 4u.
 */
fun UInt.addUnsigned(value: Int): UInt = this + value.toUInt()

fun builderOf(text: String): StringBuilder = StringBuilder().append(text)

fun builderOfStringIntString(text: String, value: Int, text2: String): StringBuilder =
    StringBuilder().append(text).append(value).append(text2)

/**
 * Int parts are appended as decimal text: "a", 1, "b", 2, "c" give "a1b2c".
 */
fun builderOfFiveParts(text: String, value: Int, text2: String, value2: Int, text3: String): StringBuilder =
    StringBuilder().append(text).append(value).append(text2).append(value2).append(text3)

fun builderOfTwoStrings(text: String, text2: String): StringBuilder = StringBuilder().append(text).append(text2)

fun builderOfThreeStrings(text: String, text2: String, text3: String): StringBuilder =
    StringBuilder().append(text).append(text2).append(text3)

fun builderOfFiveStrings(
    text: String,
    text2: String,
    text3: String,
    text4: String,
    text5: String
): StringBuilder = StringBuilder().append(text).append(text2).append(text3).append(text4).append(text5)

/**
 * Any list already stored under key is replaced, so callers always get an empty list. The returned
 * list is the same object held by the map, so later additions show up there. Putting an existing
 * key keeps its original insertion position.
 */
fun LinkedHashMap<Any?, Any?>.putNewListLinked(key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    put(key, list)
    return list
}

/**
 * As with the linked variant, an existing entry for key is overwritten, and the map holds the
 * returned list itself.
 */
fun MutableMap<Any?, Any?>.putNewList(key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    put(key, list)
    return list
}

/**
 * Calls noImpl first, so the KotlinNothingValueException is created only if that call returns
 * normally.
 */
fun unimplemented(): KotlinNothingValueException {
    noImpl()
    return KotlinNothingValueException()
}

/**
 * The type system named by typeSystemName is loaded through the class loader of c, then handle is
 * looked up inside it.
 */
fun resolveSchemaComponent(
    c: Class<*>,
    typeSystemName: String,
    handle: String
): SchemaComponent = XmlBeans
    .typeSystemForClassLoader(c.classLoader, typeSystemName)
    .resolveHandle(handle)

/**
 * Wraps head + index back into the storage range: with 8 slots and head 6, index 3 gives slot 1.
 */
fun ArrayDeque<*>.dequeIndex(index: Int, deque: ArrayDeque<*>): Int {
    // head and positiveMod are private, with no accessors at run time: they are reached by reflection
    val head = ArrayDeque::class.java.getDeclaredField("head").apply { isAccessible = true }.getInt(this)
    return ArrayDeque::class.java.getDeclaredMethod("positiveMod", Int::class.java)
        .apply { isAccessible = true }.invoke(deque, head + index) as Int
}

/**
 * Pops the canvas's saved states until its save count equals count, undoing matrix and clip
 * changes made since that save.
 */
fun restoreCanvas(startMarker: Int, canvas: Canvas, count: Int, endMarker: Int) {
    canvas.restoreToCount(count)
}

/**
 * The hex text of value comes first, then c, then text, all added to the end of the caller's
 * buffer.
 */
fun appendHexShortChar(value: Int, buffer: StringBuffer, c: Char, text: String) {
    buffer.append(HexDump.shortToHex(value))
    buffer.append(c)
    buffer.append(text)
}

/**
 * Same order as the char variant: the hex text of value first, then the two strings.
 */
fun appendHexShortStrings(value: Int, buffer: StringBuffer, text: String, text2: String) {
    buffer.append(HexDump.shortToHex(value))
    buffer.append(text)
    buffer.append(text2)
}

/**
 * Cancels channel after its consumer is done, passing cause on as given; it may be null.
 */
fun cancelConsumedChannel(
    startMarker: Int,
    channel: ReceiveChannel<*>,
    cause: Throwable?,
    endMarker: Int
) {
    channel.cancelConsumed(cause)
}

/**
 * Stores under key a Range built from upper and group, replacing any earlier value for that key.
 * The constructor is looked up again on every call.
 */
fun putFontRange(upper: Int, group: FontGroup, map: NavigableMap<Int?, Any?>, key: Int?) {
    // Range is private to FontGroup, so it is made by reflection at run time
    val range = Class.forName("org.apache.poi.common.usermodel.fonts.FontGroup\$Range")
        .getDeclaredConstructor(Int::class.java, FontGroup::class.java).apply { isAccessible = true }
    map.put(key, range.newInstance(upper, group))
}

fun writeTagWithLength(writer: BinaryWriter, start: Int, tag: Int, wireType: Int) {
    // BinaryWriter is package-private, so its members are reached by reflection at run time
    val type = Class.forName("androidx.datastore.preferences.protobuf.BinaryWriter")
    // Every Int argument is matched to a primitive int parameter, so the name must refer to a
    // method taking exactly that many ints.
    fun call(name: String, vararg args: Int): Any? = type.getDeclaredMethod(name, *Array(args.size) { Int::class.java })
        .apply { isAccessible = true }.invoke(writer, *args.toTypedArray())
    // The total is read before the varint is written, so the length excludes the varint itself:
    // with 40 bytes written in total and start 30, the varint is 10, and the tag is written after
    // it.
    call("writeVarint32", call("getTotalBytesWritten") as Int - start)
    call("writeTag", tag, wireType)
}

/**
 * Shifts value by origin, scales it, then adds offset: value 5, origin 1, scale 2 and offset 3
 * give (5 - 1) * 2 + 3 = 11.
 */
fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float) = (value - origin) * scale + offset

/**
 * Appends a new header for name and value to the end of list; headers with the same name can sit
 * side by side in it.
 */
fun addHeader(name: String, value: String, list: MutableList<Any?>) {
    list.add(InternetHeaders.InternetHeader(name, value))
}

/**
 * The product can overflow Int, the division truncates toward zero, and a divisor of zero throws: (7 *
 * 3) / 2 + 1 = 11.
 */
fun scaleInt(value: Int, multiplier: Int, divisor: Int, offset: Int) = (value * multiplier) / divisor + offset

/**
 * Appends in place and returns nothing; callers read the builder themselves.
 */
fun appendWithChar(builder: StringBuilder, text: String, c: Char, text2: String) {
    builder.append(text)
    builder.append(c)
    builder.append(text2)
}

/**
 * A new property object is made on each call and given value; the descriptor comes from builder
 * once that property is attached.
 */
fun withVisionCommonProperty(value: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
    val property = zzag()
    property.zza(value)
    return builder.withProperty(property.zzb()).build()
}

fun appendFourStrings(
    builder: StringBuilder,
    text: String,
    text2: String,
    text3: String,
    text4: String
) {
    builder.append(text)
    builder.append(text2)
    builder.append(text3)
    builder.append(text4)
}

/**
 * The character at index is read before function runs, and function's result is returned as is.
 */
fun applyToChar(sequence: CharSequence, index: Int, function: (Char) -> Any) = function(sequence[index])

@Throws(IOException::class)
fun emitStatement(
    builder: StringBuilder,
    text: String,
    text2: String,
    text3: String,
    printer: SchemaTypeCodePrinter
) {
    // The three parts follow whatever the builder already holds, and the builder's full contents
    // are emitted as a single string.
    builder.append(text)
    builder.append(text2)
    builder.append(text3)
    // emit is package-private, so it is reached by reflection at run time
    SchemaTypeCodePrinter::class.java.getDeclaredMethod("emit", String::class.java)
        .apply { isAccessible = true }.invoke(printer, builder.toString())
}

/**
 * bytes[index] throws for an index outside 0 until size, before function is called.
 */
fun applyToUByte(bytes: UByteArray, index: Int, function: (UByte) -> Any) = function(bytes[index])

/**
 * requireActivity throws IllegalStateException when the fragment is not attached; the factory
 * returned is the activity's default one.
 */
fun getViewModelFactory(fragment: Fragment, name: String): ViewModelProvider.Factory =
    fragment.requireActivity().getDefaultViewModelProviderFactory()

fun applyToUInt(ints: UIntArray, index: Int, function: (UInt) -> Any) = function(ints[index])

/**
 * The three parts form the property name; defaultValue is returned when the session lacks it.
 */
fun getBooleanProperty(text: String, text2: String, text3: String, session: Session, defaultValue: Boolean) =
    PropUtil.getBooleanSessionProperty(session, text + text2 + text3, defaultValue)

fun applyToULong(
    longs: ULongArray,
    index: Int,
    function: (ULong) -> Any
) = function(longs[index])

/**
 * Uses the activity's store, so view models obtained through it are shared by the fragments of
 * that activity and outlive this fragment.
 */
fun getViewModelStore(fragment: Fragment, name: String, name2: String): ViewModelStore =
    fragment.requireActivity().getViewModelStore()

fun applyToUShort(
    shorts: UShortArray,
    index: Int,
    function: (UShort) -> Any
) = function(shorts[index])

/**
 * Same steps as the vision variant, with a different property class.
 */
fun withCommonProperty(value: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
    val property = zzbe()
    property.zza(value)
    return builder.withProperty(property.zzb()).build()
}

/**
 * capacity only presizes the builder, and the text grows past it when needed: "id" and 7 give
 * "id7" whatever the capacity is.
 */
fun concatWithCapacity(capacity: Int, text: String, value: Int): String =
    StringBuilder(capacity).append(text).append(value).toString()

fun withBarcodeProperty(value: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
    val property = zzdi()
    property.zza(value)
    return builder.withProperty(property.zzb()).build()
}

/**
 * As with the three-part variant, capacity sets only the initial size: "x", 1, "y" and 22 give
 * "x1y22".
 */
fun concatWithCapacityFive(
    capacity: Int,
    text: String,
    value: Int,
    text2: String,
    value2: Int
): String = StringBuilder(capacity).append(text).append(value).append(text2).append(value2).toString()

/**
 * The label text is appended after the builder's existing contents, and the whole builder text is
 * returned.
 */
fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
    // exceptionLabel is package-private, so it is reached by reflection at run time
    builder.append(RecyclerView::class.java.getDeclaredMethod("exceptionLabel").apply { isAccessible = true }.invoke(view))
    return builder.toString()
}

fun concatStringInt(text: String, value: Int): String = text + value

/**
 * The element at index + indexOffset is removed; the return value is addend + addend2, independent
 * of the removal.
 */
fun removeElementSum(
    index: Int,
    indexOffset: Int,
    store: TypeStore,
    name: QName,
    addend: Int,
    addend2: Int
): Int {
    store.remove_element(name, index + indexOffset)
    return addend + addend2
}

fun concatStringIntString(text: String, value: Int, text2: String): String = text + value + text2

fun concatStringIntStringInt(text: String, value: Int, text2: String, value2: Int): String =
    text + value + text2 + value2

fun concatFiveParts(text: String, value: Int, text2: String, value2: Int, text3: String): String =
    text + value + text2 + value2 + text3

/**
 * The fragment is turned into text through its toString().
 */
fun concatFragment(text: String, fragment: Fragment, text2: String): String = text + fragment + text2

/**
 * A null value becomes the text "null", so "v=" and null give "v=null".
 */
fun concatObject(text: String, value: Any?): String = text + value

fun concatTwoStrings(text: String, text2: String): String = text + text2

fun concatThreeStrings(text: String, text2: String, text3: String): String = text + text2 + text3

fun concatFourStrings(
    text: String,
    text2: String,
    text3: String,
    text4: String
): String = text + text2 + text3 + text4

fun concatFiveStrings(
    text: String,
    text2: String,
    text3: String,
    text4: String,
    text5: String
): String = text + text2 + text3 + text4 + text5

/**
 * Appends to this buffer, so its contents build up across calls; the returned string is the whole
 * buffer.
 */
fun StringBuffer.appendTwoToBuffer(text: String, text2: String): String {
    append(text)
    append(text2)
    return toString()
}

/**
 * Removes the element at index + indexOffset among those matched by set; the result depends only
 * on addend and addend2.
 */
fun removeQNameSetSum(
    index: Int,
    indexOffset: Int,
    store: TypeStore,
    set: QNameSet,
    addend: Int,
    addend2: Int
): Int {
    store.remove_element(set, index + indexOffset)
    return addend + addend2
}

/**
 * Room's helper writes count placeholders into builder, and text follows directly after the last
 * one; the whole builder text is returned.
 */
fun appendPlaceholders(builder: StringBuilder, count: Int, text: String): String {
    StringUtil.appendPlaceholders(builder, count)
    builder.append(text)
    return builder.toString()
}

/**
 * value is appended as decimal text before text: with an empty builder, 12 and "px" give "12px".
 */
fun appendIntString(builder: StringBuilder, value: Int, text: String): String {
    builder.append(value)
    builder.append(text)
    return builder.toString()
}
