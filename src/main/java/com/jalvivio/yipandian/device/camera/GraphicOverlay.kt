package com.jalvivio.yipandian.device.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The view laid over the camera preview; it draws nothing of its own.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs)
