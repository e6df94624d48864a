package com.jalvivio.yipandian

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper until cond holds (background work such as DataStore, Room and Volley may take a while). */
fun waitFor(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}

/** Lets queued work run for a while (a screen loading its settings, a write finishing). */
fun settle(ms: Long = 300) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
}

/** The visible texts and buttons of the activity and of the dialogs shown over it, in view order. */
fun screenTexts(activity: Activity): List<String> {
    val roots = mutableListOf(activity.window.decorView)
    ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { roots.add(it.window!!.decorView) }
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        when (v) {
            is Button -> out.add("[${v.text}]")
            is TextView -> if (v.text.isNotBlank()) out.add(v.text.toString())
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    roots.forEach { walk(it) }
    return out
}

/** The sign-in stand-in on loopback, with the app pointed at it; the codes it "texts" are read from its output. */
class SignIn(versionName: String = "1.0", versionCode: Int = 1) {
    private val printed = java.io.ByteArrayOutputStream()
    val stub = signin.SignInStub(0, versionName, versionCode, java.io.PrintStream(printed, true))

    init {
        stub.start()
        System.setProperty("yipandian.api.url", "http://127.0.0.1:${stub.port}/api/")
    }

    fun codeFor(account: String): String? =
        Regex("verification code for $account: (\\d{6})").findAll(printed.toString()).lastOrNull()?.groupValues?.get(1)

    fun stop() {
        stub.stop()
        System.clearProperty("yipandian.api.url")
    }
}

/** The dialog on top, if one is showing. */
fun shownDialog(): android.app.Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

/**
 * Robolectric runs every test in one process, where a device starts a new one: the app's process-wide
 * singletons (the Room database, the "settings" DataStore, the ViewModel factory holding the Application, the
 * FileProvider's folders) are
 * dropped so that each test starts on empty data.
 */
fun freshProcess() {
    // work the last test left queued (a DataStore edit, a Room write) finishes first, on its own data
    settle(500)
    com.jalvivio.yipandian.data.CoreDatabase::class.java.getDeclaredField("instance").apply {
        isAccessible = true
        (get(null) as? androidx.room.RoomDatabase)?.close()
        set(null, null)
    }
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .get(null) as MutableMap<*, *>).clear()
    androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
    val delegate = Class.forName("com.jalvivio.yipandian.viewmodels.LoginViewModelKt")
        .getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
}

/** Ends the activity as the system would, after its queued work: its ViewModels and their coroutines go with it. */
fun closeActivity(controller: org.robolectric.android.controller.ActivityController<*>) {
    settle()
    controller.pause().stop().destroy()
}

/** The screen the navigation host shows now. */
fun screen(activity: androidx.fragment.app.FragmentActivity): androidx.fragment.app.Fragment? =
    (activity.supportFragmentManager.findFragmentById(R.id.fragment) as androidx.navigation.fragment.NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

/** Waits until the host shows a T with its view, and returns it. */
inline fun <reified T : androidx.fragment.app.Fragment> waitForScreen(activity: androidx.fragment.app.FragmentActivity): T {
    waitFor { screen(activity) is T && screen(activity)!!.view != null }
    return screen(activity) as T
}

/** Room refuses the main thread, where the tests run: f runs on a worker and its result or failure comes back. */
fun <T> bg(f: () -> T): T {
    var r: Result<T>? = null
    Thread { r = runCatching(f) }.apply { start(); join() }
    return r!!.getOrThrow()
}

/** GreenMail on loopback as the SSL mail server, with the account the app signs in with, the app pointed at it
 * (host setting and mail.smtp.port). Its certificate, made once by the JDK's keytool, names 127.0.0.1, and the
 * app trusts it for that host alone. */
fun startMail(): com.icegreen.greenmail.util.GreenMail {
    val keystore = java.io.File(System.getProperty("java.io.tmpdir"), "yipandian-mail-127.0.0.1.p12")
    if (!keystore.exists()) check(ProcessBuilder(java.io.File(System.getProperty("java.home"), "bin/keytool").path,
        "-genkeypair", "-keystore", keystore.path, "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "greenmail",
        "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "3650").inheritIO().start().waitFor() == 0)
    System.setProperty("greenmail.tls.keystore.file", keystore.path)
    System.setProperty("greenmail.tls.keystore.password", "changeit")
    System.setProperty("mail.smtp.ssl.trust", "127.0.0.1")
    val mail = com.icegreen.greenmail.util.GreenMail(com.icegreen.greenmail.util.ServerSetupTest.SMTPS.dynamicPort())
    mail.start()
    mail.setUser("sender@mail.example", "YOUR_SMTP_AUTH_CODE")
    System.setProperty("yipandian.smtp.host", "127.0.0.1")
    System.setProperty("mail.smtp.port", mail.smtps.port.toString())
    return mail
}
