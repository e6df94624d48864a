/*
 * Loads stock records, settings and product details from the repositories in coroutines and hands
 * the results to caller-supplied callbacks. `getSettings` has to finish before `matchProduct`,
 * `rebuild` or any stock formatting runs, because all of them read the late-initialised
 * `settings`. The hook set in `init` turns one `Stock` into label/value rows that depend on the
 * current sum mode. `rebuild` merges raw records into totals per barcode or per store and barcode.
 * The two live-data holders carry a scanned barcode and product rows.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Stock
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.data.repository.ProductRepository
import com.jalvivio.yipandian.data.repository.StockRepository
import com.jalvivio.yipandian.data.repository.StoreRepository
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.models.StockSettings
import com.jalvivio.yipandian.models.SumMode
import com.jalvivio.yipandian.utils.ExtensionClass.launch
import com.jalvivio.yipandian.utils.ExtensionClass.toPairs
import com.jalvivio.yipandian.utils.Json
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StockViewModel(private val context: Application) : AndroidViewModel(context) {
    private val stockRepository = StockRepository(context)
    internal val productRepository = ProductRepository(context)
    private val storeRepository = StoreRepository(context)

    lateinit var settings: StockSettings
        private set

    init {
        // This replaces the shared static hook on `Stock`, and `settings` is read each time a row
        // is formatted, so formatting before `getSettings` completes throws.
        Stock.toPairsAction = {
            val pairs: MutableList<Pair<String, String>> = when (settings.queryCondition.sumMode) {
                // Only the per-record mode shows each record's own count and time; the grouped
                // modes show the accumulated `sum` instead.
                SumMode.SumByStoreBarcodeTime -> mutableListOf(
                    Pair(context.getString(R.string.store), it.store),
                    Pair(context.getString(R.string.barcode), it.barcode),
                    Pair(context.getString(R.string.count), it.count.toString()),
                    Pair(context.getString(R.string.time), it.timeSec)
                )
                SumMode.SumByStoreBarcode -> mutableListOf(
                    Pair(context.getString(R.string.store), it.store),
                    Pair(context.getString(R.string.barcode), it.barcode),
                    Pair(context.getString(R.string.count), it.sum.toString())
                )
                SumMode.SumByBarcode -> mutableListOf(
                    Pair(context.getString(R.string.barcode), it.barcode),
                    Pair(context.getString(R.string.count), it.sum.toString())
                )
            }

            if (settings.queryCondition.matchProduct) {
                // Product rows are added only for stocks that `matchProduct` has filled in; a null
                // product adds nothing.
                pairs.addAll(it.product?.toPairs(context.getString(R.string.barcode)) ?: emptyList())
            }

            pairs
        }
    }

    private val _barcodeLive = MutableLiveData<Barcode>()
    val barcodeLive: LiveData<Barcode> get() = _barcodeLive
    /**
     * Returns the same mutable instance that `barcodeLive` exposes, so writers and observers share
     * one holder.
     */
    val mutableBarcodeLive get() = _barcodeLive

    private val _productInfoLive = MutableLiveData<List<Pair<String, String>>>()
    val productInfoLive: LiveData<List<Pair<String, String>>> get() = _productInfoLive
    val mutableProductInfoLive get() = _productInfoLive

    /**
     * Product fields come from its JSON map with the barcode key removed, then one pair per stock
     * record. For example, records A:3 and B:5 give the product rows followed by ("A","3") and
     * ("B","5"). If there is no product or the JSON yields null, only the store pairs are
     * returned.
     */
    private fun getStockKeyValues(barcode: String, stocks: List<Stock>): List<Pair<String, String>> {
        val keyValues = ArrayList<Pair<String, String>>()
        val product = productRepository.getProduct(barcode)
        if (product != null) {
            val map: MutableMap<String, String>? =
                Json.fromJson(product.json, object : TypeToken<Map<String, String>>() {}.type)
            if (map != null) {
                map.remove(context.getString(R.string.barcode))
                keyValues.addAll(map.toPairs())
            }
        }
        for (stock in stocks) {
            keyValues.add(Pair(stock.store, stock.count.toString()))
        }
        return keyValues
    }

    fun getStocks(barcode: String, showStocksAction: (Int, Int, List<Pair<String, String>>) -> Unit) {
        // `GlobalScope` is not tied to the view model, so the callback runs on a background
        // dispatcher thread even after the screen is gone.
        GlobalScope.launch {
            val stocks = stockRepository.getStocks(barcode)

            val keyValues = getStockKeyValues(barcode, stocks)

            // Stores are de-duplicated in first-seen order. Records A:3, A:2 and B:5 give a
            // storeCount of 2 and a stockCount of 10.
            val stores = ArrayList<String>()
            stocks.forEach {
                if (!stores.contains(it.store)) stores.add(it.store)
            }
            val storeCount = stores.size
            val stockCount = stocks.sumBy { it.count }

            showStocksAction(storeCount, stockCount, keyValues)
        }
    }

    fun getUsedStores(action: (List<Store>) -> Unit) {
        launch {
            action(stockRepository.usedStores)
        }
    }

    fun getUsedStoreCount(action: (Int, Int) -> Unit) {
        launch {
            val usedStoreCount = stockRepository.usedStoreCount
            val totalStoreCount = storeRepository.totalStoreCount
            action(usedStoreCount, totalStoreCount)
        }
    }

    /**
     * With matching off, the callback runs straight away on the caller's thread. Otherwise each
     * stock's `product` is overwritten in place before the callback runs.
     */
    fun matchProduct(stocks: List<Stock>, action: () -> Unit) {
        if (!settings.queryCondition.matchProduct) {
            action()
        } else {
            launch {
                stocks.forEach {
                    it.product = productRepository.getProduct(it.barcode)
                }
                action()
            }
        }
    }

    fun getStocks(condition: QueryCondition, action: (List<Stock>) -> Unit) {
        launch {
            action(stockRepository.getStocks(condition))
        }
    }

    fun getSettings(action: (StockSettings) -> Unit) {
        launch {
            // Settings are stored before the callback runs, so the callback and later reads
            // already see them, with their store set. A saved store that no longer exists falls
            // back to store 1.
            action(stockRepository.settings.apply {
                store = storeRepository.getStore(store.id) ?: storeRepository.getStore(1)!!
                settings = this
            })
        }
    }

    /**
     * Only persists the settings; the `settings` property keeps the object last loaded by
     * `getSettings`.
     */
    fun updateSettings(settings: StockSettings, action: () -> Unit) {
        launch {
            stockRepository.updateSettings(settings)
            action()
        }
    }

    /**
     * Groups records by barcode in first-appearance order using a linear search per record. New
     * rows get ids -1, -2, and so on, a `count` of 0 and the total in `sum`. For example, X:3,
     * Y:1, X:2 gives X (id -1, sum 5) and Y (id -2, sum 1).
     */
    internal fun sumByBarcode(srcStocks: List<Stock>): List<Stock> {
        val destStocks = ArrayList<Stock>()
        srcStocks.forEach { src ->
            destStocks.find { dest -> dest.barcode == src.barcode }.let {
                if (it == null) {
                    destStocks.add(Stock(barcode = src.barcode, store = "", count = 0).apply {
                        id = -(destStocks.size + 1).toLong()
                        sum = src.count
                    })
                } else it.sum += src.count
            }
        }

        return destStocks
    }

    /**
     * Works like `sumByBarcode`, but a row matches only when both store and barcode are equal, so
     * X at A and X at B stay separate.
     */
    internal fun sumByStoreBarcode(srcStocks: List<Stock>): List<Stock> {
        val destStocks = ArrayList<Stock>()
        srcStocks.forEach { src ->
            destStocks.find { dest -> dest.store == src.store && dest.barcode == src.barcode }.let {
                if (it == null) {
                    destStocks.add(Stock(barcode = src.barcode, store = src.store, count = 0).apply {
                        id = -(destStocks.size + 1).toLong()
                        sum = src.count
                    })
                } else it.sum += src.count
            }
        }

        return destStocks
    }

    fun rebuild(srcStocks: List<Stock>, action: (List<Stock>) -> Unit) {
        // The mode is captured at call time. The per-record mode reaches the `else` branch and
        // returns an empty list.
        val sumMode = settings.queryCondition.sumMode

        launch {
            val destStocks = when(sumMode) {
                SumMode.SumByBarcode -> sumByBarcode(srcStocks)
                SumMode.SumByStoreBarcode -> sumByStoreBarcode(srcStocks)
                else -> emptyList()
            }

            action(destStocks)
        }
    }
}
