/*
 * Gives access to stored Store records and the store settings, passing each call through to the
 * store and settings DAOs of the shared database. Settings live as one JSON row under the
 * companion key: reading settings inserts defaults on first use, and updateSettings rewrites that
 * row.
 */
package com.jalvivio.yipandian.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.dao.SettingsDao
import com.jalvivio.yipandian.data.dao.StoreDao
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.StoreSettings
import com.jalvivio.yipandian.utils.Json

class StoreRepository(val context: Context) {
    private var storeDao: StoreDao = CoreDatabase.getInstance(context).storeDao
    private val settingsDao: SettingsDao = CoreDatabase.getInstance(context).settingsDao

    /**
     * The DAO is called again on every access of this property.
     */
    val allStoresLive: LiveData<List<Store>>
        get() = storeDao.getAllStoresLive()

    // Falls back to default settings and stores them when nothing is saved yet
    val settings: StoreSettings
        get() {
            val json = settingsDao.getSettings(Store)
            // Null and empty both count as nothing saved.
            if (json.isNullOrEmpty()) {
                val settings = StoreSettings(context.getString(R.string.store))
                val setting = Settings(Store, Json.toJson(settings))
                settingsDao.insertSettings(setting)
                return settings
            } else {
                return Json.fromJson(json, StoreSettings::class.java)
            }
        }

    val totalStoreCount: Int
        get() = storeDao.getTotalStoreCount()


    fun getTotalStoresCountLive(): LiveData<Int> =
        storeDao.getTotalStoresCountLive()

    /**
     * Overloads look a store up by name or by id, and either can return null when nothing matches.
     */
    fun getStore(storeName: String): Store? = storeDao.getStore(storeName)

    fun getStore(id: Long): Store? = storeDao.getStore(id)

    fun insertStores(vararg stores: Store) {
        storeDao.insertStores(*stores)
    }

    fun updateStoresTransaction(vararg stores: Store) {
        storeDao.updateStoresTransaction(*stores)
    }

    fun deleteStoresTransaction(vararg stores: Store) {
        storeDao.deleteStoresTransaction(*stores)
    }

    fun updateSettings(storeSettings: StoreSettings) {
        settingsDao.updateSettings(Settings(Store, Json.toJson(storeSettings)))
    }

    companion object {
        /**
         * This is the settings key. Inside this class, Store in an expression means this string,
         * not the entity.
         */
        private const val Store = "Store"
    }
}
