package com.jalvivio.yipandian

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: launches MainActivity under Robolectric as the launcher would, lets its
 * first screen come up and prints what it shows. Not part of the test run (see the pom's surefire excludes).
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(10_000) { screenTexts(activity).size > 1 }
        println("=== YiPanDian: the first screen ===")
        screenTexts(activity).forEach { println(it) }
    }
}
