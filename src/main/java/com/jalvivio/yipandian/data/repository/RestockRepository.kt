/*
 * Gives callers one entry point for restock rows and restock settings, both taken from the
 * database that the Context reaches. Restock calls forward to the restock DAO, with vararg
 * parameters spread into it. Counts are offered both as one-shot Int values and as LiveData.
 * getRestocksLive maps a QueryCondition onto one of four DAO queries. Settings are held as a JSON
 * string under the key Restock: getSettings inserts a default when nothing is stored, and
 * updateSettings rewrites the serialized object.
 */
package com.jalvivio.yipandian.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.dao.RestockDao
import com.jalvivio.yipandian.data.dao.SettingsDao
import com.jalvivio.yipandian.data.entity.Restock
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.models.RestockSettings
import com.jalvivio.yipandian.utils.Json

class RestockRepository(val context: Context) {

    private val settingsDao: SettingsDao = CoreDatabase.getInstance(context).settingsDao
    /**
     * Both DAOs are resolved once, when the repository is built.
     */
    private val restockDao: RestockDao = CoreDatabase.getInstance(context).restockDao

    // region [RESTOCK]
    fun deleteAllRestocks() {
        restockDao.deleteAllRestocks()
    }

    /**
     * The deleteRestocks overloads remove rows by store and barcode, by entity, or by store names.
     */
    fun deleteRestocks(store: String, barcode: String) {
        restockDao.deleteRestocks(store, barcode)
    }

    fun deleteRestocks(vararg restocks: Restock) {
        restockDao.deleteRestocks(*restocks)
    }

    fun deleteRestocks(vararg stores: String) {
        restockDao.deleteRestocks(*stores)
    }

    fun getCategoryCountLive(store: String): LiveData<Int> {
        return restockDao.getCategoryCountLive(store)
    }

    fun getCount(store: String, barcode: String) : Int {
        return restockDao.getCount(store, barcode)
    }

    /**
     * Unlike the inventory counterpart, this LiveData carries Int?, so observers must handle a
     * null value.
     */
    fun getCountLive(vararg stores: String) : LiveData<Int?> {
        return restockDao.getCountLive(*stores)
    }

    fun getRecordCount(vararg stores: String) : Int {
        return restockDao.getRecordCount(*stores)
    }

    /**
     * The branch depends on whether start is empty and whether stores is empty. For example, a
     * non-empty start with an empty stores runs the start to end query. An empty start with a
     * non-empty stores runs the storeNames query. When both are empty, every restock row is
     * observed. end is never tested and is passed on as given. The tests read stores, while the
     * queries receive storeNames.
     */
    fun getRestocksLive(condition: QueryCondition) : LiveData<List<Restock>> {
        return when {
            condition.start.isEmpty() && condition.stores.isEmpty() -> {
                restockDao.getAllRestocksLive()
            }
            condition.start.isEmpty() && condition.stores.isNotEmpty() -> {
                restockDao.getRestocksLive(*condition.storeNames.toTypedArray())
            }
            condition.start.isNotEmpty() && condition.stores.isEmpty() -> {
                restockDao.getRestocksLive(condition.start, condition.end)
            }
            else -> {
                // Applies the start to end pair and the spread store names together.
                restockDao.getRestocksLive(start = condition.start, condition.end, *condition.storeNames.toTypedArray())
            }
        }
    }

    fun getTotalRecordCount() : Int {
        return restockDao.getTotalRecordCount()
    }

    fun getUsedStoreCount() : Int {
        return restockDao.getStoreCount()
    }

    fun getUsedStoreCountLive() : LiveData<Int> {
        return restockDao.getStoreCountLive()
    }

    fun getUsedStores() : List<Store> {
        return restockDao.getUsedStores()
    }

    /**
     * Returns the List<Long> that the DAO gives back for the insert, unchanged.
     */
    fun insertRestocks(vararg restocks: Restock): List<Long> {
        return restockDao.insertRestocks(*restocks)
    }

    fun updateRestocks(vararg restocks: Restock) {
        restockDao.updateRestocks(*restocks)
    }
    // endregion

    // region [SETTING]
    fun getSettings(): RestockSettings {
        val settingsString = settingsDao.getSettings(Restock)
        val settings: RestockSettings
        // A null result and an empty string both mean no settings are stored yet.
        if (settingsString == null || settingsString.isEmpty()) {
            // A first read with nothing stored writes a default whose file name is the localized
            // restock string of that moment.
            settings = RestockSettings(context.getString(R.string.restock))
            // The default is persisted here, so later calls deserialize the stored JSON instead of
            // reading the string resource again.
            val json = Json.toJson(settings)
            val settingsEntity =  Settings(Restock, json)
            settingsDao.insertSettings(settingsEntity)
        } else {
            settings = Json.fromJson(settingsString, RestockSettings::class.java)
        }
        return settings
    }

    fun updateSettings(restockSettings: RestockSettings) {
        // The full object is serialized, so every stored field takes the values the caller passes.
        val json = Json.toJson(restockSettings)
        val settingsEntity = Settings(Restock, json)
        settingsDao.updateSettings(settingsEntity)
    }
    // endregion

    companion object {
        /**
         * Key shared by the read and write paths; settings stored under another key are not seen
         * here.
         */
        private const val Restock = "Restock"
    }
}
