/*
 * Reuses the shared store picker but binds it to the activity-scoped CollectViewModel. The default
 * store and the used-store count come from the collect settings, and choosing a store writes back
 * into those settings.
 */
package com.jalvivio.yipandian.view.collect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.view.store.StoreFragment
import com.jalvivio.yipandian.viewmodels.CollectViewModel

class CollectStoreFragment : StoreFragment() {

    private val collectViewModel:CollectViewModel by activityViewModels()

    override val defaultStore: Store
        get() = collectViewModel.settings.store

    override val usedStoreCountLive: LiveData<Int>
        get() = collectViewModel.usedStoresCountLive

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This points the inherited data-format navigation at this screen's own action.
        dataFormatDirections = CollectStoreFragmentDirections.actionCollectStoreFragmentToStoreDataFormatFragment()
    }

    /**
     * The new store is put into the shared settings before they are saved. After the update
     * callback runs, the barcode is cleared with postValue, so observers see null.
     */
    override fun switchToStore(selectedStore: Store) {
        collectViewModel.settings.store = selectedStore
        collectViewModel.updateSettings(collectViewModel.settings){
            collectViewModel.mutableBarcodeLive.postValue( null)
        }
    }

}
