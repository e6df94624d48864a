/*
 * Bundles a name resource, icon resource and navigation target for one entry.
 */
package com.jalvivio.yipandian.models

import androidx.navigation.NavDirections

class Function(val nameResId: Int, val iconResId: Int, val directions: NavDirections)
