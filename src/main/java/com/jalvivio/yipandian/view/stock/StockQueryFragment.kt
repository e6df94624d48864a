/*
 * Lists the stock records that match the saved query condition and shows totals in the bottom bar.
 * On view creation it sets the stock-specific navigation targets and loads settings. The settings
 * callback then runs a nested chain: fetch the stocks, rebuild them, count them, match products
 * and submit the list to the adapter.
 */
package com.jalvivio.yipandian.view.stock

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Stock
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.models.StockSettings
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.view.base.RecordQueryFragment
import com.jalvivio.yipandian.viewmodels.StockViewModel

class StockQueryFragment : RecordQueryFragment<Stock>() {
    private val stockViewModel: StockViewModel by activityViewModels()
    override val shareSettings: ShareSettings
        get() = stockViewModel.settings.shareSettings
    override val defaultFileName: String
        get() = getString(R.string.stock)
    /**
     * Each step runs inside the previous step's callback, which fixes the order: query, rebuild,
     * count, match products, display.
     */
    private val actionAfterGetSettings: (StockSettings) -> Unit = {
        stockViewModel.getStocks(it.queryCondition) { stockList ->
            stockViewModel.rebuild(stockList) { stocks ->
                val barcodes = arrayListOf<String>()
                val stores = arrayListOf<String>()
                var quantity = 0
                // Distinct barcodes and stores are counted and quantities summed; for example,
                // rows (A,S1,2), (A,S2,3) and (B,S1,1) give 2 barcodes, 2 stores and quantity 6.
                stocks.forEach {
                    barcodes.add(it.barcode)
                    stores.add(it.store)
                    quantity += it.sum
                }
                updateBottomCount(barcodes.distinct().size, stores.distinct().size, quantity)
                // The adapter gets the list only after matchProduct's callback runs.
                stockViewModel.matchProduct(stocks) {
                    post { recordAdapter.submitList(stocks) }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are the stock-specific destinations for the base class's condition and data-format
        // navigation fields.
        conditionNavDirection = StockQueryFragmentDirections.actionStockQueryFragmentToStockQueryConditionFragment()
        dataFormatNavDirection = StockQueryFragmentDirections.actionStockQueryFragmentToStockDataFormatFragment()

        binding.toolbar.title = getString(R.string.stock_query)
        // This runs on every view creation, so returning from the condition screen reloads the
        // list with the newly saved condition.
        stockViewModel.getSettings(actionAfterGetSettings)
    }

}
