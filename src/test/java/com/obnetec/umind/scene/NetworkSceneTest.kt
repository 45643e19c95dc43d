/*
 * Serves two scenes from a local `SceneServer` whose URL goes into the `scene.api.url` system
 * property. It then opens `SceneView` on a `Whiteboard` in a Robolectric activity marked online.
 * The test waits for the grid to list scenes, clicks the first, and draws the `Document` passed to
 * the callback. Each scene's XML is written by `SceneXMLFactory` itself, so the board reads the
 * format the program saves.
 */
package com.obnetec.umind.scene

import android.app.Activity
import android.graphics.Point
import android.graphics.RectF
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.GridView
import com.obnetec.standin.SceneServer
import com.obnetec.testing.waitUntil
import com.obnetec.umind.R
import com.obnetec.umind.scene.entity.Document
import com.obnetec.umind.scene.entity.SceneXMLFactory
import com.obnetec.umind.scene.entity.ImageView
import com.obnetec.umind.scene.entity.LineView
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.umind.view.Whiteboard
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScreenSurfaceShadow::class])
class NetworkSceneTest {
    private lateinit var server: SceneServer

    @Before
    fun startServer() {
        // "Waves" is stored with a 1280x720 resolution. The list request asks for 1920x1080, so
        // only "Forces" is expected in the grid.
        server = SceneServer()
            .scene(SceneServer.Scene(21, "Forces", xml(21, "Forces", 400)))
            .scene(SceneServer.Scene(22, "Waves", xml(22, "Waves", 300), resolution = "1280x720"))
        server.start()
        // The URL is set before any scene request, in setup.
        System.setProperty("scene.api.url", server.url)
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun sceneListedByTheServerIsPickedAndDrawnOnTheBoard() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The active network is given the internet capability before the scene view opens.
        online(activity)
        val board = Whiteboard(activity)
        activity.setContentView(board)
        var picked: Document? = null
        // The callback stores the picked document, which is awaited below.
        SceneView().show(board) { picked = it }
        // The scene grid is the content of the latest popup window the application shows.
        val grid = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<GridView>(R.id.scene_gv)!!
        waitUntil("scene list") { grid.adapter?.count?.let { it > 0 } == true }
        assertEquals(listOf("Forces"), (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as SimpleSceneInfo).title })
        // Exactly one list request had page 0, page size 50 and resolution 1920x1080.
        assertEquals(1, server.requests.count { it.contains("/client/scene_list?page=0&pageSize=50&resolution=1920x1080") })

        grid.performItemClick(null, 0, 0)
        waitUntil("scene detail") { picked != null }
        board.drawScene(picked)
        // The picture in the scene gives no shape, so the line is the board's only shape.
        val line = board.allList.single() as NewCurv
        val bounds = RectF().also { line.mPath.computeBounds(it, true) }
        // The path's bounds start at the line's start point, (100, 80).
        assertEquals(100f to 80f, bounds.left to bounds.top)
    }

    private fun online(activity: Activity) {
        // Robolectric's connectivity shadow lets the test set the capabilities of the active
        // network.
        val cm = activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /** The scene as the program's own writer stores it. */
    private fun xml(id: Int, title: String, lineEnd: Int): String {
        // The document holds a horizontal line from (100, 80) to (`lineEnd`, 80), 6 wide, and a
        // picture.
        val doc = Document().apply {
            this.id = id
            this.title = title
            addView(LineView().apply { startPoint = Point(100, 80); endPoint = Point(lineEnd, 80); size = 6 })
            // a picture beside the scene's file, which a scene from the server doesn't have: no shape
            addView(ImageView().apply { src = "a.png" })
        }
        // The factory writes to a file path, so a temp file is written, read back as text, and
        // deleted.
        val file = File.createTempFile("scene", ".xml")
        SceneXMLFactory().saveXMLFile(doc, file.path)
        return file.readText().also { file.delete() }
    }
}
