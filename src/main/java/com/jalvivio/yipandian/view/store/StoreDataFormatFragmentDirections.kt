/*
 * Provides the global scanner action from the destock graph, the only move this data format screen
 * exposes.
 */
package com.jalvivio.yipandian.view.store

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationDestockDirections

/**
 * 数据格式设置
 */
class StoreDataFormatFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationDestockDirections.actionGlobalScannerFragment()
    }
}
