/*
 * Shows the restock store list by plugging the activity-wide restock view model into the shared
 * store screen. The default store and the live usage count are read from the restock settings.
 * Picking another store saves it there.
 */
package com.jalvivio.yipandian.view.stock.restock

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.view.store.StoreFragment
import com.jalvivio.yipandian.viewmodels.RestockViewModel

/**
 * 盘货表格显示界面
 */
class RestockStoreFragment : StoreFragment() {

    //ViewModel
    private val restockViewModel by activityViewModels<RestockViewModel>()

    /**
     * 获取默认的表格
     */
    override val defaultStore: Store get() = restockViewModel.settings.store

    /**
     * 获取使用的次数实时数值
     */
    override val usedStoreCountLive: LiveData<Int> get() = restockViewModel.getUsedStoreCountLive()

    /**
     * 创建完毕之后的事件
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned after the base class's view setup, this gives the screen its route to the data
        // format screen.
        dataFormatDirections = RestockStoreFragmentDirections.actionRestockStoreFragmentToStoreDataFormatFragment2()
    }

    /**
     * 切换到其他的表格
     */
    override fun switchToStore(selectedStore: Store) {
        // The shared settings object is changed in place before it is saved, so other readers see
        // the new store at once.
        restockViewModel.settings.store = selectedStore
        restockViewModel.updateSettings(restockViewModel.settings) {
            // Runs once the update finishes; postValue clears the scanned barcode even when called
            // off the main thread.
            restockViewModel.mutableBarcodeLive.postValue(null)
        }
    }
}
