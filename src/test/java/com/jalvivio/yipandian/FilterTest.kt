/*
 * Builds filter projects through the UI and checks typed barcodes against the chosen one. From the
 * filter screen the test opens the project list, adds project A with equal and contains rules,
 * adds an empty project B, and chooses a project by tapping its row and confirming the switch on
 * back. Each check counts toward the shown yes and no totals until Reset. The chosen project and
 * its counts are still shown after the activity is closed and relaunched. Rules and projects are
 * changed through the row menus, with every delete confirmed or cancelled in a dialog.
 */
package com.jalvivio.yipandian

import android.widget.EditText
import android.widget.TextView
import com.jalvivio.yipandian.view.filter.FilterFragment
import com.jalvivio.yipandian.view.filter.FilterProjectConfigFragment
import com.jalvivio.yipandian.view.filter.FilterProjectFragment
import com.jalvivio.yipandian.view.filter.rule.FilterContainsFragment
import com.jalvivio.yipandian.view.filter.rule.FilterEqualFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 26 and 27: filter projects with equal and contains rules, and the filter screen. */
@RunWith(RobolectricTestRunner::class)
class FilterTest : AppTest() {
    /**
     * Back through the activity's dispatcher, which lets the config screens check and save.
     */
    private fun back() = activity.onBackPressedDispatcher.onBackPressed()

    /**
     * The shown rules, each as its toString, from the list's RecordAdapter.
     */
    private fun rules(): List<String> = view<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        .adapter!!.let { a -> (a as com.jalvivio.yipandian.adapters.RecordAdapter<*>).currentList.map { it.toString() } }

    /**
     * Each value gets its own add-menu tap and input dialog.
     */
    private fun addRules(vararg values: String) = values.forEach { menu(R.id.menuItemAdd); fillInput(it) }

    /** Checks a typed barcode on the filter screen; returns the result and the counts shown. */
    private fun check(code: String): String {
        // The result is cleared first, so the wait sees this check's result, not the one before.
        view<TextView>(R.id.textViewResult).text = ""
        view<TextView>(R.id.textViewBarcode).performClick()
        fillInput(code)
        waitFor { text(R.id.textViewResult).isNotEmpty() }
        // The result, yes count and no count, joined by spaces.
        return "${text(R.id.textViewResult)} ${text(R.id.textViewYesCount)} ${text(R.id.textViewNoCount)}"
    }

    /** From the filter screen: the project list, the row at position made current, back with the switch confirmed. */
    private fun choose(position: Int) {
        view<TextView>(R.id.textViewProject).performClick()
        waitForScreen<FilterProjectFragment>(activity)
        settle()
        tapRow(position)
        back()
        // Back from the list asks to confirm the switch; OK makes the tapped row current.
        tapDialog(R.id.buttonOK)
        waitForScreen<FilterFragment>(activity)
        settle()
    }

