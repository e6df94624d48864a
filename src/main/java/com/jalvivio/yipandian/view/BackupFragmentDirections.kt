/*
 * Forwards BackupFragment's global scanner action to NavigationCoreDirections; the private
 * constructor leaves only the companion usable.
 */
package com.jalvivio.yipandian.view

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationCoreDirections

class BackupFragmentDirections private constructor() {
    companion object {

        fun actionGlobalScannerFragment(): NavDirections =
            NavigationCoreDirections.actionGlobalScannerFragment()
    }
}
