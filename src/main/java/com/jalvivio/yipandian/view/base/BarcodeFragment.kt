/*
 * Routes barcodes from three sources into the subclass's barcode LiveData: the activity-shared
 * barcode view model, the activity-shared Bluetooth scanner view model and a manual-entry dialog.
 * The camera path first checks the CAMERA permission, then adds CameraScanFragment to the back
 * stack. Count dialogs edit a barcode and post the result back to the same LiveData. Creating a
 * product loads all Fields, turns them into dialog inputs with the barcode prefilled, and saves
 * the answers as JSON. When the product is saved, its pairs go to the optional product-pairs
 * LiveData.
 */
package com.jalvivio.yipandian.view.base

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Field
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.dialog.Input
import com.jalvivio.yipandian.dialog.InputBarcodeCountDialog
import com.jalvivio.yipandian.dialog.InputDialog
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TextInput
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.ScannerType
import com.jalvivio.yipandian.models.UpdateCountMode
import com.jalvivio.yipandian.utils.ExtensionClass.now
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.utils.Json
import com.jalvivio.yipandian.view.CameraScanFragment
import com.jalvivio.yipandian.viewmodels.BarcodeViewModel
import com.jalvivio.yipandian.viewmodels.ProductViewModel
import com.jalvivio.yipandian.viewmodels.ScannerViewModel

/* 处理条码的 Fragment, 把持条码的输入、管理, 有添加条码数量和创建物品的能力 */
abstract class BarcodeFragment : Fragment() {

    /**
     * May return null, in which case a newly created product's field pairs are not published
     * anywhere.
     */
    abstract fun requireProductPairsLive(): MutableLiveData<List<Pair<String, String>>>?

    abstract fun requireBarcodeLive(): MutableLiveData<Barcode>

    /* ==== 条码扫描 ==== */
    private val barcodeViewModel: BarcodeViewModel by activityViewModels()

    /* ==== 物品[Product] ==== */
    private val productViewModel: ProductViewModel by activityViewModels()

    /* ==== 蓝牙扫码枪 ==== */
    private val scannerViewModel: ScannerViewModel by activityViewModels()

    /**
     * Skips null or empty barcodes, so the null written back on the next line does not trigger a
     * second pass.
     */
    private val barcodeObserver = Observer<Barcode> { barcode -> // 条码数据回调
        if (barcode == null || barcode.isEmpty) return@Observer
        // The view model is activity-scoped and keeps its last value, so without clearing it a
        // recreated view would observe and post the same barcode again.
        barcodeViewModel.setBarcode(null) // 置空, 同一条码只处理一次
        requireBarcodeLive().postValue(barcode)
    }

