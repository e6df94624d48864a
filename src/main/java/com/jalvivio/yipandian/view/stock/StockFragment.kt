/*
 * Shows stock for a scanned barcode using the activity-scoped StockViewModel, which it shares with
 * the base barcode fragment through the writable LiveData handed over below. Each barcode emission
 * updates the labels and triggers a stock lookup that fills the counts and the list. Product-info
 * emissions fill the same list. Observers are tied to the view lifecycle, so the binding exists
 * whenever they fire.
 */
package com.jalvivio.yipandian.view.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.PairAdapter
import com.jalvivio.yipandian.databinding.FragmentStockBinding
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.view.base.BarcodeFragment
import com.jalvivio.yipandian.viewmodels.StockViewModel

class StockFragment : BarcodeFragment() {
  private val stockViewModel: StockViewModel by activityViewModels()
  /**
   * Assigned in onCreateView; observers and listeners read it, so they must not run before the
   * view exists.
   */
  private lateinit var binding: FragmentStockBinding
  lateinit var pairAdapter: PairAdapter

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = FragmentStockBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Recreated with each view; on observe, LiveData redelivers its current value, so the list is
    // refilled.
    pairAdapter = PairAdapter()
    binding.apply {
      toolbar.setNavigationOnClickListener { toolbar.findNavController().navigateUp() }
      toolbar.setOnMenuItemClickListener(menuItemClickListener)
      recyclerView.apply {
        adapter = pairAdapter
        layoutManager = LinearLayoutManager(requireContext())
        addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
      }
      imageViewBleScanner.setOnClickListener(bleScannerClickListener)
      textViewBarcode.setOnClickListener(barcodeClickListener)
      floatingActionButtonCamera.setOnClickListener(cameraClickListener)
    }
    stockViewModel.apply {
      // Using viewLifecycleOwner removes these observers when the view is destroyed, so a
      // recreated view gets no duplicate callbacks.
      barcodeLive.observe(viewLifecycleOwner, barcodeObserver)
      productInfoLive.observe(viewLifecycleOwner, productInfoObserver)
    }
  }

  /**
   * Gives the base fragment the view model's writable barcode LiveData.
   */
  override fun requireBarcodeLive(): MutableLiveData<Barcode> {
    return stockViewModel.mutableBarcodeLive
  }

  override fun requireProductPairsLive(): MutableLiveData<List<Pair<String, String>>> {
    return stockViewModel.mutableProductInfoLive
  }

  /**
   * Shows the code and its type label, then requests stock for that code. The callback's UI work
   * is posted to the RecyclerView so it runs on the main thread whichever thread getStocks answers
   * on.
   */
  private val barcodeObserver = Observer<Barcode> {
    binding.textViewBarcode.text = it.code
    binding.textViewBarcodeType.text = it.toString(requireContext())
    // 获取库存信息
    stockViewModel.getStocks(it.code) { stores, quantity, pairs ->
      binding.recyclerView.post {
        // Each label is the localized caption, a colon, then the value; for example, 3 stores
        // shows the caption followed by ":3".
        binding.textViewUsedStoresCount.text =
            getString(R.string.used_stores_count) + ":" + stores
        binding.textViewTotalCount.text =
            getString(R.string.total_count) + ":" + quantity

        pairAdapter.submitList(pairs)
      }
    }
  }

  /**
   * Shares pairAdapter with the stock result, so whichever list is submitted last is the one
   * shown.
   */
  private val productInfoObserver = Observer<List<Pair<String, String>>> {
    pairAdapter.submitList(it)
  }

  private val menuItemClickListener: Toolbar.OnMenuItemClickListener =
      Toolbar.OnMenuItemClickListener {
        // Only the query item is handled here. Other ids fall through to the fragment's
        // onOptionsItemSelected, which returns false unless a superclass overrides it.
        when (it.itemId) {
          R.id.menuItemQuery -> {
            // Opens the query screen, and returning true marks the click as consumed.
            val action = StockFragmentDirections.actionStockFragmentToStockQueryFragment()
            findNavController().navigate(action)
            true
          }
          else -> super.onOptionsItemSelected(it)
        }
      }
}
