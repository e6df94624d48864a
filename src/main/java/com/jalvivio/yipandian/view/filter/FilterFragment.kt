/*
 * Checks each barcode that reaches this screen against the current filter project and shows
 * whether it matched, along with the running yes and no counts. Scanning is driven by the
 * BarcodeFragment base: its Bluetooth scanner, barcode text and camera listeners are attached
 * here, and it gets its barcode live data from requireBarcodeLive. Each new code goes from
 * barcodeObserver to FilterViewModel.check, and the answers come back through callbacks that post
 * to the root view. The reset menu item and the settings load also update the counts, and both go
 * through the same posting.
 */
package com.jalvivio.yipandian.view.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentFilterBinding
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.view.base.BarcodeFragment
import com.jalvivio.yipandian.viewmodels.FilterViewModel

/* 过滤条码: 按当前过滤方案判断每个条码, 统计是/否的数量 */
class FilterFragment : BarcodeFragment() {
    /**
     * Scoped to the activity, so it outlives this fragment's view and is shared with the other
     * fragments of the activity that ask for it the same way.
     */
    private val filterViewModel: FilterViewModel by activityViewModels()
    private lateinit var binding: FragmentFilterBinding

    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.menuItemReset -> {
                filterViewModel.resetFilterProjectWithRules {
                    // Only once the view model's reset calls back do both counts on screen show 0.
                    binding.root.post { showCounts(0, 0) }
                }
                // Returning true marks the menu item as handled.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * LiveData replays the last barcode to a recreated view: the handled flag lets each barcode be
     * checked (and counted) once. The view model's callbacks run on a background thread, hence the
     * posts; a post on a view already destroyed never runs.
     */
    private val barcodeObserver = Observer<Barcode> { barcode ->
        binding.textViewBarcode.text = barcode.code
        if (barcode.handled) return@Observer
        barcode.handled = true
        // check answers in one of two ways: a message, which is shown as tips, or the outcome with
        // the updated yes and no totals, which replace both counts on screen.
        filterViewModel.check(barcode.code, { msg ->
            showTips(getString(R.string.tips), msg)
        }) { isYes, yes, no ->
            binding.root.post {
                binding.textViewResult.text = getString(if (isYes) R.string.yes else R.string.no)
                showCounts(yes, no)
            }
        }
    }

    private fun showCounts(yes: Long, no: Long) {
        // Each count reads as the label, a colon and the number, for example the yes label
        // followed by ":3".
        binding.textViewYesCount.text = "${getString(R.string.yes)}:$yes"
        binding.textViewNoCount.text = "${getString(R.string.no)}:$no"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationOnClickListener { findNavController().navigateUp() }
            setOnMenuItemClickListener(menuItemClickListener)
        }
        binding.textViewProject.setOnClickListener {
            findNavController().navigate(R.id.action_filterFragment_to_filterProjectFragment)
        }
        // These three listeners come from the BarcodeFragment base.
        binding.imageViewBleScanner.setOnClickListener(bleScannerClickListener)
        binding.textViewBarcode.setOnClickListener(barcodeClickListener)
        binding.floatingActionButtonCamera.setOnClickListener(cameraClickListener)
        filterViewModel.barcodeLive.observe(viewLifecycleOwner, barcodeObserver)

        // Loaded on every view creation, so the project chosen in the project list is the one
        // checked against on return.
        filterViewModel.getSettings {
            // Read only after the settings call back. With no project set, the label shows not_set
            // and both counts show 0.
            val filterProject = filterViewModel.filterProjectWithRules?.filterProject
            binding.root.post {
                binding.textViewProject.text =
                    "${getString(R.string.filter_project)}:${filterProject?.name ?: getString(R.string.not_set)}"
                showCounts(filterProject?.yesCount ?: 0L, filterProject?.noCount ?: 0L)
            }
        }
    }

    /**
     * The base class gets its barcode live data from here.
     */
    override fun requireBarcodeLive(): MutableLiveData<Barcode> = filterViewModel.mutableBarcodeLive

    /**
     * This screen shows no product fields.
     */
    override fun requireProductPairsLive() = null
}
