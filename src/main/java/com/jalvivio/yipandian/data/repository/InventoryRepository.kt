/*
 * Gives callers one entry point for inventory rows and for inventory settings, both reached
 * through the database obtained from the Context. Most calls forward to the inventory DAO, with
 * vararg parameters spread into it. Several queries come both as a one-shot Int and as a LiveData.
 * getInventorysLive picks one of four DAO queries from a QueryCondition. Settings are a JSON
 * string under the key Inventory: getSettings stores a default when none exists, and
 * updateSettings rewrites that JSON.
 */
package com.jalvivio.yipandian.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.dao.InventoryDao
import com.jalvivio.yipandian.data.dao.SettingsDao
import com.jalvivio.yipandian.data.entity.Inventory
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.InventorySettings
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.utils.Json

class InventoryRepository(val context: Context) {

    private val settingsDao: SettingsDao = CoreDatabase.getInstance(context).settingsDao
    private val inventoryDao: InventoryDao = CoreDatabase.getInstance(context).inventoryDao

    // region [INVENTORY]
    fun deleteAllInventorys() {
        inventoryDao.deleteAllInventorys()
    }

    /**
     * The deleteInventorys overloads remove rows by store and barcode, by entity, or by store
     * names.
     */
    fun deleteInventorys(store: String, barcode: String) {
        inventoryDao.deleteInventorys(store, barcode)
    }

    fun deleteInventorys(vararg inventorys: Inventory) {
        inventoryDao.deleteInventorys(*inventorys)
    }

    /**
     * The store names are spread into the DAO call as its vararg.
     */
    fun deleteInventorys(vararg stores: String) {
        inventoryDao.deleteInventorys(*stores)
    }

    fun getCategoryCountLive(store: String): LiveData<Int> {
        return inventoryDao.getCategoryCountLive(store)
    }

    fun getCount(store: String, barcode: String) : Int {
        return inventoryDao.getCount(store, barcode)
    }

    fun getCountLive(vararg stores: String) : LiveData<Int> {
        return inventoryDao.getCountLive(*stores)
    }

    /**
     * Two tests choose the query: whether start is empty and whether stores is empty. For example,
     * an empty start with a non-empty stores takes the second branch and filters by storeNames
     * only. A non-empty start with an empty stores filters by start and end only. Only start is
     * tested for the range, so end is passed on as it is. The emptiness test reads stores, while
     * the queries receive storeNames.
     */
    fun getInventorysLive(condition: QueryCondition) : LiveData<List<Inventory>> {
        return when {
            condition.start.isEmpty() && condition.stores.isEmpty() -> {
                inventoryDao.getAllInventorysLive()
            }
            condition.start.isEmpty() && condition.stores.isNotEmpty() -> {
                inventoryDao.getInventorysLive(*condition.storeNames.toTypedArray())
            }
            condition.start.isNotEmpty() && condition.stores.isEmpty() -> {
                inventoryDao.getInventorysLive(condition.start, condition.end)
            }
            else -> {
                // Both filters apply here: the start to end pair and the spread store names.
                inventoryDao.getInventorysLive(start = condition.start, condition.end, *condition.storeNames.toTypedArray())
            }
        }
    }

    fun getRecordCount(vararg stores: String) : Int {
        return inventoryDao.getRecordCount(*stores)
    }

    fun getTotalRecordCount() : Int {
        return inventoryDao.getTotalRecordCount()
    }

    fun getUsedStoreCount() : Int {
        return inventoryDao.getStoreCount()
    }

    fun getUsedStoreCountLive() : LiveData<Int> {
        return inventoryDao.getStoreCountLive()
    }

    fun getUsedStores() : List<Store> {
        return inventoryDao.getUsedStores()
    }
    
    /**
     * Returns the List<Long> the DAO produces for this insert, unchanged.
     */
    fun insertInventorys(vararg inventorys: Inventory): List<Long> {
        return inventoryDao.insertInventorys(*inventorys)
    }

    fun updateInventorys(vararg inventorys: Inventory) {
        inventoryDao.updateInventorys(*inventorys)
    }
    // endregion

    // region [SETTING]
    fun getSettings(): InventorySettings {
        val settingsString = settingsDao.getSettings(Inventory)
        val settings: InventorySettings
        // Both null and an empty string count as no stored settings.
        if (settingsString == null || settingsString.isEmpty()) {
            // The default file name is the localized inventory string at first read; it is stored
            // as text and not re-read after a locale change.
            settings = InventorySettings(context.getString(R.string.inventory))
            // Persisting the default means later calls deserialize the stored JSON instead of
            // reading the string resource again.
            val json = Json.toJson(settings)
            val settingsEntity =  Settings(Inventory, json)
            settingsDao.insertSettings(settingsEntity)
        } else {
            settings = Json.fromJson(settingsString, InventorySettings::class.java)
        }
        return settings
    }

    fun updateSettings(inventorySettings: InventorySettings) {
        // The whole settings object is serialized, so every field in the stored row takes the
        // caller's values.
        val json = Json.toJson(inventorySettings)
        val settingsEntity = Settings(Inventory, json)
        settingsDao.updateSettings(settingsEntity)
    }
    // endregion

    companion object {
        /**
         * Shared by getSettings and updateSettings; settings under any other key are not read
         * here.
         */
        private const val Inventory = "Inventory"
    }
}
