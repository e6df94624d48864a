/*
 * Connects the product and field repositories to the UI for an Android screen that records
 * products by barcode. Each operation launches a coroutine in GlobalScope, calls the repository
 * and reports back through a callback that runs on that background coroutine rather than the main
 * thread. The product list comes straight from the repository as LiveData, and looked-up product
 * details are published through postValue. Inserts and updates first pass through checkRepeat,
 * which splits a batch into accepted products and duplicate barcodes.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Field
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.data.repository.FieldRepository
import com.jalvivio.yipandian.data.repository.ProductRepository
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.ProductSettings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProductViewModel(private val context: Application) : AndroidViewModel(context) {
    private val productRepository = ProductRepository(context)
    private val fieldRepository = FieldRepository(context)
    /**
     * Obtained once when the view model is built, so observers keep getting repository updates
     * without any further calls here.
     */
    val productsLive: LiveData<List<Product>> = productRepository.getAllProductsLive()
    private val _barcodeLive = MutableLiveData<Barcode>()
    private val _productInfoLive = MutableLiveData<List<Pair<String, String>>>()

    enum class CheckMode(value: Int) {
        New(0),//新产品录入时不能重名
        Modify(1)//其他情况下可以与自身重名
    }

    /**
     * Assigned only inside the getSettings coroutine, so reading it before that coroutine finishes
     * throws UninitializedPropertyAccessException.
     */
    lateinit var settings: ProductSettings
        private set

    /**
     * Returns the same object as barcodeLive, so a value set through this property reaches
     * observers of barcodeLive.
     */
    val mutableBarcodeLive: MutableLiveData<Barcode>
        get() = _barcodeLive


    val mutableProductInfoLive: MutableLiveData<List<Pair<String, String>>>
        get() = _productInfoLive


    val barcodeLive: LiveData<Barcode>
        get() = _barcodeLive

    val productInfoLive: LiveData<List<Pair<String, String>>>
        get() = _productInfoLive

    /**
     * The loaded settings are cached in the settings field before the callback runs, so the
     * callback can also read that field.
     */
    fun getSettings(action: (ProductSettings) -> Unit) {
        GlobalScope.launch {
            settings = productRepository.getSettings()
            action(settings)
        }
    }

    fun updateSettings(settings: ProductSettings, action: () -> Unit) {
        GlobalScope.launch {
            productRepository.updateSettings(settings)
            action()
        }
    }

    fun getTotalRecordCount(action: (Int) -> Unit) {
        GlobalScope.launch {
            val count = productRepository.totalRecordCount
            action(count)
        }
    }

    fun getFieldCount(action: (Int) -> Unit) {
        GlobalScope.launch {
            val count = fieldRepository.getFieldCount()
            action(count)
        }
    }

    /**
     * 新增产品，成功时调用successAction；有重复产品时调用failAction
     */
    fun insertProducts(
        ignoreRepeat: Boolean,
        vararg products: Product,
        successAction: () -> Unit,
        failAction: (String) -> Unit
    ) {
        GlobalScope.launch {

            // Duplicates are filtered out even when ignoreRepeat is true, so forcing the insert
            // stores only the accepted products and silently drops the rest.
            val (repeat, desc, filteredProducts) = checkRepeat(CheckMode.New, *products)

            // failAction gets the localized message listing every rejected barcode, and nothing is
            // inserted.
            if (!ignoreRepeat && repeat) {
                failAction(desc)
            } else {
                productRepository.insertProducts(* filteredProducts.toTypedArray())
                successAction()
            }
        }
    }

    fun updateProducts(
        ignoreRepeat: Boolean,
        vararg products: Product,
        successAction: () -> Unit,
        failAction: (String) -> Unit
    ) {
        GlobalScope.launch {

            // Modify mode compares the batch only with itself and not with the database, so an
            // edited product may keep the barcode it already has.
            val (repeat, desc, filteredProducts) = checkRepeat(CheckMode.Modify, *products)

            if (!ignoreRepeat && repeat) {
                failAction(desc)
            } else {
                productRepository.updateProducts(* filteredProducts.toTypedArray())
                successAction()
            }
        }
    }

    /**
     * 检查数组中是否有重名的产品
     *
     * return:Triple<Boolean, String, List<Product>>
     * first:true-有重复；false-无重复；
     * second:描述信息
     * third:无重复的product列表
     */
    private fun checkRepeat(mode: CheckMode, vararg products: Product): Triple<Boolean, String, List<Product>> {
        // Example in New mode with barcodes A, B, A where B is already stored: the first A is
        // accepted, B is rejected from the database check and the second A is rejected as a batch
        // duplicate. The result is true, "name_repeat:B, A" and the list [A].
        var contains: Boolean
        //重复产品的条码
        val repeatList = ArrayList<String>()

        val finalProducts: List<Product>//无重复的

        val noRepeatList = ArrayList<Product>()

        if (mode == CheckMode.New) {
            contains = false
            products.forEach {

                // Issues one repository lookup per product, and this runs on the caller's
                // background coroutine.
                val product = productRepository.getProduct(it.barcode)
                if (product == null) {//数据库中不存在

                    // Only the first product with a given barcode is kept, and each later copy
                    // adds that barcode to repeatList again.
                    if (noRepeatList.firstOrNull { p -> p.barcode == it.barcode } == null) {
                        //非重复的列表
                        noRepeatList.add(it)

                    } else {
                        repeatList.add(it.barcode)
                        contains = true
                    }

                } else {
                    repeatList.add(product.barcode)
                    contains = true
                }
            }
            finalProducts = noRepeatList
        } else {//修改模式
            contains = false

            products.forEach {

                // The first accepted product with the same barcode wins, and later ones are
                // reported rather than merged.
                val oldProduct = noRepeatList.firstOrNull { p -> p.barcode == it.barcode }
                if (noRepeatList.firstOrNull { p -> p.barcode == it.barcode } == null) {
                    //非重复的列表
                    noRepeatList.add(it)

                } else {
                    repeatList.add(oldProduct!!.barcode)
                    contains = true
                }
            }
            finalProducts = noRepeatList
        }

        // The repeated barcodes are joined with ", " after the localized label.
        return Triple(
            contains,
            context.getString(R.string.name_repeat) + ":" + repeatList.joinToString(),
            finalProducts
        )
    }

    fun deleteProducts(products: Array<Product>, show: (String) -> Unit) {
        GlobalScope.launch {
            // The callback receives the localized success text once the repository call returns.
            productRepository.deleteProducts(* products)
            show(context.getString(R.string.delete_success))
        }
    }

    fun clearAllRecords(action: () -> Unit) {
        GlobalScope.launch {
            productRepository.deleteAllProducts()
            action()
        }
    }

    fun getProductKeyValues(barcode: String, createAction: () -> Unit) {
        GlobalScope.launch {
            // Reads fresh settings instead of the cached field, so this works even when
            // getSettings was never called.
            val settings = productRepository.getSettings()
            val product = productRepository.getProduct(barcode)

            // If the product is unknown, an empty list is posted so no earlier product stays on
            // screen, and the callback runs only when creation is allowed.
            if (product == null) {
                _productInfoLive.postValue(listOf())
                //未录入,判断是否允许用条码创建产品
                if (settings.createProductWithBarcode) {
                    createAction()
                }

            } else {
                // The localized barcode label is passed in so the displayed pairs use the current
                // language.
                val list = product.toPairs(context.getString(R.string.barcode))
                _productInfoLive.postValue(list)
            }
        }
    }


    fun getAllProductFields(action: (List<Field>) -> Unit) {
        GlobalScope.launch {
            val fields = fieldRepository.getAllFields()
            // The callback receives the full field list on the background coroutine.
            action(fields)
        }
    }
}
