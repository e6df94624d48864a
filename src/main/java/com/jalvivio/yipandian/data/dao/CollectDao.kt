/*
 * Room data-access interface for the collect table: it reads rows as plain lists or as LiveData,
 * counts records, stores and distinct barcodes, and inserts or deletes rows. Most filters go by
 * store name, passed as a vararg list, and by a time range compared as text. Live queries emit
 * again whenever Room sees the collect table change, so callers observe them instead of querying
 * again.
 */
package com.jalvivio.yipandian.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.jalvivio.yipandian.data.entity.Collect
import com.jalvivio.yipandian.data.entity.Store

@Dao
interface CollectDao {

    /**
     * The left join keeps every store name found in collect, and a name with no matching store row
     * comes back with a null id.
     */
    @Query("SELECT DISTINCT b.id, a.store AS name FROM collect a LEFT JOIN store b ON a.store=b.name")
    fun getUsedStores(): List<Store>

    @Query("SELECT * FROM collect")
    fun getAllCollects(): List<Collect>

    @Query("SELECT * FROM collect ORDER BY time DESC")
    fun getAllCollectsLive(): LiveData<List<Collect>>

    /**
     * Start is inclusive and end is exclusive. Because time is compared as text, both bounds must
     * be written in the same format as the stored values, one whose text order matches time order.
     */
    @Query("SELECT * FROM collect WHERE time>=:start AND time<:end ORDER BY time DESC")
    fun getCollectsLive(start: String, end: String): LiveData<List<Collect>>

    @Query("SELECT * FROM collect WHERE time>=:start AND time<:end AND store IN (:stores) ORDER BY time DESC")
    fun getCollectsLive(start: String, end: String, vararg stores: String): LiveData<List<Collect>>

    /**
     * An empty stores list expands to IN () and matches no rows.
     */
    @Query("SELECT * FROM collect WHERE store IN (:stores) ORDER BY time DESC")
    fun getCollectsLive(vararg stores: String): LiveData<List<Collect>>

    @Query("SELECT * FROM collect WHERE store IN (:stores)")
    fun getCollects(vararg stores: String): List<Collect>

    /**
     * Returns at most one row, or null when none matches. If several rows share the store and
     * barcode, they are not merged here.
     */
    @Query("SELECT * FROM collect WHERE store=:store AND barcode=:barcode LIMIT 1")
    fun getCollect(store: String, barcode: String): Collect?

    @Query("SELECT * FROM collect WHERE barcode=:barcode LIMIT 1")
    fun getCollect(barcode: String): Collect?

    @Query("SELECT COUNT(*) FROM collect")
    fun getTotalRecordCount(): Int

    /**
     * 按盘点项目的店铺仓筛选
     */
    @Query("SELECT COUNT(*) FROM collect WHERE store IN (:stores)")
    fun getRecordCount(vararg stores: String): Int

    @Query("SELECT COUNT(*) FROM collect WHERE store IN (:stores)")
    fun getRecordCountLive(vararg stores: String): LiveData<Int>

    @Query("SELECT COUNT(DISTINCT store) FROM collect")
    fun getStoreCount(): Int

    @Query("SELECT COUNT(DISTINCT store) FROM collect")
    fun getStoreCountLive(): LiveData<Int>

    @Query("SELECT COUNT(DISTINCT barcode) FROM collect WHERE store IN (:stores)")
    fun getCategoryCountLive(vararg stores: String): LiveData<Int>

    /**
     * Returns the new row ids in the same order as the arguments.
     */
    @Insert
    fun insertCollects(vararg collects: Collect): List<Long>

    @Delete
    fun deleteCollects(vararg collects: Collect)

    /**
     * Removes every row with this store and barcode, not just one.
     */
    @Query("DELETE FROM collect WHERE store=:store AND barcode=:barcode")
    fun deleteCollects(store: String, barcode: String)

    /**
     * 按盘点项目的店铺仓筛选
     */
    @Query("DELETE FROM collect WHERE store in (:stores)")
    fun deleteCollects(vararg stores: String)

    @Query("DELETE FROM collect")
    fun deleteAllCollects()
}
