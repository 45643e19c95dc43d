/*
 * Installs helper packages in Robolectric's package manager, starts the main screen, and checks
 * the tools list's item types and the intents the screen starts. install registers a package and
 * one activity, optionally with a launcher filter. started consumes the next recorded start.
 * position round-trips the extras through a Parcel so ViewPosition is read as another process
 * would. Each test drains the starts from launch first, so started() returns only what the tapped
 * control started.
 */
package com.obnetec.whiteboard.ui

import com.obnetec.testing.ActionMenu
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Parcel
import androidx.recyclerview.widget.RecyclerView
import com.dorrivan.urecord.ViewPosition
import com.obnetec.umind.cut.CutBroadcastReceiver
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.windows.tools.ToolsItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The tools list offers the helper apps that are installed, and the
 * screen starts them (the annotation and recorder apps with the toolbar's position as a
 * ViewPosition parcel); the screenshot broadcast reaches the screen's cut receiver.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class HelperAppsTest {

    /**
     * The one application shared by install, started and the broadcast; its shadow records started
     * activities and registered receivers.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** An app on the panel, with the activity the screen starts in it. */
    private fun install(packageName: String, activity: String, launcher: Boolean = false) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { this.packageName = packageName })
        val component = ComponentName(packageName, activity)
        // IfNotPresent keeps a repeated install from adding the component twice.
        pm.addActivityIfNotPresent(component)
        // Only the two launcher-style helpers get a MAIN/LAUNCHER filter; the annotation and
        // recorder apps are reached by explicit component.
        if (launcher) {
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /** The parcel as the other app reads it. */
    private fun Intent.position(): ViewPosition {
        val parcel = Parcel.obtain()
        // Writing and re-reading the extras makes the check go through ViewPosition's parcel code,
        // not the object already in memory.
        extras!!.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // Without this class loader the bundle could not rebuild ViewPosition when it is read.
        val bundle = android.os.Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = ViewPosition::class.java.classLoader }
        parcel.recycle()
        return bundle.getParcelable("FROMOUTSIDESTART", ViewPosition::class.java)!!
    }

    @Test
    fun installedHelpersAreListedAndStarted() {
        install("com.dazzleviewtech.spotlight", "com.dazzleviewtech.spotlight.Spotlight", launcher = true)
        install("com.dorrivan.ucut", "com.dorrivan.ucut.Cut", launcher = true)
        install("com.dorrivan.annotation.v3588", "com.dorrivan.annotation.MainActivity")
        install("com.dorrivan.urecord.v100", "com.dorrivan.urecord.MainActivity")
        val activity = MainScreen.start()
        // Empties the starts queued while the screen launched.
        while (shadowOf(app).nextStartedActivity != null) continue
        val menu = activity.binding.mainSwitchMenu

        MainScreen.click(menu.findViewById(R.id.ll_tools))
        val list = MainScreen.popup().contentView.findViewById<RecyclerView>(R.id.recyclerView)!!
        val adapter = list.adapter as ToolsItemAdapter
        // Compared with the second test, type 10 appears only when the helpers are installed.
        assertEquals(listOf(0, 1, 2, 3, 10, 11, 19), adapter.currentList.map { it.type })

        // Position 4 in the list above is type 10, which starts the spotlight activity.
        ActionMenu.pick(MainScreen.popup(), R.id.recyclerView, 4)
        MainScreen.idle()
        assertEquals("com.dazzleviewtech.spotlight.Spotlight", started().component!!.className)

        // The annotation app opens beside the toolbar, told where the toolbar's right edge is.
        MainScreen.click(menu.findViewById(R.id.ll_tools))
        // Position 6 is type 19, the annotation app.
        ActionMenu.pick(MainScreen.popup(), R.id.recyclerView, 6)
        MainScreen.idle()
        val toolbar = activity.binding.mainToolsMenu
        // Expected x is the toolbar's right edge. Expected y centres the main flow in the toolbar:
        // for a toolbar at y 100, 500 high, with a 300-high flow, y is 100 + 100 = 200.
        val position = ViewPosition(
            app.packageName, (toolbar.x + toolbar.width).toInt(),
            toolbar.y.toInt() + (toolbar.height - toolbar.getMainFlow().height) / 2, 1, 1
        )
        val annotation = started()
        assertEquals(ComponentName("com.dorrivan.annotation.v3588", "com.dorrivan.annotation.MainActivity"), annotation.component)
        // Relies on ViewPosition's equals to compare every field.
        assertEquals(position, annotation.position())

        MainScreen.click(menu.findViewById(R.id.ll_record))
        val recorder = started()
        assertEquals(ComponentName("com.dorrivan.urecord.v100", "com.dorrivan.urecord.MainActivity"), recorder.component)
        // The recorder gets the same position as the annotation app.
        assertEquals(position, recorder.position())

        MainScreen.click(menu.findViewById(R.id.ll_cut))
        // Only the package is checked for the cut app.
        assertEquals("com.dorrivan.ucut", started().component!!.packageName)

        // The screenshot broadcast is taken by the receiver the screen registers while in front.
        val cut = Intent("com.obnetec.umind.cut")
        assertTrue(shadowOf(app).getReceiversForIntent(cut).any { it is CutBroadcastReceiver })
        // Nothing is asserted after delivery; the test passes as long as handling the broadcast
        // does not throw.
        app.sendBroadcast(cut)
        MainScreen.idle()
    }

    @Test
    fun withoutHelpersTheToolsListHoldsTheBoardsOwnTools() {
        val activity = MainScreen.start()
        while (shadowOf(app).nextStartedActivity != null) continue
        val menu = activity.binding.mainSwitchMenu
        MainScreen.click(menu.findViewById(R.id.ll_tools))
        val list = MainScreen.popup().contentView.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(listOf(0, 1, 2, 3, 11, 19), (list.adapter as ToolsItemAdapter).currentList.map { it.type })
        // No recorder on the panel, nor its stand-by app: the record button starts nothing.
        MainScreen.click(menu.findViewById(R.id.ll_record))
        // With no recorder package installed, the record tap records no start at all.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
