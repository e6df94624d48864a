/*
 * Builds a form dialog from a caller-supplied list of text and checkbox inputs and writes each
 * edit back into the matching Input object. showInputs inflates one row per input into the linear
 * layout, stores the row's view on the input, and attaches a listener that copies every change
 * into input.value. OK first checks that required text fields are non-empty, then calls
 * inputsHandle, which takes no arguments and returns (ok, message). The dialog closes only when ok
 * is true. The Input objects are the dialog's only output.
 */
package com.jalvivio.yipandian.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.CellInputBooleanBinding
import com.jalvivio.yipandian.databinding.CellInputTextBinding
import com.jalvivio.yipandian.databinding.DialogInputBinding
import com.jalvivio.yipandian.utils.ExtensionClass.dismissWhenRestored
import com.jalvivio.yipandian.utils.ExtensionClass.showKeyboard

//  输入 Dialog
class InputDialog(private val title: String = "",
                  private val inputs: List<Input> = listOf(),
                  private val inputsHandle: () -> Pair<Boolean, String> = { true to "" }) : DialogFragment() {

    private lateinit var binding : DialogInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissWhenRestored(savedInstanceState)
    }

    private val menuItemClickListener = Toolbar.OnMenuItemClickListener {
        when(it.itemId) {
            R.id.menuItemReset -> {
                //  重设所有输入为空
                inputs.forEach { input ->
                    when(input) {
                        is TextInput -> input.editText.setText("")
                        is BooleanInput -> input.checkBox.isChecked = false
                        else -> throw NotImplementedError()
                    }
                }
                true
            } else -> {
                super.onOptionsItemSelected(it)
            }
        }
    }

    private val okClickListener = View.OnClickListener {
        //  空验证
        for(input in inputs) {
            // isEmpty does not trim, so a field holding only spaces passes. The first empty
            // required field in list order sets the tip: a key of "Name" gives "Name" followed by
            // the warning string.
            if (input is TextInput && input.require && input.editText.text.toString().isEmpty()) {
                binding.textViewTip.text = input.key + getString(R.string.empty_warning)
                return@OnClickListener
            }
        }

        //  自定义验证，失败时显示返回的提示
        val result = inputsHandle()

        if (result.first) {
            dismiss()
        }
        else {
            binding.textViewTip.text = result.second
        }
    }

    private val cancelClickListener = View.OnClickListener {
        dismiss()
    }

    private val dialogShowListener = DialogInterface.OnShowListener {
        //  激活第一个文本输入框的键盘
        for (input in inputs) {
            if (input is TextInput) {
                input.editText.showKeyboard()
                //  移动光标至尾部
                input.editText.setSelection(input.editText.text.length)
                break
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogInputBinding.inflate(LayoutInflater.from(requireContext()))

        val dialog = AlertDialog.Builder(requireContext())
                .setView(binding.root)
                .create()

        //  Toolbar
        binding.toolbar.apply {
            setTitle(this@InputDialog.title)
            setNavigationOnClickListener {
                dialog.dismiss()
            }
            setOnMenuItemClickListener(menuItemClickListener)
        }

        binding.buttonOK.setOnClickListener(okClickListener)
        binding.buttonCancel.setOnClickListener(cancelClickListener)

        //  动态添加输入框
        showInputs()

        dialog.setCanceledOnTouchOutside(false)

        //  激活输入框
        dialog.setOnShowListener(dialogShowListener)

        return dialog
    }


    private fun showInputs() {
        inputs.forEach {
            showOneInput(it)
        }
    }

    private fun showOneInput(input: Input) {
        val layoutInflater = LayoutInflater.from(requireContext())

        when(input) {
            is TextInput -> {
                showTextInput(input, layoutInflater)
            }

            is BooleanInput -> {
                showBooleanInput(input, layoutInflater)
            }
            else -> throw NotImplementedError()
        }
    }

    private fun showTextInput(input: TextInput, layoutInflater: LayoutInflater) {
        val cellBinding = CellInputTextBinding.inflate(layoutInflater)

        cellBinding.textViewKey.text = input.key

        cellBinding.editTextValue.apply {
            // The initial text is set before the watcher is added, so filling the field does not
            // rewrite input.value.
            setText(input.value.toString())
            inputType = input.inputType
        }

        cellBinding.editTextValue.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Whatever the original type of value, it becomes a String from the first edit on.
                input.value = editable.toString()
            }
        })

        cellBinding.editTextValue.isEnabled = input.enable

        // INVISIBLE keeps the star's space, so rows line up whether or not the input is required.
        cellBinding.textViewStar.visibility = if (input.require) View.VISIBLE else View.INVISIBLE

        // Reset, OK validation and the show listener all reach the field through this reference,
        // so it must be set before any of them run.
        input.editText = cellBinding.editTextValue

        binding.linearLayout.addView(cellBinding.root)
    }

    private fun showBooleanInput(input: BooleanInput, layoutInflater: LayoutInflater) {
        val cellBinding = CellInputBooleanBinding.inflate(layoutInflater)

        cellBinding.checkBoxValue.apply {
            text = input.key
            // toBoolean is true only for "true" in any letter case. A value of true or "TRUE"
            // checks the box, while anything else, including "yes", leaves it unchecked.
            isChecked = input.value.toString().toBoolean()
            isEnabled = input.enable
        }

        // Unlike text rows, a checkbox row stores a Boolean into value.
        cellBinding.checkBoxValue.setOnCheckedChangeListener { buttonView, isChecked ->
            input.value = isChecked
        }

        input.checkBox = cellBinding.checkBoxValue

        binding.linearLayout.addView(cellBinding.root)
    }
}
