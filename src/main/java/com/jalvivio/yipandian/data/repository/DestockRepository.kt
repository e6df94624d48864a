/*
 * Forwards calls to the settings and destock DAOs of the shared CoreDatabase, passing vararg
 * arguments on by spreading them. The outbound settings are one JSON row under a fixed key:
 * getSettings creates a default row on first use, and updateSettings overwrites it. Queries come
 * in plain and LiveData forms, and getDestocksLive picks one of four DAO queries from a
 * QueryCondition.
 */
package com.jalvivio.yipandian.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.dao.DestockDao
import com.jalvivio.yipandian.data.dao.SettingsDao
import com.jalvivio.yipandian.data.entity.Destock
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.DestockSettings
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.utils.Json

/**
 * 数据仓库：出库
 */
class DestockRepository(val context: Context) {

    companion object {
        /**
         * Key of the outbound row in the settings table, shared by getSettings and updateSettings.
         */
        private const val Destock = "Destock"
    }

    private val settingsDao: SettingsDao = CoreDatabase.getInstance(context).settingsDao
    private val destockDao: DestockDao = CoreDatabase.getInstance(context).destockDao

    /**
     * 获取出库的设置数据
     */
    fun getSettings(): DestockSettings {
        // A null or empty stored value leads to a DestockSettings named from R.string.destock
        // being serialized, inserted and returned. Later calls then deserialize that stored row.
        val value = settingsDao.getSettings(Destock)
        return if (value == null || value.isEmpty()) {
            val settings = DestockSettings(context.getString(R.string.destock))
            val json = Json.toJson(settings)
            val settingsEntity = Settings(Destock, json)
            settingsDao.insertSettings(settingsEntity)
            settings
        } else {
            Json.fromJson(value, DestockSettings::class.java)
        }
    }

    /**
     * 保存出库的设置数据
     */
    fun updateSettings(destockSettings: DestockSettings) {
        // This method never inserts; the row under this key is created only by getSettings.
        val json = Json.toJson(destockSettings)
        val settingsEntity = Settings(Destock, json)
        settingsDao.updateSettings(settingsEntity)
    }

    /**
     * 查询总条码数目
     *
     * @return 所有库房中的条码数据的数目
     */
    fun getTotalRecordCount(): Int {
        return destockDao.getTotalRecordCount()
    }

    /**
     * 查询库房中条码的数目
     *
     * @param stores 需要查询的库房
     * @return 某个库房中条码的数目
     */
    fun getRecordCount(vararg stores: String): Int {
        return destockDao.getRecordCount(*stores)
    }

    /**
     * 查询库房中条码的数目
     *
     * @param stores 需要查询的库房
     * @return 某个库房中条码的数目
     */
    fun getCountLive(vararg stores: String): LiveData<Int> {
        return destockDao.getCountLive(*stores)
    }

    /**
     * Unlike getCountLive, this counts one barcode inside one store and returns a plain Int.
     */
    fun getCount(store: String, barcode: String): Int {
        return destockDao.getCount(store, barcode)
    }

    /**
     * 查询已经用过的Store的数目
     */
    fun getUsedStoreCount(): Int {
        return destockDao.getStoreCount()
    }

    /**
     * 查询已经用过的Store的数目
     */
    fun getUsedStoreCountLive(): LiveData<Int> {
        return destockDao.getStoreCountLive()
    }

    /**
     * 查询某个库房中的类别数目
     */
    fun getCategoryCountLive(store: String): LiveData<Int> {
        return destockDao.getCategoryCountLive(store)
    }

    /**
     * 获取使用过的Store列表
     */
    fun getUsedStores(): List<Store> {
        return destockDao.getUsedStores()
    }

    fun getDestocksLive(condition: QueryCondition): LiveData<List<Destock>> {
        // Only the emptiness of start and of stores decides the query, and end is used only
        // alongside a non-empty start. For example, start "2" with no stores sends start and end
        // as a range, while adding stores also filters by storeNames.
        return if (condition.start.isEmpty() && condition.stores.isEmpty()) {
            destockDao.getAllDestocksLive()
        } else if (condition.start.isEmpty() && condition.stores.isNotEmpty()) {
            destockDao.getDestocksLive(*condition.storeNames.toTypedArray())
        } else if (condition.start.isNotEmpty() && condition.stores.isEmpty()) {
            destockDao.getDestocksLive(condition.start, condition.end)
        } else {
            destockDao.getDestocksLive(
                start = condition.start,
                condition.end,
                *condition.storeNames.toTypedArray()
            )
        }
    }

    /**
     * Like insertCollects, returns the new row ids in argument order.
     */
    fun insertDestocks(vararg destocks: Destock): List<Long> {
        return destockDao.insertDestocks(*destocks)
    }

    /**
     * Writes the given objects back through the DAO, which, unlike insertDestocks, returns
     * nothing.
     */
    fun updateDestocks(vararg destocks: Destock) {
        destockDao.updateDestocks(*destocks)
    }

    fun deleteDestocks(vararg destocks: Destock) {
        destockDao.deleteDestocks(*destocks)
    }

    /**
     * 从库房中删除某个条码
     */
    fun deleteDestocks(store: String, barcode: String) {
        destockDao.deleteDestocks(store, barcode)
    }

    /**
     * 删除所有的数据
     */
    fun deleteAllDestocks() {
        destockDao.deleteAllDestocks()
    }

    /**
     * 删除数据库中特定仓库的数据
     */
    fun deleteDestocks(vararg stores: String) {
        // With exactly two strings, Kotlin picks the non-vararg (store, barcode) overload instead
        // of this one, so deleting two stores needs a spread array such as
        // deleteDestocks(*arrayOf("A", "B")).
        destockDao.deleteDestocks(*stores)
    }

}
