/*
 * Backs the store screens by passing store lists, counts and settings between the UI and
 * StoreRepository. Inserts and updates first check names against the current storesLive value and
 * within the batch. Updates and deletes refuse any batch that contains the store with id 1.
 * Outcomes and error prompts go back through caller callbacks, not return values.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.data.repository.StoreRepository
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.StoreSettings
import com.jalvivio.yipandian.utils.ExtensionClass.launch

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StoreViewModel(application: Application) : AndroidViewModel(application) {

    private val context = application
    private val storeRepository: StoreRepository = StoreRepository(application)
    /**
     * A getter, so each read asks the repository again rather than caching one LiveData.
     */
    val totalStoresCountLive: LiveData<Int>
        get() = storeRepository.getTotalStoresCountLive()
    val storesLive: LiveData<List<Store>> = storeRepository.allStoresLive

    /**
     * Reading this before getSettings has finished throws. The store screens read it, so it is
     * loaded once when the view model is created.
     */
    lateinit var settings: StoreSettings
        private set
    private val _barcodeLive = MutableLiveData<Barcode>()
    val barcodeLive: LiveData<Barcode>
        get() = _barcodeLive
    /**
     * Hands out the same backing object as barcodeLive, so writes through it reach barcodeLive
     * observers.
     */
    val mutableBarcodeLive: MutableLiveData<Barcode>
        get() = _barcodeLive

    init {
        // An empty callback, because only the side effect of filling settings is wanted here.
        getSettings { }
    }

    fun getSettings(action: (StoreSettings) -> Unit) {
        launch {
            settings = storeRepository.settings
            action(settings)
        }
    }

    fun updateSettings(settings: StoreSettings, action: () -> Unit) {
        launch {
            storeRepository.updateSettings(settings)
            action()
        }
    }

    /**
     * Returns whether any repeat was found, a prompt naming the repeats, and the stores that may
     * be saved. A store whose name matches a saved store is left out of that list. Within the
     * batch, only the first store with a given name is kept; for example, incoming A, A with no
     * saved A gives (true, prompt naming A, [A]).
     */
    private fun checkRepeatStores(stores: Array<Store>): Triple<Boolean, String, List<Store>> {
        var repeat = false
        val resultList = mutableListOf<Store>()
        var repeatNames = mutableListOf<String>()
        for (store in stores) {
            // storesLive must already hold a value here, or this throws.
            // A store's own saved row, found by its id, is not a repeat of it.
            var resultStore = storesLive.value!!.find { s -> s.name == store.name && s.id != store.id }
            if (resultStore == null) {
                val r = resultList.find { s -> s.name == store.name }
                if (r == null) {
                    resultList.add(store)
                } else {
                    resultStore = r
                }
            }
            if (resultStore != null) {
                repeat = true
                repeatNames.add(resultStore.name)
            }
        }
        // The prompt is built even when repeatNames is empty, so callers must check first.
        var prompt = context.getString(R.string.name_repeat) + ":" + repeatNames.joinToString()
        return Triple(repeat, prompt, resultList)
    }

    fun insertStores(ignoreRepeat: Boolean, stores: Array<Store>, errorAction: (String) -> Unit) {
        val resultStores = checkRepeatStores(stores)
        // With ignoreRepeat the filtered list is still used, so repeated stores are dropped
        // silently rather than saved.
        if (!ignoreRepeat && resultStores.first) {
            errorAction(resultStores.second)
        } else {
            GlobalScope.launch {
                storeRepository.insertStores(*resultStores.third.toTypedArray())
            }
        }
    }

    fun updateStoresTransaction(ignoreRepeat: Boolean, stores: Array<Store>, show: (String) -> Unit) {
        if (tryUpdateDefaultStore(stores)) {
            show(context.getString(R.string.update_and_delete_default_store_forbidden))
            return
        }
        val resultStores = checkRepeatStores(stores)
        if (!ignoreRepeat && resultStores.first) {
            show(resultStores.second)
        } else {
            // show runs only after the repository update returns.
            GlobalScope.launch {
                storeRepository.updateStoresTransaction(*resultStores.third.toTypedArray())
                show(context.getString(R.string.modify_success))
            }
        }
    }

    /**
     * 有更新默认的店铺操作 true
     * 没有操作 false
     */
    private fun tryUpdateDefaultStore(stores: Array<Store>): Boolean {
        // Any single store with id 1 blocks the whole batch, which the message shown by the
        // callers treats as the default store.
        return stores.any { store -> store.id == 1L }
    }

    fun deleteStoresTransaction(stores: Array<Store>, show: (String) -> Unit) {
        if (tryUpdateDefaultStore(stores)) {
            show(context.getString(R.string.update_and_delete_default_store_forbidden))
            return
        }
        // Deletes skip the name check and pass the caller's array through as is.
        launch {
            storeRepository.deleteStoresTransaction(*stores)
            show(context.getString(R.string.delete_success))
        }
    }

}
