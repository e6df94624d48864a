/*
 * Shows a dialog where the user picks a date and time on five NumberPickers and, on OK, passes the
 * result to a callback as a "yyyy-MM-dd HH:mm:00" string. onCreateDialog builds the string lists
 * with init, binds them to the pickers, and then selects the initial values through setValue. Each
 * picker's value is used as an index into its displayed strings. The day picker has no fixed list:
 * setDays rebuilds it from the selected year and month, and runs again whenever either of those
 * changes.
 */
package com.jalvivio.yipandian.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.DialogDatetimePickerBinding
import com.jalvivio.yipandian.utils.ExtensionClass.dismissWhenRestored
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The initial strings must match the list formats exactly, with a four-digit year and two-digit
 * zero-padded month, day, hour and minute, because setValue finds them with indexOf. The action
 * callback receives the formatted string after the dialog is dismissed.
 */
class DateTimePickerDialog(private val initialYear: String = "", private val initialMonth: String = "", private val initialDay: String = "",
                           private val initialHour: String = "", private val initialMinute: String = "",
                           private val action: (String) -> Unit = { },
) : DialogFragment() {
    // Assigned in onCreateDialog. setValue and every listener read it, so they can only run after
    // that point.
    private lateinit var binding: DialogDatetimePickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissWhenRestored(savedInstanceState)
    }

    // Filled by init. Picker value i shows element i, because every picker's minValue is 0.
    private val years = mutableListOf<String>()
    private val months = mutableListOf<String>()
    private val hours = mutableListOf<String>()
    private val minutes = mutableListOf<String>()

    // Because minValue is 0, the picker's value can be used directly as an index into
    // displayedValues.
    private fun getDisplayValue(numberPicker: NumberPicker): String {
        return numberPicker.displayedValues[numberPicker.value]
    }

    // Builds the years 2020 to 2030 (11 entries), the months "01" to "12", the hours "00" to "23"
    // and the minutes "00" to "59". These must be ready before setNumberPicker and setValue use
    // them.
    private fun init() {
        repeat(11) {
            years.add((2020+it).toString())
        }
        repeat(12) {
            months.add((1+it).toString().padStart( 2, '0'))
        }
        repeat(24) {
            hours.add(it.toString().padStart(2, '0'))
        }
        repeat(60) {
            minutes.add(it.toString().padStart(2, '0'))
        }
    }

    // Finds the month's length with Calendar. For example, year "2024" and month "02" parse to
    // 2024-02-01, which gives firstDay 1 and lastDay 29, so the list becomes "01" to "29".
    private fun setDays(numberPickerYear: NumberPicker, numberPickerMonth: NumberPicker, numberPickerDay: NumberPicker) {
        val year = numberPickerYear.displayedValues[numberPickerYear.value]
        val month = numberPickerMonth.displayedValues[numberPickerMonth.value]
        val dateStart = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("$year-$month-1")
        val calendar = Calendar.getInstance()
        calendar.time = dateStart!!
        val firstDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val days = mutableListOf<String>()
        repeat(lastDay-firstDay+1) {
            days.add((firstDay+it).toString().padStart(2, '0'))
        }
        // Shrink the range first so the new (possibly shorter) list of days can be set safely
        numberPickerDay.apply {
            minValue = 0
            maxValue = 1
            displayedValues = days.toTypedArray()
            maxValue = displayedValues.size-1
        }
    }

    // minValue and maxValue are set before displayedValues, so the array length matches the range
    // when it is assigned.
    private fun setNumberPicker(numberPicker: NumberPicker, min: Int, max: Int, displayedValues: List<String>) {
        numberPicker.minValue = min
        numberPicker.maxValue = max
        numberPicker.displayedValues = displayedValues.toTypedArray()
    }

    // Thins the selection divider through NumberPicker's private field
    private fun setNumberPickerDivider(picker: NumberPicker) {
        // Scans NumberPicker's declared fields by name and stops after the first match. If no
        // field matches, the picker is left unchanged.
        NumberPicker::class.java.declaredFields.forEach {
            if (it.name == "mSelectionDividerHeight") {
                it.isAccessible = true
                it.set(picker, 1)
                return
            }
        }
    }

    private fun setNumberPickerDivider(vararg pickers: NumberPicker) {
        pickers.forEach {
            setNumberPickerDivider(it)
        }
    }

    // The month must be selected before setDays runs, so that the day is then looked up in the
    // rebuilt list for that month.
    private fun setValue(year:String, month:String, day:String, hour:String, minute:String) {
        binding.numberPickerYear.value = years.indexOf(year)
        binding.numberPickerMonth.value = months.indexOf(month)
        setDays(binding.numberPickerYear, binding.numberPickerMonth, binding.numberPickerDay)
        binding.numberPickerDay.value = binding.numberPickerDay.displayedValues.indexOf(day)
        binding.numberPickerHour.value = hours.indexOf(hour)
        binding.numberPickerMinute.value = minutes.indexOf(minute)
    }

    // Converts Calendar's zero-based MONTH to one-based and pads every field. For example, MONTH 0
    // with DAY_OF_MONTH 5 becomes "01" and "05".
    constructor(calendar: Calendar, action: (String) -> Unit) : this(calendar[Calendar.YEAR].toString(),
        (calendar[Calendar.MONTH]+1).toString().padStart(2, '0'),
        calendar[Calendar.DAY_OF_MONTH].toString().padStart(2, '0'),
        calendar[Calendar.HOUR_OF_DAY].toString().padStart(2, '0'),
        calendar[Calendar.MINUTE].toString().padStart(2, '0'),
        action
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Fills the lists before any picker or setValue reads them.
        init()
        binding = DialogDatetimePickerBinding.inflate(LayoutInflater.from(requireContext()))
        val builder = AlertDialog.Builder(requireContext())
        val dialog = builder.setView(binding.root).create()
        binding.toolbar.apply {
            setNavigationOnClickListener {
                dialog.dismiss()
            }
            setOnMenuItemClickListener {
                // The "Now" menu item moves every picker to the current time, using the same
                // format as the secondary constructor.
                if (it.itemId == R.id.menuItemNow) {
                    val calendar = Calendar.getInstance()
                    calendar.time = Date()
                    setValue(
                        calendar[Calendar.YEAR].toString(),
                        (calendar[Calendar.MONTH]+1).toString().padStart(2, '0'),
                        calendar[Calendar.DAY_OF_MONTH].toString().padStart(2, '0'),
                        calendar[Calendar.HOUR_OF_DAY].toString().padStart(2, '0'),
                        calendar[Calendar.MINUTE].toString().padStart(2, '0')
                    )
                    return@setOnMenuItemClickListener true
                } else {
                    // Any other menu item is handed to the fragment's onOptionsItemSelected.
                    return@setOnMenuItemClickListener super.onOptionsItemSelected(it)
                }
            }
        }
        val numberPickerYear = binding.numberPickerYear
        val numberPickerMonth = binding.numberPickerMonth
        val numberPickerDay = binding.numberPickerDay
        val numberPickerHour = binding.numberPickerHour
        val numberPickerMinute = binding.numberPickerMinute
        setNumberPickerDivider(numberPickerYear, numberPickerMonth, numberPickerDay, numberPickerHour, numberPickerMinute)
        setNumberPicker(numberPickerYear, 0, 10, years)
        setNumberPicker(numberPickerMonth, 0, 11, months)
        setNumberPicker(numberPickerHour, 0, 23, hours)
        setNumberPicker(numberPickerMinute, 0, 59, minutes)
        // A change of year matters for February, and a change of month matters for every month, so
        // both rebuild the day list.
        numberPickerYear.setOnValueChangedListener { _, _, _ ->
            setDays(numberPickerYear, numberPickerMonth, numberPickerDay)
        }
        numberPickerMonth.setOnValueChangedListener { _, _, _ ->
            setDays(numberPickerYear, numberPickerMonth, numberPickerDay)
        }
        binding.buttonOK.setOnClickListener {
            val year = getDisplayValue(numberPickerYear)
            val month = getDisplayValue(numberPickerMonth)
            val day = getDisplayValue(numberPickerDay)
            val hour = getDisplayValue(numberPickerHour)
            val minute = getDisplayValue(numberPickerMinute)
            // For example, 2024, 02, 29, 08 and 05 produce "2024-02-29 08:05:00". The seconds are
            // always "00".
            val value = "$year-$month-$day $hour:$minute:00"
            dialog.dismiss()
            action(value)
        }
        binding.buttonCancel.setOnClickListener {
            dialog.dismiss()
        }
        // Runs last, once every picker has its range and list.
        setValue(initialYear, initialMonth, initialDay, initialHour, initialMinute)
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
