/*
 * Records scanned restocks for the current store and serves restock queries, counts and deletions
 * through repository calls run inside launch, with results delivered to callbacks or posted to
 * LiveData. getSettings must finish before any store-dependent call, because store reads
 * settings.store.name. handleRestock inserts a scan, keeps it as lastRestock, and posts the new
 * count and product pairs. deleteRestockWithDefaultBarcode can later undo that one insert. rebuild
 * groups query results by the sum mode, and the Restock.toPairsAction set in init turns each row
 * into label/value pairs for that same mode.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Restock
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.data.repository.ProductRepository
import com.jalvivio.yipandian.data.repository.RestockRepository
import com.jalvivio.yipandian.data.repository.StoreRepository
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.models.RestockSettings
import com.jalvivio.yipandian.models.SumMode
import com.jalvivio.yipandian.utils.ExtensionClass.launch

class RestockViewModel(private val context: Application) : AndroidViewModel(context) {

    private val restockRepository: RestockRepository = RestockRepository(context)
    internal val productRepository: ProductRepository = ProductRepository(context)
    private val storeRepository = StoreRepository(context)
    /**
     * Stays uninitialized until getSettings(action) finishes, so store, matchProduct, rebuild
     * and the pair builder throw if used before that.
     */
    lateinit var settings: RestockSettings

    private val _barcodeLive = MutableLiveData<Barcode>()
    val barcodeLive: LiveData<Barcode> get() = _barcodeLive
    /**
     * Returns the same object as barcodeLive, so a value set through this writable view reaches
     * everyone observing barcodeLive.
     */
    val mutableBarcodeLive: MutableLiveData<Barcode> get() = _barcodeLive
    fun getUsedStores(action: (List<Store>) -> Unit) = launch {
        val usedStores = restockRepository.getUsedStores()
        action.invoke(usedStores)
    }

    private val _productInfoLive = MutableLiveData<List<Pair<String, String>>>()
    val productInfoLive: LiveData<List<Pair<String, String>>> get() = _productInfoLive
    val mutableProductInfoLive: MutableLiveData<List<Pair<String, String>>> get() = _productInfoLive

    fun getCategoryCountLive(store: String) = restockRepository.getCategoryCountLive(store)


    /**
     * Holds the number of records for the current store and the barcode most recently handled. It
     * is posted after an insert, after either delete-with-default-barcode call, and by
     * refreshCount.
     */
    private val _countLive = MutableLiveData<Int>()
    val countLive: LiveData<Int> get() = _countLive


    fun getRestocksLive(condition: QueryCondition) =
        restockRepository.getRestocksLive(condition)

    /**
     * The callback gets the number of stores that have restocks first, and the total number of
     * stores second.
     */
    fun getUsedStoreCount(action: (Int, Int) -> Unit) = launch {
        val usedCount = restockRepository.getUsedStoreCount()
        val total = storeRepository.totalStoreCount
        action(usedCount, total)
    }

    fun getUsedStoreCountLive() = restockRepository.getUsedStoreCountLive()


    fun getTotalCount(action: (Int) -> Unit) = launch {
        val total = restockRepository.getTotalRecordCount()
        action(total)
    }

    fun deleteAllRestocks(action: () -> Unit) = launch {
        restockRepository.deleteAllRestocks()
        action.invoke()
    }

    /**
     * Copy of the last inserted restock, carrying the id the database returned. It allows a single
     * undo and is set back to null once that undo succeeds.
     */
    private var lastRestock: Restock? = null

    /**
     * Removes only the last inserted record, and only if its store and barcode still match the
     * current store and the given barcode. For example, after scanning barcode A at store S and
     * switching to store T, the call reports store_barcode_not_match and deletes nothing.
     */
    fun deleteRestockWithDefaultBarcode(barcode: String, action: (String) -> Unit) = launch {
        if (lastRestock == null) {
            action.invoke(context.getString(R.string.last_record_not_set))
            return@launch
        }
        lastRestock?.let {
            val msg = if ((it.store != store) || (it.barcode != barcode))
                context.getString(R.string.store_barcode_not_match)
            else {
                restockRepository.deleteRestocks(it)
                // The count is queried again after the delete instead of being decremented, so it
                // always reflects what is stored.
                _countLive.postValue(restockRepository.getCount(store, barcode))
                lastRestock = null
                context.getString(R.string.success)
            }
            action.invoke(msg)
        }
    }

    fun deleteRestocks(restocks: Array<Restock>, action: () -> Unit) =
        launch {
            restockRepository.deleteRestocks(*restocks)
            action()
        }

    fun deleteRestocks(stores: Array<String>, action: () -> Unit) =
        launch {
            restockRepository.deleteRestocks(*stores)
            action()
        }

    /**
     * Unlike the single-record undo, this deletes every record of the current store with this
     * barcode, so the count posted next is normally zero.
     */
    fun deleteRestocksWithDefaultBarcode(barcode: String, action: (String) -> Unit) = launch {
        restockRepository.deleteRestocks(store, barcode)
        _countLive.postValue(restockRepository.getCount(store, barcode))
        action(context.getString(R.string.success))
    }

    fun updateRestocks(vararg restocks: Restock) = launch {
        restockRepository.updateRestocks(*restocks)
    }

    fun getCount(stores: Array<String>, action: (Int) -> Unit) = launch {
        val count = restockRepository.getRecordCount(*stores)
        action.invoke(count)
    }


    fun getCountLive(vararg stores: String) = restockRepository.getCountLive(*stores)


    init {

        // The displayed columns of a restock depend on the current sum mode
        Restock.toPairsAction = {
            val list = when (settings.queryCondition.sumMode) {
                // Raw rows show their own count and time. The grouped modes further down show sum
                // instead, because the rows rebuild creates keep count at 0 and carry the total in
                // sum.
                SumMode.SumByStoreBarcodeTime -> {
                    mutableListOf(
                        Pair(
                            context.getString(R.string.store),
                            it.store
                        ),
                        Pair(
                            context.getString(R.string.barcode),
                            it.barcode
                        ),
                        Pair(
                            context.getString(R.string.count),
                            it.count.toString()
                        ),
                        Pair(
                            context.getString(R.string.time),
                            it.timeSec
                        ),
                    )
                }
                SumMode.SumByStoreBarcode -> {
                    mutableListOf(
                        Pair(
                            context.getString(R.string.store),
                            it.store
                        ),
                        Pair(
                            context.getString(R.string.barcode),
                            it.barcode
                        ),
                        Pair(
                            context.getString(R.string.count),
                            it.sum.toString()
                        ),
                    )
                }
                // Store is left out here because grouping by barcode merges rows from all stores.
                SumMode.SumByBarcode -> {
                    mutableListOf(
                        Pair(
                            context.getString(R.string.barcode),
                            it.barcode
                        ),
                        Pair(
                            context.getString(R.string.count),
                            it.sum.toString()
                        ),
                    )
                }
            }

            if (settings.queryCondition.matchProduct) {
                // Product pairs are filled in only by matchProduct, so a row without a matched
                // product adds nothing.
                list += it.product?.toPairs(
                    context.getString(
                        R.string.barcode
                    )
                ) ?: emptyList()
            }
            list
        }
    }

    fun updateSettings(settings: RestockSettings, action: () -> Unit) = launch {
        restockRepository.updateSettings(settings)
        action.invoke()

    }

    fun getSettings(action: (RestockSettings) -> Unit) =
        launch {
            val loaded = restockRepository.getSettings()
            // If the saved store no longer exists, the store with id 1 is used instead; the !!
            // throws if that one is missing too.
            val storeEntity = storeRepository.getStore(loaded.store.id) ?: storeRepository.getStore(1)!!

            loaded.store = storeEntity
            // Assigned after the store lookup, so a read meanwhile on another thread never uses
            // the repository's placeholder store.
            settings = loaded
            action.invoke(settings)

        }

    /**
     * When matching is off, the callback runs at once without launch. Otherwise it runs after
     * every restock in the list has had its product looked up and written into that same object.
     */
    fun matchProduct(restocks: List<Restock>, action: () -> Unit) {
        if (!settings.queryCondition.matchProduct) {
            action.invoke()
        } else launch {
            restocks.forEach {
                it.product = productRepository.getProduct(it.barcode)
            }
            action.invoke()
        }
    }

    fun rebuild(srcRestocks: List<Restock>, action: (List<Restock>) -> Unit) {
        // The mode is read before launch, so the grouping follows the setting as it was when
        // rebuild was called.
        val mode = settings.queryCondition.sumMode
        launch {
            val restocks =
                when (mode) {

                    SumMode.SumByStoreBarcodeTime -> {
                        srcRestocks
                    }
                    SumMode.SumByStoreBarcode -> {
                        sumByStoreBarcode(srcRestocks)
                    }
                    SumMode.SumByBarcode -> {
                        sumByBarcode(srcRestocks)
                    }
                }
            action.invoke(restocks)
        }
    }

    /**
     * Builds one row per barcode, in first-seen order, using a linear search for each input row.
     * Example: (S1,A,2),(S2,A,3),(S1,B,1) gives A with sum 5 and id -1, then B with sum 1 and id
     * -2. These rows have an empty store and time and a count of 0.
     */
    private fun sumByBarcode(srcRestocks: List<Restock>): List<Restock> {
        val restocks = ArrayList<Restock>()
        srcRestocks.forEach { restock ->
            val destination = restocks.firstOrNull { it.barcode == restock.barcode }
            if (destination == null) {
                // Each new row gets a distinct negative id taken from the current list size: -1,
                // -2, and so on.
                restocks += Restock(-(restocks.size + 1L), "", restock.barcode, 0, "").apply {
                    // sum starts from the first row's count; the later rows with the same barcode
                    // add to it.
                    sum = restock.count
                }
            } else {
                destination.sum += restock.count
            }
        }
        return restocks
    }

    /**
     * Same scheme as sumByBarcode, but keyed on the store plus barcode pair. The same example
     * input gives (S1,A) 2 with id -1, (S2,A) 3 with id -2, and (S1,B) 1 with id -3.
     */
    private fun sumByStoreBarcode(srcRestocks: List<Restock>): List<Restock> {
        val restocks = ArrayList<Restock>()
        srcRestocks.forEach { restock ->
            val destination = restocks.firstOrNull {
                (it.store == restock.store) && (it.barcode == restock.barcode)
            }

            if (destination == null) {
                restocks += Restock(
                    -(restocks.size + 1L),
                    restock.store,
                    restock.barcode, 0, ""
                )
                    .apply {
                        sum = restock.count
                    }
            } else {
                destination.sum += restock.count
            }
        }
        return restocks
    }


    fun refreshCount(b: Barcode) = launch {
        val count =
            restockRepository.getCount(store, b.code)
        _countLive.postValue(count)
    }

    fun handleRestock(b: Barcode, createProductAction: () -> Unit) {

        // The store is read here before launch, so a store change made while the insert runs does
        // not affect it. The id 0 placeholder is replaced in lastRestock by the id the insert
        // returns.
        val restock = Restock(0, store, b.code, b.count, b.time)
        launch {

            val ids = restockRepository.insertRestocks(restock)
            // Keeping the returned id lets deleteRestockWithDefaultBarcode remove exactly this
            // stored row.
            lastRestock = restock.copy(id = ids[0])
            val count =
                restockRepository.getCount(store, b.code)

            _countLive.postValue(count)
            with(productRepository.getProductPairs(b.code)) {
                _productInfoLive.postValue(this)
                // Asks the caller to create a product only when no product data exists for the
                // barcode and the settings allow creation from a barcode.
                if (this.isEmpty() && settings.createProductWithBarcode) {
                    createProductAction.invoke()
                }
            }

        }
    }

    /**
     * Records are inserted, counted and deleted by store name, not by store id.
     */
    val store: String
        get() =
            settings.store.name
}
