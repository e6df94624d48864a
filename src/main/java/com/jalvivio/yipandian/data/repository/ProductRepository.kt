/*
 * Gives callers one entry point for product rows and product settings, both from the database
 * reached through the Context. Product calls forward to the product DAO. getProductPairs adds one
 * step of its own: it looks up a product and turns it into string pairs, passing the localized
 * barcode label. Settings are one JSON string under the key Product. getSettings creates them with
 * defaults on the first read that finds nothing, and updateSettings rewrites them whole.
 */
package com.jalvivio.yipandian.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.dao.ProductDao
import com.jalvivio.yipandian.data.dao.SettingsDao
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.models.ProductSettings
import com.jalvivio.yipandian.utils.Json

class ProductRepository(val context: Context) {

    private val settingsDao: SettingsDao = CoreDatabase.getInstance(context).settingsDao
    /**
     * Both DAOs are taken once, at construction.
     */
    private val productDao: ProductDao = CoreDatabase.getInstance(context).productDao

    // region [PRODUCT]
    fun deleteAllProducts() {
        productDao.deleteAllProducts()
    }

    fun deleteProducts(vararg products: Product) {
        productDao.deleteProducts(*products)
    }

    fun getAllProducts() : List<Product> {
        return productDao.getAllProducts()
    }

    fun getAllProductsLive() : LiveData<List<Product>> {
        return productDao.getAllProductsLive()
    }

    fun getProduct(barcode: String): Product? {
        return productDao.getProduct(barcode)
    }

    fun getProductPairs(barcode: String) : List<Pair<String, String>> {
        // A barcode with no matching product yields an empty list instead of null. The localized
        // barcode label is handed to toPairs.
        return getProduct(barcode)?.toPairs(context.getString(R.string.barcode)) ?: emptyList()
    }

    /**
     * This is a computed getter, so each read runs the DAO count again, and two reads can differ
     * if rows change in between.
     */
    val totalRecordCount: Int
        get() = productDao.getTotalRecordCount()

    fun insertProducts(vararg products: Product) {
        productDao.insertProducts(*products)
    }

    fun updateProducts(vararg products: Product) {
        productDao.updateProducts(*products)
    }
    // endregion

    // region [SETTING]
    fun getSettings(): ProductSettings {
        val settingsString = settingsDao.getSettings(Product)
        val settings: ProductSettings
        // Null and empty stored strings both lead to the default path.
        if (settingsString == null || settingsString.isEmpty()) {
            // Default file name is the localized product string as of the first read, then persisted
            // as text.
            settings = ProductSettings(context.getString(R.string.product))
            // Writing the default back makes later reads deserialize it rather than build a new
            // one.
            val json = Json.toJson(settings)
            val settingsEntity =  Settings(Product, json)
            settingsDao.insertSettings(settingsEntity)
        } else {
            settings = Json.fromJson(settingsString, ProductSettings::class.java)
        }
        return settings
    }

    fun updateSettings(productSettings: ProductSettings) {
        // Serializes the full object, so the stored JSON is replaced rather than merged.
        val json = Json.toJson(productSettings)
        val settingsEntity = Settings(Product, json)
        settingsDao.updateSettings(settingsEntity)
    }
    // endregion

    companion object {
        /**
         * Both settings methods use this key, so renaming it leaves earlier stored settings
         * unread.
         */
        private const val Product = "Product"
    }
}
