package com.jalvivio.yipandian

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Base of the tests that work as a user from MainActivity: a fresh process, the sign-in stand-in, and
 * home() to accept the agreement, log in and reach the home grid.
 */
abstract class AppTest {
    lateinit var signIn: SignIn
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val nav: NavController get() = Navigation.findNavController(activity, R.id.fragment)

    @Before
    fun startProcess() {
        freshProcess()
        signIn = SignIn()
    }

    @After
    fun endProcess() {
        if (::controller.isInitialized) closeActivity(controller)
        signIn.stop()
    }

    fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** A view of the dialog on top. */
    fun <T : android.view.View> dialogView(id: Int): T = shownDialog()!!.findViewById(id)

    /** First start to the home grid: agreement accepted, logged in with the code the stand-in sent. */
    fun home(account: String = "13800000000") {
        acceptAgreement()
        login(account)
        settle()
    }

    /** First start up to the login screen. */
    fun acceptAgreement() {
        launch()
        waitFor { shownDialog() != null }
        dialogView<Button>(R.id.buttonOK).performClick()
        waitForScreen<com.jalvivio.yipandian.view.start.LoginFragment>(activity)
    }

    /** From the login screen: a code requested for the account, then logged in with it. */
    fun login(account: String = "13800000000") {
        activity.findViewById<EditText>(R.id.editTextUserAccount).setText(account)
        activity.findViewById<Button>(R.id.buttonRequestVerifyCode).performClick()
        waitFor { signIn.codeFor(account) != null }
        activity.findViewById<EditText>(R.id.editTextVerifyCode).setText(signIn.codeFor(account))
        activity.findViewById<Button>(R.id.buttonCommit).performClick()
        waitForScreen<com.jalvivio.yipandian.view.HomeFragment>(activity)
    }

    /** Taps home's tile at index (0 collect, 1 inventory, 2 stock, 3 restock, 4 destock, 5 product query,
     * 6 scan, 7 scanner, 8 filter, 9 backup, 10 about, 11 help) and waits for the screen it opens. */
    inline fun <reified T : Fragment> openTile(index: Int): T {
        val tiles = waitForScreen<com.jalvivio.yipandian.view.HomeFragment>(activity).requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        tiles.measure(0, 0); tiles.layout(0, 0, 1080, 4000)
        tiles.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        val screen = waitForScreen<T>(activity)
        settle()
        return screen
    }

    /** A turned screen: the activity is made anew, and the open dialog, which the system cannot rebuild, is gone. */
    fun turnScreen() {
        controller.recreate(); settle()
        assertEquals(null, shownDialog())
    }

    /** A view of the screen shown now. */
    fun <T : android.view.View> view(id: Int): T = screen(activity)!!.requireView().findViewById(id)

    fun text(id: Int): String = view<TextView>(id).text.toString()

    /** Taps an item of the toolbar menu of the screen shown now. */
    fun menu(id: Int) = view<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
}
