/*
 * Runs the app in Robolectric and prints what its first screen shows. start resolves the launcher
 * activity from the package's launch intent and builds it through setup. It then idles the main
 * looper until the episodes list has rows or 15 seconds pass. The list is laid out at a fixed size
 * so its rows are bound, and texts gathers the visible, non-blank text of each view tree printed.
 */
package com.ixmelia.anime

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start, not a test (README: ./start.sh). Robolectric plays the device: it creates
 * ApplicationClass from the manifest, the launcher activity is started from the launch intent, the
 * first screen loads from the API address in -Danime.api.url, and what the screen shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get() as AppCompatActivity

        val list = activity.findViewById<RecyclerView>(R.id.episodes_recyclerview)
        val deadline = System.currentTimeMillis() + 15_000
        // If the deadline passes, the loop ends with an empty list and the printout shows zero
        // rows.
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The list is sized 1080 by 4000 pixels, and only rows fitting that height are created, so
        // childCount can be below itemCount.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        println("== ${context.getString(R.string.app_name)} (${context.javaClass.simpleName}) ==")
        println("OneSignal initialised: ${com.onesignal.OneSignal.isInitialized}")
        println("Toolbar: ${activity.supportActionBar?.title}")
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        println("Drawer: " + (0 until menu.size()).joinToString(", ") { menu.getItem(it).title.toString() })
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("Dialog: " + texts(it.window!!.decorView).joinToString(" | "))
        }
        println("Rows (${list.adapter?.itemCount ?: 0}):")
        for (i in 0 until list.childCount) println("  " + texts(list.getChildAt(i)).joinToString(" | "))
    }

    /**
     * Walks the view tree depth-first in child order; isShown drops a TextView hidden by itself or
     * by any ancestor.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
