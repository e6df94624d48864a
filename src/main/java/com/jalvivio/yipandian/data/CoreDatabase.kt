/*
 * Declares the Room database with eleven entity tables and one lazily built, process-wide
 * instance. getInstance creates it under a lock from the application context. When the database
 * file is first created, PresetDataCallback inserts a default store and a barcode field. Room
 * generates the implementations of the abstract DAO properties.
 */
package com.jalvivio.yipandian.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.dao.CollectDao
import com.jalvivio.yipandian.data.dao.DestockDao
import com.jalvivio.yipandian.data.dao.FieldDao
import com.jalvivio.yipandian.data.dao.FilterDao
import com.jalvivio.yipandian.data.dao.InventoryDao
import com.jalvivio.yipandian.data.dao.ProductDao
import com.jalvivio.yipandian.data.dao.RestockDao
import com.jalvivio.yipandian.data.dao.SettingsDao
import com.jalvivio.yipandian.data.dao.StockDao
import com.jalvivio.yipandian.data.dao.StoreDao
import com.jalvivio.yipandian.data.entity.Collect
import com.jalvivio.yipandian.data.entity.Destock
import com.jalvivio.yipandian.data.entity.Field
import com.jalvivio.yipandian.data.entity.Inventory
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.data.entity.Restock
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.data.entity.filter.FilterProject
import com.jalvivio.yipandian.data.entity.filter.FilterRuleContains
import com.jalvivio.yipandian.data.entity.filter.FilterRuleEqual
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(
    entities = [
        Settings::class, Field::class, Product::class, Store::class, Collect::class,
        Inventory::class, Restock::class, Destock::class, FilterProject::class,
        FilterRuleEqual::class, FilterRuleContains::class
    ],
    exportSchema = false,
    version = 1
)
abstract class CoreDatabase : RoomDatabase() {

    companion object {
        /**
         * Stays null until the first call to getInstance, then holds the same object for every
         * later caller.
         */
        private var instance: CoreDatabase? = null
        private const val DatabaseName = "YiPanDian.db"

        /**
         * The lock is the companion object, so two threads cannot both see null and build two
         * databases.
         */
        @Synchronized
        fun getInstance(context: Context): CoreDatabase {
            if (instance == null) {
                // The application context keeps the shared instance from holding on to an
                // Activity.
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    CoreDatabase::class.java,
                    DatabaseName
                ).addCallback(PresetDataCallback(context.applicationContext)).build()
            }
            return instance!!
        }
    }

    abstract val settingsDao: SettingsDao
    abstract val fieldDao: FieldDao
    abstract val productDao: ProductDao
    abstract val storeDao: StoreDao
    abstract val collectDao: CollectDao
    abstract val inventoryDao: InventoryDao
    abstract val restockDao: RestockDao
    abstract val destockDao: DestockDao
    abstract val filterDao: FilterDao
    abstract val stockDao: StockDao

    class PresetDataCallback(val context: Context) : Callback() {
        /**
         * Room calls this only when the database file is first created, not each time it is
         * opened, so the preset rows are inserted once per install.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            insertPresetData()
        }

        private fun insertPresetData() {
            // Room opens the database lazily on first use, after build() has returned and been
            // stored, so this call returns the existing instance instead of building another.
            val database = getInstance(context)
            val storeDao = database.storeDao
            val fieldDao = database.fieldDao
            // The inserts run in a GlobalScope coroutine, so onCreate returns before they finish,
            // and the first query may still see empty tables.
            GlobalScope.launch {
                storeDao.insertStores(
                    Store(0, context.getString(R.string.default_store))
                )
                fieldDao.insertFields(
                    Field(0, context.getString(R.string.barcode), true)
                )
            }
        }
    }
}