    @Test
    fun projectsAreAddedEditedDeletedAndChosenAndBarcodesAreCounted() {
        home()
        openTile<FilterFragment>(8)
        // No project is chosen yet.
        assertEquals("过滤方案:未设置", text(R.id.textViewProject))
        view<TextView>(R.id.textViewBarcode).performClick()
        fillInput("123")
        // Checking a barcode without a project brings up a warning instead of a result.
        assertEquals(activity.getString(R.string.not_set_filter_project_warning), dialogContent())
        tapDialog(R.id.button)

        view<TextView>(R.id.textViewProject).performClick()
        waitForScreen<FilterProjectFragment>(activity)
        menu(R.id.menuItemAdd)
        waitForScreen<FilterProjectConfigFragment>(activity)
        back() // an empty name: OK stays on the screen
        assertEquals(activity.getString(R.string.empty_name_warning), dialogContent())
        tapDialog(R.id.buttonOK)
        view<EditText>(R.id.etName).setText("A")
        view<android.view.View>(R.id.clEqual).performClick()
        waitForScreen<FilterEqualFragment>(activity)
        addRules("111", "999")
        // Deletes row 1 (999), leaving 111.
        rowMenu(1, R.id.menuItemDelete)
        tapDialog(R.id.buttonOK)
        waitFor { rules() == listOf("111") }
        // the deleted row's selection went with it: deleting 111 deletes it alone
        addRules("222")
        rowMenu(0, R.id.menuItemDelete)
        tapDialog(R.id.buttonOK)
        waitFor { rules() == listOf("222") }
        rowMenu(0, R.id.menuItemEdit)
        fillInput("123")
        waitFor { rules() == listOf("123") }
        back()
        waitForScreen<FilterProjectConfigFragment>(activity)
        view<android.view.View>(R.id.clContains).performClick()
        waitForScreen<FilterContainsFragment>(activity)
        addRules("AB", "ZZ")
        rowMenu(1, R.id.menuItemDelete)
        tapDialog(R.id.buttonOK)
        waitFor { rules() == listOf("AB") }
        addRules("CD")
        rowMenu(1, R.id.menuItemDelete)
        tapDialog(R.id.buttonOK)
        // Deleting row 1 (CD) leaves only AB.
        waitFor { rules() == listOf("AB") }
        back()
        waitForScreen<FilterProjectConfigFragment>(activity)
        // A has one equal rule and one contains rule.
        assertEquals("1 1", text(R.id.textViewEqualCount) + " " + text(R.id.textViewContainsCount))
        back()
        waitForScreen<FilterProjectFragment>(activity)
        menu(R.id.menuItemAdd)
        waitForScreen<FilterProjectConfigFragment>(activity)
        view<EditText>(R.id.etName).setText("B") // no rules
        back()
        waitForScreen<FilterProjectFragment>(activity)
        // A and B make two projects.
        waitFor { text(R.id.textViewTotalFilterProjectCount).endsWith(":2") }
        back()
        waitForScreen<FilterFragment>(activity)

        // a project without rules never matches
        choose(1)
        assertEquals("过滤方案:B", text(R.id.textViewProject))
        // 123 gives 否, with counts yes 0 and no 1.
        assertEquals("否 是:0 否:1", check("123"))

        // edit: a taken name is refused, then renamed; delete B; choose A2
        view<TextView>(R.id.textViewProject).performClick()
        waitForScreen<FilterProjectFragment>(activity)
        settle()
        rowMenu(0, R.id.menuItemEdit)
        waitForScreen<FilterProjectConfigFragment>(activity)
        view<EditText>(R.id.etName).setText("B")
        back()
        // B is already taken, so the rename is refused.
        assertEquals(activity.getString(R.string.name_repeat), dialogContent())
        tapDialog(R.id.button)
        view<EditText>(R.id.etName).setText("A2")
        back()
        waitForScreen<FilterProjectFragment>(activity)
        settle()
        // Row 1 is B here, and deleting it leaves A2 alone.
        rowMenu(1, R.id.menuItemDelete)
        tapDialog(R.id.buttonOK)
        waitFor { text(R.id.textViewTotalFilterProjectCount).endsWith(":1") }
        // the deleted row's selection went with it: choosing the remaining row selects it alone
        rowMenu(0, R.id.menuItemDelete)
        // Cancel keeps the project; back then confirms A2 as current.
        tapDialog(R.id.buttonCancel)
        back()
        tapDialog(R.id.buttonOK)
        waitForScreen<FilterFragment>(activity)
        settle()
        assertEquals("过滤方案:A2", text(R.id.textViewProject))

        // Counts add up across checks: 123 equals a rule, and xABx contains AB, so both are yes;
        // 1234 equals no rule and holds no AB, so it is no.
        assertEquals("是 是:1 否:0", check("123")) // equal
        assertEquals("是 是:2 否:0", check("xABx")) // contains
        assertEquals("否 是:2 否:1", check("1234"))
        // Reset zeroes both counts, and AB then counts as yes.
        menu(R.id.menuItemReset)
        waitFor { text(R.id.textViewYesCount) == "是:0" && text(R.id.textViewNoCount) == "否:0" }
        assertEquals("是 是:1 否:0", check("AB"))

        // a later start shows the project and its counts again
        closeActivity(controller)
        launch()
        waitForScreen<com.jalvivio.yipandian.view.HomeFragment>(activity)
        settle()
        openTile<FilterFragment>(8)
        // After the relaunch, A2 and its counts of 1 and 0 are shown again.
        waitFor { text(R.id.textViewProject) == "过滤方案:A2" && text(R.id.textViewYesCount) == "是:1" && text(R.id.textViewNoCount) == "否:0" }
    }
}
