/*
 * Records scanned barcodes as inventory rows for the current store, keeps the running count and
 * product details in LiveData, and hands repository queries and deletes to launch, reporting
 * results back through callbacks. getSettings must finish before any member that reads settings or
 * store runs, because settings is lateinit and throws until it is assigned. The init block
 * installs a row formatter on Inventory that reads those settings to decide which columns a row
 * shows. rebuild folds query results into totals per barcode or per store and barcode, and
 * matchProduct attaches product records before display.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Inventory
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.data.repository.InventoryRepository
import com.jalvivio.yipandian.data.repository.ProductRepository
import com.jalvivio.yipandian.data.repository.StoreRepository
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.InventorySettings
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.models.SumMode
import com.jalvivio.yipandian.utils.ExtensionClass.launch

class InventoryViewModel(private val context:Application) : AndroidViewModel(context) {
    private val inventoryRepository = InventoryRepository(context)

    private val productRepository = ProductRepository(context)

    private val storeRepository = StoreRepository(context)

    /**
     * No method here posts to this; callers write it through mutableBarcodeLive and observe it
     * through barcodeLive.
     */
    private val _barcodeLive = MutableLiveData<Barcode>()
    private val _productInfoLive = MutableLiveData<List<Pair<String, String>>>()
    /**
     * Holds the record count for the current store and the barcode last handled, refreshed after
     * an insert, a delete or refreshCount.
     */
    private val _countLive = MutableLiveData<Int>()

    /**
     * The last row inserted by handleInventory, with its database id, so that
     * deleteInventoryWithDefaultBarcode can undo exactly that scan.
     */
    private var lastInventory: Inventory? = null

    lateinit var settings : InventorySettings
        private set

    init {
        // The lambda is set on Inventory itself rather than on one row, so it applies to every
        // Inventory and reads this view model's settings only when it runs; running it before
        // getSettings has assigned them throws.
        Inventory.toPairsAction = {
            when(settings.queryCondition.sumMode){
                // The per-record mode shows the row's own count and time, while both summed modes
                // below show sum, since rows built by the sum helpers carry count 0.
                SumMode.SumByStoreBarcodeTime -> mutableListOf(
                    Pair(context.getString(R.string.store),it.store),
                    Pair(context.getString(R.string.barcode),it.barcode),
                    Pair(context.getString(R.string.count),it.count.toString()),
                    Pair(context.getString(R.string.time),it.timeSec)
                )
                SumMode.SumByStoreBarcode -> mutableListOf(
                    Pair(context.getString(R.string.store),it.store),
                    Pair(context.getString(R.string.barcode),it.barcode),
                    Pair(context.getString(R.string.count),it.sum.toString())
                )
                else -> mutableListOf(
                    Pair(context.getString(R.string.barcode),it.barcode),
                    Pair(context.getString(R.string.count),it.sum.toString())
                )
            }.apply {
                // A row whose product is null adds no product pairs.
                if (settings.queryCondition.matchProduct) {
                    addAll(it.product?.toPairs(context.getString(R.string.barcode)) ?: emptyList())
                }
            }
        }
    }

    //region Repository
    val barcodeLive: LiveData<Barcode>
        get() = _barcodeLive

    val mutableBarcodeLive: MutableLiveData<Barcode>
        get() = _barcodeLive

    val productInfoLive: LiveData<List<Pair<String, String>>>
        get() = _productInfoLive

    val mutableProductInfoLive: MutableLiveData<List<Pair<String, String>>>
        get() = _productInfoLive

    /**
     * action receives the same object that settings now holds, so changes the caller makes to it
     * also change the settings used here.
     */
    fun getSettings(action: (settings:InventorySettings) -> Unit) {
        launch {
            // If the saved store no longer exists, store 1 is used instead; the !! throws if store
            // 1 is missing too. The store is set before the settings are swapped in, so a count read
            // meanwhile on another thread never uses the stored placeholder store.
            settings = inventoryRepository.getSettings().apply {
                store = storeRepository.getStore(store.id) ?: storeRepository.getStore(1)!!
            }
            action(settings)
        }
    }

    /**
     * Only persists the given object and does not assign settings here; the value in use changes
     * only through getSettings or a caller editing the shared object.
     */
    fun updateSettings(settings: InventorySettings,action: () -> Unit) {
        launch {
            inventoryRepository.updateSettings(settings)
            action()
        }
    }

    /**
     * Throws until getSettings has assigned settings.
     */
    val store : String
        get() = settings.store.name

    /**
     * The row is built with the current store before launch; ids[0] is the id returned for this
     * single insert and is kept so one undo can remove it. createProductAction runs only when no
     * product pairs were found for the code and createProductWithBarcode is on.
     */
    fun handleInventory(b: Barcode, createProductAction: () -> Unit) {
        val inventory = Inventory(id = 0, store = store, barcode = b.code, count = b.count, time = b.time)
        launch {
            val ids = inventoryRepository.insertInventorys(inventory)
            lastInventory = inventory.copy(id = ids[0])
            val count = inventoryRepository.getCount(store,b.code)
            _countLive.postValue(count)
            val result = productRepository.getProductPairs(b.code)
            _productInfoLive.postValue(result)
            if(result.isEmpty() && settings.createProductWithBarcode){
                createProductAction()
            }
        }
    }

    /**
     * Removes every record of this barcode in the current store, then posts the new count for it.
     */
    fun deleteInventorysWithDefaultBarcode(barcode: String, action: (String)->Unit) {
        launch {
            inventoryRepository.deleteInventorys(store,barcode)
            _countLive.postValue(inventoryRepository.getCount(store, barcode))
            action(context.getString(R.string.success))
        }
    }

    fun deleteInventoryWithDefaultBarcode(barcode: String,action: (String)->Unit) {
        launch {
            if (lastInventory == null) {
                action(context.getString(R.string.last_record_not_set))
                return@launch
            }
            lastInventory?.let {
                // Deletes only when the last scan belongs to the current store and the given
                // barcode; for example, a last scan in store A with store B now selected reports a
                // mismatch and keeps lastInventory.
                val result = if (it.store == store && it.barcode == barcode){
                    inventoryRepository.deleteInventorys(it)
                    _countLive.postValue(inventoryRepository.getCount(store, barcode))
                    // Cleared so that a second call reports that no last record is set instead of
                    // deleting again.
                    lastInventory = null
                    context.getString(R.string.success)
                }else{
                    context.getString(R.string.store_barcode_not_match)
                }
                action(result)
            }
        }
    }

    fun updateInventorys(inventory: Inventory) {
        launch {
            inventoryRepository.updateInventorys(inventory)
        }
    }

    /**
     * Counts the records held by the listed stores.
     */
    fun getCount(stores: Array<out String>, action: (Int) -> Unit) {
        launch {
            val count = inventoryRepository.getRecordCount(*stores)
            action(count)
        }
    }

    fun getTotalCount(action: (Int) -> Unit) {
        launch {
            val count = inventoryRepository.getTotalRecordCount()
            action(count)
        }
    }

    /**
     * Reports the number of stores that hold records next to the number of all stores.
     */
    fun getUsedStoreCount(action: (used: Int,total: Int) -> Unit) {
        launch {
            val count = inventoryRepository.getUsedStoreCount()
            val totalCount = storeRepository.totalStoreCount
            action(count,totalCount)
        }
    }

    fun getUsedStores(action: (List<Store>) -> Unit){
        launch {
            val stores = inventoryRepository.getUsedStores()
            action(stores)
        }
    }

    /**
     * Each read calls the repository again and may return a new LiveData, so observers should keep
     * the instance they got.
     */
    val usedStoreCountLive : LiveData<Int>
        get() = inventoryRepository.getUsedStoreCountLive()

    val countLive : LiveData<Int>
        get() = _countLive

    /**
     * Like usedStoreCountLive, each call returns what the repository creates for these stores.
     */
    fun getCountLive(vararg stores: String): LiveData<Int> {
        return inventoryRepository.getCountLive(*stores)
    }

    fun getCategoryCountLive(store: String): LiveData<Int> {
        return inventoryRepository.getCategoryCountLive(store)
    }

    fun refreshCount(b:Barcode) {
        launch {
            val count = inventoryRepository.getCount(store,b.code)
            _countLive.postValue(count)
        }
    }

    fun deleteInventorys(vararg inventorys: Inventory, action: () -> Unit) {
        launch {
            inventoryRepository.deleteInventorys(*inventorys)
            action()
        }
    }

    fun deleteInventorys(vararg stores: String, action: () -> Unit) {
        launch {
            inventoryRepository.deleteInventorys(*stores)
            action()
        }
    }

    fun deleteAllInventorys(action: () -> Unit) {
        launch {
            inventoryRepository.deleteAllInventorys()
            action()
        }
    }

    fun getInventorysLive(condition: QueryCondition): LiveData<List<Inventory>> {
        return inventoryRepository.getInventorysLive(condition)
    }
    // Summed rows get temporary negative ids so they never collide with stored records
    private fun sumByBarcode(srcInventorys: List<Inventory>): List<Inventory>{
        // Each source row is matched by a linear search, so the cost grows with the square of the
        // number of rows. For example, rows (A, 123, 2), (B, 123, 3) and (A, 456, 1) give id -1
        // for 123 with sum 5 and id -2 for 456 with sum 1, with a blank store and time.
        val inventorys = mutableListOf<Inventory>()
        for (source in srcInventorys) {
            val destination = inventorys.firstOrNull{
                it.barcode == source.barcode
                }
            if(destination == null){
                val inventory = Inventory(id = -(inventorys.size+1).toLong(),store = "",barcode = source.barcode, count = 0, time = "" ).apply {
                    sum = source.count
                }
                inventorys.add(inventory)
            }else{
                destination.sum += source.count
            }
        }
        return inventorys
    }
    /**
     * The same rows give three totals here: -1 for A/123 with sum 2, -2 for B/123 with sum 3, and
     * -3 for A/456 with sum 1.
     */
    private fun sumByStoreBarcode(srcInventorys: List<Inventory>): List<Inventory>{
        val inventorys = mutableListOf<Inventory>()
        for (source in srcInventorys) {
            val destination = inventorys.firstOrNull{
                    it.store == source.store && it.barcode == source.barcode
            }
            if(destination == null){
                val inventory = Inventory(id = -(inventorys.size+1).toLong(),store = source.store,barcode = source.barcode, count = 0, time = "" ).apply {
                    sum = source.count
                }
                inventorys.add(inventory)
            }else{
                destination.sum += source.count
            }
        }
        return inventorys
    }
    fun rebuild(srcInventorys: List<Inventory>,action: (List<Inventory>) -> Unit) {
        // The mode is read before launch, so the mode at call time decides the grouping even if
        // settings change while the work runs.
        val sumMode = settings.queryCondition.sumMode
        launch {
            // The when has no else, so it must cover every SumMode value.
            val inventorys : List<Inventory> = when(sumMode) {
                // The per-record mode passes the input list through unchanged.
                SumMode.SumByStoreBarcodeTime -> srcInventorys
                SumMode.SumByStoreBarcode -> sumByStoreBarcode(srcInventorys)
                SumMode.SumByBarcode -> sumByBarcode(srcInventorys)
            }
            action(inventorys)
        }

    }

    //endregion Repository

    fun matchProduct(inventorys: List<Inventory>, action: () -> Unit) {
        // With matching off, action runs at once on the calling thread and no product is loaded.
        if (!settings.queryCondition.matchProduct) {
            action()
            return
        }
        launch {
            inventorys.forEach {
                // The given rows are changed in place; a row keeps whatever product the repository
                // returns for its barcode, null included.
                it.product = productRepository.getProduct(it.barcode)
            }
            action()
        }
    }
}
