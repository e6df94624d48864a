/*
 * Binds the generic store picker to the activity-scoped DestockViewModel, which other fragments of
 * the same activity share. The default store and the used-store count are read from that model.
 * Picking a store writes it into the model's settings and passes them to updateSettings.
 */
package com.jalvivio.yipandian.view.stock.destock

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.view.store.StoreFragment
import com.jalvivio.yipandian.viewmodels.DestockViewModel

class DestockStoreFragment : StoreFragment() {
    private val destockViewModel: DestockViewModel by activityViewModels()

    override val defaultStore: Store
        get() = destockViewModel.settings.store

    override fun switchToStore(selectedStore: Store) {
        destockViewModel.settings.store = selectedStore
        // Once updateSettings invokes this callback, the live barcode is reset to null; postValue
        // may be called from any thread.
        destockViewModel.updateSettings(destockViewModel.settings) {
            destockViewModel.mutableBarcodeLive.postValue(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataFormatDirections = DestockStoreFragmentDirections.actionDestockStoreFragmentToStoreDataFormatFragment3()
    }

    override val usedStoreCountLive: LiveData<Int>
        get() = destockViewModel.usedStoreCountLive
}
