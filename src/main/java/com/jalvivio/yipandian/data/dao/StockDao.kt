/*
 * Derives stock levels rather than reading a stored table: each query adds restocked counts and
 * subtracts destocked counts per store and barcode, optionally limited to a time window, a store
 * list or one barcode. Results map to Stock by the column names store, barcode and count. It also
 * counts and lists the stores that appear in either record table.
 */
package com.jalvivio.yipandian.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.jalvivio.yipandian.data.entity.Stock
import com.jalvivio.yipandian.data.entity.Store

@Dao
interface StockDao {
    /**
     * Each side is summed per store and barcode first, with destock negated, and the outer query
     * adds the partial sums. For example, restocks of 10 and 5 and a destock of 3 for one store
     * and barcode give inner rows 15 and -3 and a net count of 12. UNION ALL keeps both rows even
     * when they are equal, and a pair found only in destock comes out negative.
     */
    @Query(
            "SELECT store, barcode, SUM(`count`) AS `count` FROM \n" +
                    "(\n" +
                    "\tSELECT store, barcode, SUM(`count`) AS `count` FROM restock WHERE time>=:start AND time<:end GROUP BY store, barcode\n" +
                    "\tUNION ALL\n" +
                    "\tSELECT store, barcode, SUM(-`count`) AS `count` FROM destock WHERE time>=:start AND time<:end GROUP BY store, barcode\n" +
                    ") t \n" +
                    "GROUP BY store, barcode"
    )
    fun getStocks(start: String, end: String): List<Stock>

    /**
     * Both sides apply the same window and store filter, so restocks and destocks are netted over
     * the same records.
     */
    @Query(
            "SELECT store, barcode, SUM(`count`) AS `count` FROM \n" +
                    "(\n" +
                    "\tSELECT store, barcode, SUM(`count`) AS `count` FROM restock WHERE time>=:start AND time<:end AND store IN (:stores) GROUP BY store, barcode\n" +
                    "\tUNION ALL\n" +
                    "\tSELECT store, barcode, SUM(-`count`) AS `count` FROM destock WHERE time>=:start AND time<:end AND store IN (:stores) GROUP BY store, barcode\n" +
                    ") t \n" +
                    "GROUP BY store, barcode"
    )
    fun getStocks(start: String, end: String, vararg stores: String): List<Stock>

    @Query(
            "SELECT store, barcode, SUM(`count`) AS `count` FROM \n" +
                    "(\n" +
                    "\tSELECT store, barcode, SUM(`count`) AS `count` FROM restock WHERE store IN (:stores) GROUP BY store, barcode\n" +
                    "\tUNION ALL\n" +
                    "\tSELECT store, barcode, SUM(-`count`) AS `count` FROM destock WHERE store IN (:stores) GROUP BY store, barcode\n" +
                    ") t \n" +
                    "GROUP BY store, barcode"
    )
    fun getStocks(vararg stores: String): List<Stock>

    @Query(
            "SELECT store, barcode, SUM(`count`) AS `count` FROM \n" +
                    "(\n" +
                    "\tSELECT store, barcode, SUM(`count`) AS `count` FROM restock WHERE barcode=:barcode GROUP BY store, barcode\n" +
                    "\tUNION ALL\n" +
                    "\tSELECT store, barcode, SUM(-`count`) AS `count` FROM destock WHERE barcode=:barcode GROUP BY store, barcode\n" +
                    ") t \n" +
                    "GROUP BY store, barcode"
    )
    fun getStocks(barcode: String): List<Stock>

    @Query(
            "SELECT store, barcode, SUM(`count`) AS `count` FROM \n" +
                    "(\n" +
                    "\tSELECT store, barcode, SUM(`count`) AS `count` FROM restock GROUP BY store, barcode\n" +
                    "\tUNION ALL\n" +
                    "\tSELECT store, barcode, SUM(-`count`) AS `count` FROM destock GROUP BY store, barcode\n" +
                    ") t \n" +
                    "GROUP BY store, barcode"
    )
    fun getAllStocks(): List<Stock>

    /**
     * The inner DISTINCTs drop repeats within each table and the outer COUNT(DISTINCT) drops a
     * store found in both, so a store with restocks and destocks counts once.
     */
    @Query(
            "SELECT COUNT(DISTINCT store) FROM (SELECT DISTINCT store FROM restock UNION ALL SELECT DISTINCT store FROM destock) t"
    )
    fun getStoreCount(): Int

    @Query(
            "SELECT COUNT(DISTINCT store) FROM (SELECT DISTINCT store FROM restock UNION ALL SELECT DISTINCT store FROM destock) t"
    )
    fun getStoreCountLive(): LiveData<Int>

    /**
     * Only stores with a row in the store table are returned; a name used in records but missing
     * there is dropped, unlike the LEFT JOIN in RestockDao.getUsedStores.
     */
    @Query("SELECT * FROM store WHERE name IN (SELECT DISTINCT store FROM restock UNION ALL SELECT DISTINCT store FROM destock)")
    fun getUsedStores(): List<Store>
}
