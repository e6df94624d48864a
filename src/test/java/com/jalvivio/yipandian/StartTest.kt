/*
 * Covers the start path: the agreement dialog on first launch and its link to a rendered document,
 * then the login screen's code request and commit against signIn. It also covers later starts,
 * both with a valid session and with an unreachable service. Finally it covers the home grid's
 * twelve tiles, the About screen, and the offer of a newer version. Most tests begin through
 * launch(), acceptAgreement() or home(), each taking the app a step further. The failure test
 * stops signIn and points the API URL property elsewhere before launching.
 */
package com.jalvivio.yipandian

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs 1-7: agreement, documents, verification code, login, later starts, home and about. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    /**
     * OK on the first-start dialog must lead to the login screen.
     */
    @Test
    fun firstStartShowsTheAgreementAndOkOpensLogin() {
        launch()
        waitFor { shownDialog() != null }
        assertTrue(dialogView<TextView>(R.id.textViewContent).text.isNotBlank())
        dialogView<TextView>(R.id.buttonOK).performClick()
        waitFor { nav.currentDestination?.id == R.id.loginFragment }
        // the start screen stops watching the agreement with its view: a later change shows nothing over login
        androidx.lifecycle.ViewModelProvider(activity)[com.jalvivio.yipandian.viewmodels.LoginViewModel::class.java]
            .setAcceptUserAgreement(false)
        // Lets the posted agreement change run before checking that no dialog appeared.
        settle()
        assertEquals(null, shownDialog())
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
    }

    @Test
    fun cancellingTheAgreementClosesTheApp() {
        // Cancel finishes the activity instead of moving on.
        launch()
        waitFor { shownDialog() != null }
        dialogView<TextView>(R.id.buttonCancel).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun agreementLinkOpensTheRenderedDocument() {
        launch()
        waitFor { shownDialog() != null }
        // The privacy link opens the markdown screen with that title. Its body must have no
        // heading marks left, so the markdown was rendered rather than shown raw.
        dialogView<TextView>(R.id.tvPrivacyPolicy).performClick()
        waitFor { nav.currentDestination?.id == R.id.markDownFragment }
        assertEquals("隐私政策", activity.findViewById<TextView>(R.id.tvTitle).text)
        val content = activity.findViewById<TextView>(R.id.tvContent).text.toString()
        assertTrue(content.isNotBlank() && !content.contains("#"))
    }

    @Test
    fun verifyCodeRequestCountsDownAndEmptyAccountWarns() {
        acceptAgreement()
        val button = activity.findViewById<Button>(R.id.buttonRequestVerifyCode)
        val error = activity.findViewById<TextView>(R.id.textViewError)
        // With no account typed, the request only shows a warning.
        button.performClick()
        assertEquals(activity.getString(R.string.account_empty_warning), error.text)
        activity.findViewById<EditText>(R.id.editTextUserAccount).setText("13800000000")
        button.performClick()
        // The request reaches signIn, since a code now exists for the account, and the button
        // starts counting down from 60.
        waitFor { signIn.codeFor("13800000000") != null && button.text == "60" }
        assertFalse(button.isEnabled)
        // Moves the main looper past 60 seconds, after which the button gets its label back and is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(activity.getString(R.string.request_verify_code), button.text)
        assertTrue(button.isEnabled)
    }

    @Test
    fun wrongCodeShowsTheServiceMessageAndRightCodeOpensHome() {
        acceptAgreement()
        val commit = activity.findViewById<Button>(R.id.buttonCommit)
        val error = activity.findViewById<TextView>(R.id.textViewError)
        // Commit with empty fields shows a warning.
        commit.performClick()
        assertEquals(activity.getString(R.string.account_or_verify_code_empty_warning), error.text)
        activity.findViewById<EditText>(R.id.editTextUserAccount).setText("13800000000")
        activity.findViewById<EditText>(R.id.editTextVerifyCode).setText("000000")
        commit.performClick()
        // A wrong code brings back the service's error text, and commit stays enabled for another
        // try.
        waitFor { error.text == "验证码错误" }
        assertTrue(commit.isEnabled)
        login()
    }

    @Test
    fun laterStartGoesHomeWhileTheSessionIsValidAndAnErrorClosesTheApp() {
        // After a first sign-in, relaunching goes straight to home while the session holds.
        home()
        controller.pause().stop().destroy()
        launch()
        waitFor { nav.currentDestination?.id == R.id.homeFragment }

        controller.pause().stop().destroy()
        // Stops the service and points the API URL at an unreachable address. The session check
        // then fails, and the error dialog's button must close the app.
        signIn.stop()
        System.setProperty("yipandian.api.url", "http://127.0.0.1:1/api/")
        launch()
        waitFor { shownDialog() != null && dialogView<TextView>(R.id.button) != null }
        dialogView<TextView>(R.id.button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeOpensEveryFunctionAndAboutShowsTheVersionAndDocuments() {
        home()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Twelve tiles, one per entry in expected, in the same order.
        assertEquals(12, grid.adapter!!.itemCount)
        val expected = listOf(
            R.id.collectFragment, R.id.inventoryFragment, R.id.stockFragment, R.id.restockFragment,
            R.id.destockFragment, R.id.queryProductFragment, R.id.scanFragment, R.id.scannerFragment,
            R.id.filterFragment, R.id.backupFragment, R.id.aboutFragment, R.id.markDownFragment
        )
        // Finds the home screen's grid again on each call and lays it out tall enough to create
        // every holder. It taps the tile, then waits until the destination matches and the new
        // screen has a view.
        fun open(i: Int) {
            val tiles = waitForScreen<com.jalvivio.yipandian.view.HomeFragment>(activity).requireView()
                .findViewById<RecyclerView>(R.id.recyclerView)
            tiles.measure(0, 0); tiles.layout(0, 0, 1080, 4000)
            tiles.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            waitFor { nav.currentDestination?.id == expected[i] && screen(activity)?.view != null }
            settle()
        }
        // Opens each tile in turn, popping back to home between them.
        expected.indices.forEach { open(it); nav.popBackStack(R.id.homeFragment, false) }
        open(expected.indexOf(R.id.aboutFragment))
        val version = activity.findViewById<TextView>(R.id.tvVersion).text.toString()
        // Only checks that the version text contains 1.0.
        assertTrue(version.contains("1.0"))
        activity.findViewById<TextView>(R.id.textViewServiceAgreement).performClick()
        waitFor { nav.currentDestination?.id == R.id.markDownFragment }
    }

    @Test
    fun homeOffersANewerVersionAndDownloadsIt() {
        signIn.stop()
        signIn = SignIn("2.0", 2)
        home()
        waitFor { shownDialog()?.findViewById<TextView>(R.id.textViewContent)?.text?.contains("2.0") == true }
        dialogView<TextView>(R.id.buttonOK).performClick()
        val downloads = activity.getSystemService(android.app.DownloadManager::class.java)
        waitFor { shadowOf(downloads).requestCount == 1 }

        // an offer that comes after home is left is dropped: a request still being sent holds the
        // stand-in while home checks again and About is opened
        val held = java.net.Socket("127.0.0.1", signIn.stub.port)
        // Sends a ValidLogin request head and only the first of its two body bytes, so the request
        // stays open.
        held.getOutputStream().write("POST /api/Login/ValidLogin HTTP/1.1\r\nHost: a\r\nContent-Length: 2\r\n\r\n{".toByteArray())
        // Home is left for About, returned to, and left again while that request is still open.
        nav.navigate(R.id.aboutFragment); waitForScreen<com.jalvivio.yipandian.view.AboutFragment>(activity)
        nav.popBackStack(); waitForScreen<com.jalvivio.yipandian.view.HomeFragment>(activity); settle()
        nav.navigate(R.id.aboutFragment); waitForScreen<com.jalvivio.yipandian.view.AboutFragment>(activity)
        // Sends the last body byte and waits for the first byte of the reply. The settle then
        // gives any offer from home's check time to show.
        held.getOutputStream().write("}".toByteArray())
        held.getInputStream().read()
        settle(1500)
        // No dialog appears over About.
        assertEquals(null, shownDialog())
        held.close()
    }
}
