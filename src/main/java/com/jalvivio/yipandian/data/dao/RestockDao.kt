/*
 * Declares the Room queries over the restock table: inserts, updates and deletes of Restock rows,
 * lookups by store list, by store and barcode or by time window, and counts and quantity sums.
 * Reads come either as blocking calls, to be made off the main thread, or as LiveData that Room
 * re-queries when the table changes.
 */
package com.jalvivio.yipandian.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.jalvivio.yipandian.data.entity.Restock
import com.jalvivio.yipandian.data.entity.Store

@Dao
interface RestockDao {
    /**
     * Returns the generated row ids in the same order as the given restocks.
     */
    @Insert
    fun insertRestocks(vararg restocks: Restock): List<Long>

    /**
     * The window is half-open and compared as text, so a row whose time equals start is included
     * and one equal to end is not, and adjacent windows never count a row twice.
     */
    @Query("SELECT * FROM restock WHERE time>=:start AND time<:end")
    fun getRestocksLive(start: String, end: String): LiveData<List<Restock>>

    @Query("SELECT * FROM restock WHERE time>=:start AND time<:end AND store IN (:stores)")
    fun getRestocksLive(start: String, end: String, vararg stores: String): LiveData<List<Restock>>

    @Query("SELECT * FROM restock WHERE store IN (:stores)")
    fun getRestocks(vararg stores: String): List<Restock>

    @Query("SELECT * FROM restock WHERE store IN (:stores)")
    fun getRestocksLive(vararg stores: String): LiveData<List<Restock>>

    @Query("SELECT * FROM restock")
    fun getAllRestocks(): List<Restock>

    @Query("SELECT * FROM restock")
    fun getAllRestocksLive(): LiveData<List<Restock>>

    @Update
    fun updateRestocks(vararg restocks: Restock)

    @Delete
    fun deleteRestocks(vararg restocks: Restock)

    @Query("DELETE FROM restock")
    fun deleteAllRestocks()

    /**
     * Deletes by store name, unlike the overload above that deletes by each entity's primary key.
     */
    @Query("DELETE FROM restock WHERE store in (:stores)")
    fun deleteRestocks(vararg stores: String)

    @Query("SELECT COUNT(*) FROM restock")
    fun getTotalRecordCount(): Int

    @Query("SELECT COUNT(*) FROM restock WHERE store IN (:stores)")
    fun getRecordCount(vararg stores: String): Int

    @Query("SELECT COUNT(DISTINCT store) FROM restock")
    fun getStoreCount(): Int

    @Query("SELECT COUNT(DISTINCT store) FROM restock")
    fun getStoreCountLive(): LiveData<Int>

    /**
     * The LEFT JOIN keeps store names that have restock rows but no store row; those come back
     * with a null id.
     */
    @Query("SELECT DISTINCT b.id, a.store AS name FROM restock a LEFT JOIN store b ON a.store=b.name")
    fun getUsedStores(): List<Store>

    @Query("SELECT * FROM restock WHERE store=:store AND barcode=:barcode LIMIT 1")
    fun getRestock(store: String, barcode: String): Restock?

    @Query("DELETE FROM restock WHERE store=:store AND barcode=:barcode")
    fun deleteRestocks(store: String, barcode: String)

    @Query("SELECT SUM(`count`) FROM restock WHERE store=:store AND barcode=:barcode")
    fun getCount(store: String, barcode: String): Int

    /**
     * Nullable because SUM yields null when no row matches.
     */
    @Query("SELECT SUM(`count`) FROM restock WHERE store IN (:stores)")
    fun getCountLive(vararg stores: String): LiveData<Int?>

    @Query("SELECT COUNT(DISTINCT barcode) FROM restock WHERE store IN (:stores)")
    fun getCategoryCountLive(vararg stores: String): LiveData<Int>
}
