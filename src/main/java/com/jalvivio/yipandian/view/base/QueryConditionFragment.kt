/*
 * A base fragment for editing a query condition: a sum mode, start and end times, a "match
 * product" switch and a list of selected stores. Subclasses supply the default store, the store
 * click handler and where the condition is saved. The view holds the working state: the sum mode
 * sits in tvSumMode's tag, the times in the two text views, and the stores in recordAdapter's
 * list. Leaving the screen, by the toolbar's navigation button or by the back key, reads that
 * state back into a QueryCondition and hands it to the subclass.
 */
package com.jalvivio.yipandian.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.RecordAdapter
import com.jalvivio.yipandian.adapters.SelectMode
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.databinding.FragmentQueryConditionBinding
import com.jalvivio.yipandian.dialog.DateTimePickerDialog
import com.jalvivio.yipandian.dialog.RecordDialog
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.models.SumMode
import com.jalvivio.yipandian.utils.ExtensionClass
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class QueryConditionFragment  : Fragment(){

    /**
     * Set in onCreateView. Any earlier use, including through setSelectedStores or the reset
     * helpers, throws because it is lateinit.
     */
    lateinit var binding: FragmentQueryConditionBinding
    /**
     * Display-only list of the chosen stores, created in onViewCreated. Its currentList is the
     * store selection that gets saved.
     */
    lateinit var recordAdapter: RecordAdapter<Store>
    /**
     * Both time fields use this one pattern. It parses existing text in setDateTime.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * 默认的汇总模式。
     * 默认为SumMode.SumByStoreBarcodeTime。
     */
    open val defaultSumMode: SumMode get() = SumMode.SumByStoreBarcodeTime

    /**
     * 默认仓库。
     * 重置为默认仓库查询条件时使用。
     */
    abstract val defaultStore: Store

    /**
     * 供用户选择的汇总模式列表。
     * 默认为SumMode.values().toList()，即列举全部汇总模式。
     */
    open val sumModes : List<SumMode> get() = SumMode.values().toList()

    /**
     * Attached to clStore in onViewCreated. It is read at that moment, so a subclass must have it
     * ready by then.
     */
    abstract val storeClickListener : View.OnClickListener

    /**
     * 保存查询条件。
     * @param queryCondition  查询条件。
     */
    abstract fun saveQueryCondition(queryCondition: QueryCondition)

    /**
     * 按下Toolbar的返回键后，或按下物理返回键后，保存查询条件。
     */
    private fun saveQueryCondition() {
        // Every value comes from the widgets, not from a stored model, so what is saved is exactly
        // what is on screen.
        binding.apply {
            val matchProduct = swMatchProduct.isChecked
            val start = tvStart.text.toString().trim()
            val end = tvEnd.text.toString().trim()
            val stores = recordAdapter.currentList
            // The cast throws if the tag is null or not a SumMode. The tag must first be set by
            // showQueryCondition, by a reset or by the sum-mode dialog.
            val sumMode = tvSumMode.tag as SumMode
            saveQueryCondition(
                QueryCondition(
                    matchProduct, sumMode, start, end, stores
                )
            )
        }
    }

    /**
     * 显示查询条件。
     * @param condition  查询条件。
     */
    fun showQueryCondition(condition: QueryCondition) {
        // Requires the view to exist: binding and recordAdapter are lateinit and are set only in
        // onCreateView and onViewCreated. Callers pass it from a getSettings callback, which runs
        // off the main thread, so the views are filled through post.
        with(ExtensionClass) {
            post {
                binding.apply {
                    tvStart.text = condition.start
                    tvEnd.text = condition.end
                    swMatchProduct.isChecked = condition.matchProduct
                    tvSumMode.text = getString(condition.sumMode.display)
                    tvSumMode.tag = condition.sumMode
                    setSelectedStores(condition.stores)
                }
            }
        }
    }

    /**
     * Returning true marks the item as handled. Both handled items only change the widgets, and
     * nothing is saved until the user leaves.
     */
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { menuItem ->
        // Handle menu item selection
        when (menuItem.itemId) {
            R.id.menuItemDefault -> {
                // Handle reset
                resetDefaultStoreQueryCondition()
                true
            }

            R.id.menuItemReset -> {
                // Handle reset
                resetQueryCondition()
                true
            }

            else -> {
                super.onOptionsItemSelected(menuItem)
            }
        }
    }

    /**
     * 重置为默认仓库查询条件。
     */
    private fun resetDefaultStoreQueryCondition() {
        binding.apply {
            // The label is blanked while the tag keeps the default mode. Saving reads only the
            // tag, so the default mode is what gets saved.
            tvSumMode.text =""
            tvSumMode.tag = defaultSumMode
            tvStart.text = ""
            tvEnd.text = ""
            setSelectedStores(listOf(defaultStore))
        }
    }

    /**
     * Same as resetDefaultStoreQueryCondition, except the store list ends up empty instead of
     * holding the default store.
     */
    private fun resetQueryCondition() {
        binding.apply {
            tvSumMode.text =""
            tvSumMode.tag = defaultSumMode
            tvStart.text = ""
            tvEnd.text = ""
            setSelectedStores(emptyList())
        }
    }

    private val sumModeClickListener : View.OnClickListener = View.OnClickListener {
        // This assigns a shared lambda on SumMode, mapping a mode to a pair of an empty string and
        // its display text. It is reassigned on every click, before the dialog reads the modes.
        SumMode.toPairsAction = { listOf( Pair("", getString(it.display))) }
        RecordDialog(
            getString(R.string.select_sum_mode),
            SelectMode.Single, sumModes,
            listOf(binding.tvSumMode.tag as SumMode),
            {
                binding.tvSumMode.text = getString(display)
                binding.tvSumMode.tag = this
            }).show(parentFragmentManager, this.tag)
    }

    /**
     * Opens the picker at the time already in the field. Empty or unparseable text, for example
     * after a reset, throws ParseException, and the picker starts at the current time instead.
     */
    private fun setDateTime(textView: TextView) {
        val text = textView.text.toString().trim()
        val date = try {
            dateFormat.parse(text)
        }catch (e:ParseException){
            Date()
        }
        Calendar.getInstance().apply {
            time = date
        }.let {
            DateTimePickerDialog(it, action = {
                dateStr->textView.text = dateStr
            }).show(this.parentFragmentManager, this.tag)
        }
    }

    /**
     * The list and the count label are updated together. For example, three stores show the
     * select_stores text followed by "3".
     */
    fun setSelectedStores(stores: List<Store>) {
        recordAdapter.submitList(stores)
        binding.textViewSelectedStoresCount.text =
            getString(R.string.select_stores) + stores.size
    }

    /**
     * Callback for subclasses, called with the stores offered for choice. The current selection is
     * preselected, and the chosen set replaces it.
     */
    val actionAfterGetUsedStores = { stores: List<Store> ->
        RecordDialog(
            title = getString(R.string.select_stores),
            selectMode = SelectMode.Multiple, records = stores, selectedRecords = recordAdapter.currentList,
            multipleAction = { setSelectedStores(this) }
        )
            .show(parentFragmentManager, this.tag)
    }

    /**
     * Each label is a resource string with the raw number appended. For example, used 2 and total
     * 5 give used_stores + "2" and total_stores_count + "5".
     */
    val actionAfterGetUsedStoreCount: (Int, Int) -> Unit = { used: Int, total: Int ->
        with(ExtensionClass) {
            post {
                binding.apply {
                    textViewUsedStoresCount.text = getString(R.string.used_stores) + used.toString()
                    textViewTotalStoresCount.text = getString(R.string.total_stores_count) + total.toString()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because this callback is enabled and tied to this fragment's lifecycle, it takes the
        // back press, so the dispatcher's default back handling does not run. Only the subclass's
        // saveQueryCondition runs.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            saveQueryCondition()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentQueryConditionBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here rather than at construction because it needs a Context.
        recordAdapter = RecordAdapter(requireContext(), SelectMode.None)
        binding.apply {
            toolbar.apply {
                setNavigationOnClickListener {
                    // The toolbar's navigation button saves the same way as the back key.
                    saveQueryCondition()
                }
                setOnMenuItemClickListener (menuItemClickListener)
            }

            recyclerView.apply {
                adapter = recordAdapter
                layoutManager = LinearLayoutManager(requireContext())
                with(ExtensionClass) {
                    addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
                }
            }

            clSumMode.setOnClickListener (sumModeClickListener)

            // Both time rows share setDateTime, and the picked string is written straight back
            // into the row's text view.
            clStart.setOnClickListener { setDateTime(tvStart) }
            clEnd.setOnClickListener { setDateTime(tvEnd) }

            clStore.setOnClickListener(storeClickListener)
            // Resets only the sum mode, using the same blank label and default tag as the menu
            // resets.
            btnResetSumMode.setOnClickListener {
                tvSumMode.text =""
                tvSumMode.tag = defaultSumMode
            }
            imageButtonResetStart.setOnClickListener { tvStart.text = "" }
            imageButtonResetEnd.setOnClickListener { tvEnd.text = "" }
            // This clears the list and the selected-count label with it.
            imageButtonResetStore.setOnClickListener { setSelectedStores(listOf()) }
        }

    }
}
