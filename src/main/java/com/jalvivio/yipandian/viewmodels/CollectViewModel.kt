/*
 * Holds the barcode-collecting state for the UI. It loads settings with a fallback store, inserts
 * scanned barcodes with optional duplicate checks, looks up product info, and deletes or counts
 * records through the collect, product and store repositories. Most methods do their work inside
 * launch and report back through a callback, while barcodes and product pairs flow out through
 * LiveData. getSettings must finish before anything reads settings or store, because settings is
 * lateinit. lastCollect remembers the latest insert so that it can be undone.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Collect
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.data.repository.CollectRepository
import com.jalvivio.yipandian.data.repository.ProductRepository
import com.jalvivio.yipandian.data.repository.StoreRepository
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.CollectSettings
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.models.SumMode
import com.jalvivio.yipandian.utils.ExtensionClass.launch

class CollectViewModel(private val context: Application) : AndroidViewModel(context) {

    // settings, remember last record
    lateinit var settings: CollectSettings
        private set
    /**
     * Set only by insertCollect and cleared after a matching single delete; null means there is
     * nothing to undo.
     */
    private var lastCollect: Collect? = null

    // repositories
    private val collectRepository = CollectRepository(context)
    internal val productRepository = ProductRepository(context)
    private val storeRepository = StoreRepository(context)

    // live data
    private val _barcodeLive = MutableLiveData<Barcode>()
    private val _productInfoLive = MutableLiveData<List<Pair<String, String>>>()

    val barcodeLive: LiveData<Barcode>
        get() = _barcodeLive
    val productInfoLive: LiveData<List<Pair<String, String>>>
        get() = _productInfoLive
    /**
     * Exposes the same MutableLiveData as barcodeLive, so outside callers can set values directly.
     */
    val mutableBarcodeLive: MutableLiveData<Barcode>
        get() = _barcodeLive
    val mutableProductInfoLive: MutableLiveData<List<Pair<String, String>>>
        get() = _productInfoLive

    init {
        // Assigns Collect.toPairsAction so each record renders as label/value pairs whose columns
        // follow the current sum mode. It reads settings each time it runs, so calling it before
        // getSettings assigns them fails. For example, SumByStoreBarcode with matchProduct on
        // yields store, barcode, then the product's pairs.
        Collect.toPairsAction = {
            mutableListOf<Pair<String, String>>().also { result ->
                when (settings.queryCondition.sumMode) {
                    // Only this mode adds the time column; any mode other than the two named ones
                    // shows the barcode alone.
                    SumMode.SumByStoreBarcodeTime -> {
                        result.add(Pair(context.getString(R.string.store), it.store))
                        result.add(Pair(context.getString(R.string.barcode), it.barcode))
                        result.add(Pair(context.getString(R.string.time), it.timeSec))
                    }
                    SumMode.SumByStoreBarcode -> {
                        result.add(Pair(context.getString(R.string.store), it.store))
                        result.add(Pair(context.getString(R.string.barcode), it.barcode))
                    }
                    else -> result.add(Pair(context.getString(R.string.barcode), it.barcode))
                }
                // A record whose product was never attached (see matchProduct) contributes no
                // product pairs.
                if (settings.queryCondition.matchProduct) {
                    result.addAll(
                        it.product?.toPairs(context.getString(R.string.barcode)) ?: emptyList()
                    )
                }
            }
        }
    }

    /**
     * @param action invoked with the loaded settings
     */
    fun getSettings(action: (CollectSettings) -> Unit) {
        launch {
            val loaded = collectRepository.getSettings()
            // If the saved store no longer exists, store id 1 is used instead; the !! below throws
            // when neither is found. The settings are swapped in with their store set, so a read
            // meanwhile never uses the placeholder store.
            val storeSetting = storeRepository.getStore(loaded.store.id) ?: storeRepository.getStore(1)
            loaded.store = storeSetting!!
            settings = loaded

            action(settings)
        }
    }

    val store: String get() = settings.store.name

    fun updateSettings(settings: CollectSettings, action: () -> Unit) {
        launch {
            collectRepository.updateSettings(settings)
            action()
        }
    }

    /**
     * Insert a new collect record into database.
     * If this record is a duplicate, invoke $repeatAction; if no product matches the barcode
     * and creating products from barcodes is enabled, invoke $createProductAction.
     */
    fun insertCollect(barcode: Barcode, repeatAction: () -> Unit, createProductAction: () -> Unit) {
        // Built before launch, so store is read from the settings current at call time; id 0 is a
        // placeholder replaced by the id the insert returns.
        val collect = Collect(0, store, barcode.code, barcode.time)
        launch {
            if (settings.unique) {
                // uniqueToDefaultStore limits the duplicate check to the current store; otherwise
                // the same barcode in any store counts as a repeat.
                val existOne = if (settings.uniqueToDefaultStore) {
                    collectRepository.getCollect(collect.store, collect.barcode)
                } else {
                    collectRepository.getCollect(collect.barcode)
                }
                if (existOne != null) {
                    // A repeat skips the insert and leaves lastCollect and productInfoLive
                    // unchanged.
                    repeatAction()
                    return@launch
                }
            }

            val ids = collectRepository.insertCollects(collect)
            // Rebuilt with the generated id so a later single delete can target exactly this row.
            lastCollect = Collect(ids[0], store, barcode.code, barcode.time)
            val productPairs = productRepository.getProductPairs(barcode.code)

            // Posted even when empty, so the display clears for a barcode with no product.
            _productInfoLive.postValue(productPairs)
            if (productPairs.isEmpty() && settings.createProductWithBarcode) {
                createProductAction()
            }
        }
    }

    /**
     * Delete all records with the given barcode in the default store.
     */
    fun deleteCollectsWithDefaultBarcode(barcode: String, action: (String) -> Unit) {
        launch {
            collectRepository.deleteCollects(store, barcode)
            action(context.getString(R.string.success))
        }
    }

    /**
     * @param barcode the barcode want to be deleted
     * @param action invoked with the result message
     */
    fun deleteCollectWithDefaultBarcode(barcode: String, action: (String) -> Unit) {
        launch {
            lastCollect?.let {
                // The undo applies only if the remembered record has the current store and the
                // same barcode; otherwise nothing is deleted and lastCollect is kept.
                val msg = if (it.store == store && it.barcode == barcode) {
                    collectRepository.deleteCollects(it)
                    lastCollect = null
                    context.getString(R.string.success)
                } else {
                    context.getString(R.string.store_barcode_not_match)
                }

                action(msg)
                // Returning here means the "not set" message below is reached only when
                // lastCollect is null.
                return@launch
            }

            action(context.getString(R.string.last_record_not_set))
        }
    }

    fun deleteCollects(vararg stores: String, action: () -> Unit) {
        launch {
            collectRepository.deleteCollects(*stores)
            action()
        }
    }

    fun deleteCollects(vararg collects: Collect, action: () -> Unit) {
        launch {
            collectRepository.deleteCollects(*collects)
            action()
        }
    }

    fun deleteAllCollects(action: () -> Unit) {
        launch {
            collectRepository.deleteAllCollects()
            action()
        }
    }

    fun getCountLive(vararg stores: String) = collectRepository.getRecordCountLive(*stores)
    fun getCategoryCountLive(store: String) = collectRepository.getCategoryCountLive(store)
    fun getCount(vararg stores: String, action: (Int) -> Unit) {
        launch {
            val count = collectRepository.getRecordCount(*stores)
            action(count)
        }
    }

    fun getTotalCount(action: (Int) -> Unit) {
        launch {
            val count = collectRepository.getTotalRecordCount()
            action(count)
        }
    }

    val usedStoresCountLive get() = collectRepository.getUsedStoreCountLive()
    /**
     * Reports used stores against the store repository's total, for example (3, 10) when records
     * exist in 3 of 10 stores.
     */
    fun getUsedStoreCount(action: (Int, Int) -> Unit) {
        launch {
            val usedStoreCount = collectRepository.getUsedStoreCount()
            val totalStoreCount = storeRepository.totalStoreCount
            action(usedStoreCount, totalStoreCount)
        }
    }

    fun getUsedStores(action: (List<Store>) -> Unit) {
        launch {
            val usedStores = collectRepository.getUsedStores()
            action(usedStores)
        }
    }

    fun matchProduct(collects: List<Collect>, action: () -> Unit) {
        // With matching off, the callback runs at once on the caller's thread and the collects
        // keep whatever product they already had.
        if (!settings.queryCondition.matchProduct) {
            action()
            return
        }

        launch {
            for (collect in collects) {
                // Each record is looked up in turn and changed in place, so action sees the
                // attached products in the same list the caller passed.
                collect.product = productRepository.getProduct(collect.barcode)
            }
            action()
        }
    }

    /**
     * Returns the repository's LiveData directly, without launch; the query follows the given
     * condition.
     */
    fun getCollectsLive(condition: QueryCondition) =
        collectRepository.getCollectsLive(condition)
}
