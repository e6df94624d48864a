/*
 * Records scanned barcodes as destock rows for the store chosen in the settings, and exposes the
 * current count and product details through LiveData. It also offers deletion, queries, counts and
 * summing of destock rows. Almost every operation runs its repository work inside launch and
 * reports back either through a callback or through postValue. The settings must be loaded with
 * getSettings before store, handleDestock, matchProduct, rebuild or the Destock.toPairsAction
 * lambda are used. lastDestock remembers the last insert so that a single-row undo can check that
 * it still belongs to the current store and barcode.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Destock
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.data.repository.DestockRepository
import com.jalvivio.yipandian.data.repository.ProductRepository
import com.jalvivio.yipandian.data.repository.StoreRepository
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.DestockSettings
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.models.SumMode
import com.jalvivio.yipandian.utils.ExtensionClass.launch

class DestockViewModel(private val context: Application) : AndroidViewModel(context) {
    /**
     * Assigned only in getSettings; any read before that callback has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: DestockSettings
        private set

    internal val productRepository: ProductRepository = ProductRepository(context)
    private val storeRepository: StoreRepository = StoreRepository(context)

    /**
     * Set by handleDestock with the id the repository generated, and cleared only after
     * deleteDestockWithDefaultBarcode deletes it.
     */
    private var lastDestock: Destock? = null

    private val _barcodeLive = MutableLiveData<Barcode>()
    /**
     * Both this and barcodeLive return the same backing object, so values set through this
     * property reach barcodeLive observers.
     */
    val mutableBarcodeLive: MutableLiveData<Barcode>
        get() = _barcodeLive

    val barcodeLive: LiveData<Barcode>
        get() = _barcodeLive

    private val _productInfoLive = MutableLiveData<List<Pair<String, String>>>()
    val mutableProductInfoLive: MutableLiveData<List<Pair<String, String>>>
        get() = _productInfoLive

    val productInfoLive: LiveData<List<Pair<String, String>>>
        get() = _productInfoLive

    /**
     * Holds the row count for the current store and the scanned barcode; it is posted after each
     * insert, delete and refreshCount.
     */
    private val _countLive = MutableLiveData<Int>()
    val countLive: LiveData<Int>
        get() = _countLive

    fun getCountLive(vararg stores: String): LiveData<Int> {
        return destockRepository.getCountLive(*stores)
    }

    private val destockRepository: DestockRepository = DestockRepository(context)

    /**
     * The getter calls the repository on every access, so the result is not cached in this class.
     */
    val usedStoreCountLive: LiveData<Int>
        get() = destockRepository.getUsedStoreCountLive()

    fun getCategoryCountLive(store: String): LiveData<Int> {
        return destockRepository.getCategoryCountLive(store)
    }

    fun getSettings(action: (DestockSettings) -> Unit) {
        launch {
            val loaded = destockRepository.getSettings()
            val store = storeRepository.getStore(loaded.store.id)
                ?: storeRepository.getStore(1)
            // Falls back to store id 1 when the saved store no longer exists; if neither is found,
            // the !! throws inside the coroutine and action never runs. The settings are swapped in
            // with their store set, so a read meanwhile never uses the placeholder store.
            loaded.store = store!!
            settings = loaded
            action(settings)
        }
    }

    /**
     * Undoes only the most recent insert, and refuses with a distinct message when nothing was
     * recorded or the record no longer matches.
     */
    fun deleteDestockWithDefaultBarcode(barcode: String, action: (String) -> Unit) {
        launch {
            if (lastDestock == null) {
                val message = context.getString(R.string.last_record_not_set)
                action(message)
                return@launch
            }
            lastDestock?.let { destock ->
                if (destock.store != store || destock.barcode != barcode) {
                    val message = context.getString(R.string.store_barcode_not_match)
                    action(message)
                    return@launch
                }
                destockRepository.deleteDestocks(destock)
                _countLive.postValue(destockRepository.getCount(store, barcode))
                lastDestock = null
                val message = context.getString(R.string.success)
                action(message)
            }
        }
    }

    /**
     * Deletes every row of the current store with this barcode, not only the last one, then posts
     * the new count, which is expected to be zero.
     */
    fun deleteDestocksWithDefaultBarcode(barcode: String, action: (String) -> Unit) {
        launch {
            destockRepository.deleteDestocks(store, barcode)
            _countLive.postValue(destockRepository.getCount(store, barcode))
            val message = context.getString(R.string.success)
            action(message)
        }
    }

    fun deleteDestocks(destocks: Array<Destock>, action: () -> Unit) {
        launch {
            destockRepository.deleteDestocks(*destocks)
            action()
        }
    }

    fun deleteDestocks(stores: Array<String>, action: () -> Unit) {
        launch {
            destockRepository.deleteDestocks(*stores)
            action()
        }
    }

    fun getDestocksLive(condition: QueryCondition): LiveData<List<Destock>> {
        return destockRepository.getDestocksLive(condition)
    }

    fun updateDestocks(vararg destocks: Destock) {
        launch {
            destockRepository.updateDestocks(*destocks)
        }
    }

    /**
     * Rows store the store by name, so every lookup here compares names, not store ids.
     */
    val store: String
        get() = settings.store.name

    fun handleDestock(b: Barcode, createProductAction: () -> Unit) {
        // Built with id 0 before the insert; the real id comes back from insertDestocks.
        val destock = Destock(0, store, b.code, b.count, b.time)
        launch {
            val ids = destockRepository.insertDestocks(destock)
            // The copy carries the generated id, so a later deleteDestocks(destock) targets
            // exactly the inserted row.
            lastDestock = destock.copy(id = ids[0])
            val count = destockRepository.getCount(store, b.code)
            _countLive.postValue(count)
            val productPairs = productRepository.getProductPairs(b.code)
            _productInfoLive.postValue(productPairs)
            // Asks the caller to create a product only when no product matched the barcode and the
            // setting allows it.
            if (productPairs.isEmpty() && settings.createProductWithBarcode) {
                createProductAction()
            }
        }
    }

    /**
     * When matching is off, action runs at once on the calling thread and no product is looked up;
     * otherwise each Destock in the list gets its product set in place.
     */
    fun matchProduct(destocks: List<Destock>, action: () -> Unit) {
        if (!settings.queryCondition.matchProduct) {
            action()
            return
        }
        launch {
            for (destock in destocks) {
                destock.product = productRepository.getProduct(destock.barcode)
            }
            action()
        }
    }

    fun rebuild(srcDestocks: List<Destock>, action: (List<Destock>) -> Unit) {
        // The sum mode is read before launch, so a settings change made while the coroutine runs
        // does not affect this rebuild.
        val sumMode = settings.queryCondition.sumMode
        launch {
            val destocks = when (sumMode) {
                // No grouping in this mode: the caller's list is passed back unchanged.
                SumMode.SumByStoreBarcodeTime -> srcDestocks
                SumMode.SumByStoreBarcode -> sumByStoreBarcode(srcDestocks)
                SumMode.SumByBarcode -> sumByBarcode(srcDestocks)
            }
            action(destocks)
        }
    }

    init {
        // Assigned through the Destock class, not this instance, so the lambda from the most
        // recently created view model is the one in effect. It reads settings at call time, so it
        // must not run before getSettings completes.
        Destock.toPairsAction = { destock ->
            val pairs: MutableList<Pair<String, String>> = when (settings.queryCondition.sumMode) {
                SumMode.SumByStoreBarcodeTime -> mutableListOf(
                    Pair(context.getString(R.string.store), destock.store),
                    Pair(context.getString(R.string.barcode), destock.barcode),
                    Pair(context.getString(R.string.count), destock.count.toString()),
                    Pair(context.getString(R.string.time), destock.timeSec)
                )
                // The grouped modes show sum, not count. The last branch, which covers
                // SumByBarcode, also leaves out the store.
                SumMode.SumByStoreBarcode -> mutableListOf(
                    Pair(context.getString(R.string.store), destock.store),
                    Pair(context.getString(R.string.barcode), destock.barcode),
                    Pair(context.getString(R.string.count), destock.sum.toString()),
                )
                else -> mutableListOf(
                    Pair(context.getString(R.string.barcode), destock.barcode),
                    Pair(context.getString(R.string.count), destock.sum.toString()),
                )
            }
            if (settings.queryCondition.matchProduct) {
                // Product pairs are appended only when matching is on and a product was attached,
                // for example by matchProduct.
                pairs.addAll(destock.product?.toPairs(context.getString(R.string.barcode)) ?: listOf())
            }
            pairs
        }
    }

    /**
     * Groups by store and barcode and keeps groups in first-seen order. For example, (A,111,2),
     * (A,111,3), (B,111,1) give id -1 for A/111 with sum 5 and id -2 for B/111 with sum 1. The
     * negative ids keep summary rows apart from stored rows, and count and time are left as 0 and
     * "".
     */
    private fun sumByStoreBarcode(srcDestocks: List<Destock>): MutableList<Destock> {
        val destocks: MutableList<Destock> = ArrayList()
        for (srcDestock in srcDestocks) {
            val index =
                destocks.indexOfFirst { it.store == srcDestock.store && it.barcode == srcDestock.barcode }
            if (index == -1) {
                val newDestock = Destock(
                    (-destocks.size - 1).toLong(),
                    srcDestock.store, srcDestock.barcode, 0, ""
                ).apply { sum = srcDestock.count }
                destocks.add(newDestock)
            } else {
                destocks[index].sum += srcDestock.count
            }
        }
        return destocks
    }

    /**
     * Same as sumByStoreBarcode but keyed by barcode alone, with the store left as "". For
     * example, (A,111,2) and (B,111,1) give one row, id -1, with sum 3.
     */
    private fun sumByBarcode(srcDestocks: List<Destock>): MutableList<Destock> {
        val destocks: MutableList<Destock> = ArrayList()
        for (srcDestock in srcDestocks) {
            val index = destocks.indexOfFirst { it.barcode == srcDestock.barcode }
            if (index == -1) {
                val newDestock = Destock(
                    (-destocks.size - 1).toLong(), "", srcDestock.barcode, 0, ""
                ).apply { sum = srcDestock.count }
                destocks.add(newDestock)
            } else {
                destocks[index].sum += srcDestock.count
            }
        }
        return destocks
    }

    fun getTotalCount(action: (Int) -> Unit) {
        launch {
            val count = destockRepository.getTotalRecordCount()
            action(count)
        }
    }

    fun deleteAllDestocks(action: () -> Unit) {
        launch {
            destockRepository.deleteAllDestocks()
            action()
        }
    }

    /**
     * The callback receives the number of stores that have rows first, then the total number of
     * stores.
     */
    fun getUsedStoreCount(action: (Int, Int) -> Unit) {
        launch {
            val usedCount = destockRepository.getUsedStoreCount()
            val totalCount = storeRepository.totalStoreCount
            action(usedCount, totalCount)
        }
    }

    fun getUsedStores(action: (List<Store>) -> Unit) {
        launch {
            val stores = destockRepository.getUsedStores()
            action(stores)
        }
    }

    /**
     * Re-reads the count for the current store and the given barcode without inserting anything.
     */
    fun refreshCount(b: Barcode) {
        launch {
            val count = destockRepository.getCount(store, b.code)
            _countLive.postValue(count)
        }
    }

    /**
     * Only saves the settings; the settings property here keeps its old value until getSettings
     * runs again.
     */
    fun updateSettings(settings: DestockSettings, action: () -> Unit) {
        launch {
            destockRepository.updateSettings(settings)
            action()
        }
    }

    /**
     * Callback gets the repository's record count for the given store names.
     */
    fun getCount(stores: Array<String>, action: (Int) -> Unit) {
        launch {
            val count = destockRepository.getRecordCount(*stores)
            action(count)
        }
    }
}
