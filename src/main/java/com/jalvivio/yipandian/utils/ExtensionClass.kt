/*
 * Extension helpers for screens and view models: list dividers, clipboard copy, timestamps, soft
 * keyboard control, background launches, status bar visibility, tip dialogs and map conversion.
 * The helpers share no state. Most are inline, so their bodies are copied into each caller, and
 * crossinline lambdas cannot use a non-local return.
 */
package com.jalvivio.yipandian.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.jalvivio.yipandian.dialog.TipsDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ExtensionClass {

    /**
     * The divider color is applied only on API 21 and above; older devices keep the decoration's
     * default drawable. Orientation should be DividerItemDecoration.HORIZONTAL or VERTICAL.
     */
    inline fun RecyclerView.addDivider(context: Context, @ColorRes colorResId: Int, orientation: Int) {
        DividerItemDecoration(context, orientation).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setDrawable(ColorDrawable(ContextCompat.getColor(context, colorResId)))
            }
        }.let {
            addItemDecoration(it)
        }
    }

    inline fun Context.copyToClipboard(label: String, text: String) {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(label, text))
    }

    /**
     * A new formatter is built on each read and gives millisecond timestamps in the device locale.
     * SimpleDateFormat is not thread-safe, so no shared instance is kept.
     */
    inline val Context.now: String get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        .format(Date())

    inline val Fragment.now: String get() = requireContext().now

    inline fun EditText.hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as
                InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Focusability is set first so the later requestFocus can succeed. The 200 ms delay gives the
     * view time to reach its window before the keyboard is requested, and the cursor then moves to
     * the end of the text.
     */
    inline fun EditText.showKeyboard() {
        isFocusable = true
        isFocusableInTouchMode = true
        postDelayed({
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {
                requestFocus()
                showSoftInput(this@showKeyboard, 0)
            }
            setSelection(text.length)
        }, 200)
    }

    /**
     * Runs on GlobalScope with the default dispatcher, so the action is off the main thread and is
     * not cancelled when the ViewModel is cleared.
     */
    inline fun ViewModel.launch(crossinline action: () -> Unit) {
        GlobalScope.launch {
            action()
        }
    }

    /**
     * requireView throws if the fragment has no view yet; the action runs later from the view's
     * message queue, not immediately.
     */
    inline fun Fragment.post(crossinline action: () -> Unit) {
        requireView().post {
            action()
        }
    }

    inline fun Fragment.setStatusBarVisibility(visible: Boolean) {
        val window = requireActivity().window;
        val insetsController = WindowInsetsControllerCompat(window, window.decorView);
        val statusBars = WindowInsetsCompat.Type.statusBars();
        if (visible) {
            insetsController.show(statusBars);
        } else {
            insetsController.hide(statusBars);
        }
    }

    /**
     * The system restores a dialog through its empty constructor, without what it was built with,
     * so a restored one closes unseen. Dialogs call this from onCreate.
     */
    fun DialogFragment.dismissWhenRestored(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    /**
     * The dialog is shown in the parent fragment manager under this fragment's own tag, which may
     * be null.
     */
    inline fun Fragment.showTips(@StringRes titleResId: Int, @StringRes contentResId: Int) =
        TipsDialog(
            getString(titleResId),
            getString(contentResId)
        ).show(parentFragmentManager, tag)

    inline fun Fragment.showTips(title: String, content: String) =
        TipsDialog(title, content).show(parentFragmentManager, tag)

    /**
     * Pairs come out in the map's iteration order, and an empty map yields an empty list.
     */
    inline fun <K, V> Map<K, V>.toPairs(): List<Pair<K, V>> {
        val list = mutableListOf<Pair<K, V>>()
        for (item in entries) list.add(Pair(item.key, item.value))
        return list
    }

}