    /**
     * Button labels for the count dialog; subclasses may override the default OK/Cancel pair.
     */
    open fun requireInputBarcodeCountDialogButtonPair(): Pair<String, String> =
        Pair(getString(R.string.ok), getString(R.string.cancel))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so the observer is removed with the view and not stacked on
        // each onViewCreated.
        barcodeViewModel.barcodeLive.observe(viewLifecycleOwner, barcodeObserver)
        setBleScanner()
    }

    /* ==== Click listener ===== */
    val cameraClickListener = View.OnClickListener {
        if (ContextCompat.checkSelfPermission(requireContext(), CAMERA) == PackageManager.PERMISSION_GRANTED) { // 检查并请求相机使用权限
            parentFragmentManager.beginTransaction().add(R.id.fragment, CameraScanFragment())
                .addToBackStack(null).commit()
        } else {
            // True after an earlier denial, so the user is shown an explanation and asked to
            // authorize before the system prompt is launched again.
            if (shouldShowRequestPermissionRationale(CAMERA)) {
                OKCancelDialog(
                    getString(R.string.tips), getString(R.string.camera_permission_deny),
                    getString(R.string.authorize), getString(R.string.give_up)
                ) { result ->
                    if (result == true) requestPermissionLauncher.launch(CAMERA)
                }.show(parentFragmentManager, tag)
            } else {
                requestPermissionLauncher.launch(CAMERA)
            }
        }
    }

    /**
     * Registered as a property initializer, which runs before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            if (result) {
                parentFragmentManager.beginTransaction().add(R.id.fragment, CameraScanFragment())
                    .addToBackStack(null).commit()
            } else {
                showTips(R.string.tips, R.string.permission_denied)
            }
        }


    /**
     * A typed barcode becomes a Barcode with count 1, mode Add and ScannerType.Unknown; the
     * callback always returns a true result with an empty message.
     */
    val barcodeClickListener = View.OnClickListener { // 手动录入条码
        val title = getString(R.string.input_barcode)
        val inputs = listOf(TextInput(getString(R.string.barcode), "", true, true, InputType.TYPE_CLASS_TEXT))
        val dialog = InputDialog(title, inputs) {
            val barcode = Barcode(
                inputs[0].value.toString(), 1, UpdateCountMode.Add, now,
                ScannerType.Unknown, "", true
            )
            requireBarcodeLive().postValue(barcode)
            Pair(true, "")
        }
        dialog.show(parentFragmentManager, tag)
    }

    val barcodeCountClickListener = View.OnClickListener { // 手动设置 Barcode 增减数量
        showInputBarcodeCountDialog(Barcode.default(requireContext()))
    }

    val bleScannerClickListener = View.OnClickListener {
        findNavController().navigate(R.id.action_global_scannerFragment)
    }

    val countClickListener = View.OnClickListener { // 点击条码数量弹出条码加减数量 对话框
        // Falls back to the default barcode when the subclass has not received one yet.
        val barcode = requireBarcodeLive().value ?: Barcode.default(requireContext())
        showInputBarcodeCountDialog(barcode)
    }


    fun showInputBarcodeCountDialog(barcode: Barcode) { // 展示设置 Barcode 为特定数量对话框
        InputBarcodeCountDialog(
            barcode,
            requireInputBarcodeCountDialogButtonPair()
        ) { requireBarcodeLive().postValue(it) }
            .show(parentFragmentManager, tag)
    }

    /**
     * Runs asynchronously through the view model callback; no dialog appears when fewer than two
     * Fields exist.
     */
    fun showCreateProductDialog(barcode: String) { // 建立商品对话框
        productViewModel.getAllProductFields { list: List<Field> -> // 获取所有 Fields
            val inputs = getProductFieldInputs(barcode, list) // 将 Fields 转化为 Inputs

            if (inputs.isEmpty()) return@getAllProductFields // Fields <= 1 时返回
            // Fields > 1 时弹出创建商品对话框
            InputDialog(getString(R.string.create_product), inputs) {
                var result = true
                var message = ""

                // The product barcode is read from the first input, following the order of the
                // Fields list.
                val productBarcode: String = inputs[0].value.toString()

                // Every input is stored under its key, then serialized as the product's JSON info;
                // id 0L is passed to the insert.
                val info = mutableMapOf<String, String>()
                inputs.forEach {
                    info[it.key] = it.value.toString()
                }
                val product = Product(0L, productBarcode, Json.toJson(info))
                // failAction overwrites result and message with false and the error text that the
                // dialog callback returns.
                productViewModel.insertProducts(true, product, successAction = {
                    // 发布新商品的字段对
                    val pairs = product.toPairs(getString(R.string.barcode))
                    requireProductPairsLive()?.postValue(pairs)
                }, failAction = {
                    result = false
                    message = it
                })
                return@InputDialog Pair(result, message)
            }.show(parentFragmentManager, tag)
        }
    }

    private fun getProductFieldInputs(
        barcode: String, fields: List<Field>
    ): List<Input> { // 将 Fields 转换成 Inputs 以询问创建商品细节
        val inputs = mutableListOf<Input>()
        // For example, a Fields list of size 1 shows the warning tip and returns an empty list,
        // which showCreateProductDialog treats as a signal to stop.
        if (fields.size <= 1) {
            showTips(R.string.tips, R.string.less_field_warning)
            return inputs
        }
        fields.forEach {
            inputs.add(TextInput(it.label, "", true, it.require, InputType.TYPE_CLASS_TEXT))
        } // 将 Fields 转化为 Inputs
        // first throws NoSuchElementException if no input's key equals the localized "barcode"
        // string.
        inputs.first { it.key == getString(R.string.barcode) }.value = barcode // 填入条码
        return inputs
    }

    /**
     * Mirrors barcodeObserver for the Bluetooth scanner: it ignores empty values, clears the
     * shared value so each scan is handled once, and forwards it.
     */
    private fun setBleScanner() {
        scannerViewModel.barcode.observe(viewLifecycleOwner, label@{
            if (it == null || it.isEmpty) return@label
            scannerViewModel.setBarcode(null)
            requireBarcodeLive().postValue(it)
        })
    }
}
