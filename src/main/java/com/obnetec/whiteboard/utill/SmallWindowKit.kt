/*
 * Launches an installed app by package name, choosing between a freeform small window and a
 * full-screen launch. startAppByPackageName is the entry point: when the fw.show_freeformui system
 * property is set, it reads other-config entry 70 from TvFunctionManager and the
 * enable_freeform_support global setting, then hands off to startFreeformByPackageName or
 * exitFreeformByPackageName. If neither of those returns early, it launches the app normally as
 * the current user. Freeform is limited to a fixed list of packages plus non-system apps, and
 * three packages are never given a freeform window. The object holds only constant package names
 * and has no mutable state.
 */
package com.obnetec.whiteboard.utill

import android.app.ActivityOptions
import android.app.ActivityTaskManager
import android.app.WindowConfiguration.WINDOWING_MODE_FREEFORM
import android.app.WindowConfiguration.WINDOWING_MODE_FULLSCREEN
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.SystemProperties
import android.os.UserHandle
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.view.WindowManagerGlobal

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ReflectUtils
import com.zenvarel.app.tv.TvFunctionManager

object SmallWindowKit {
    val TAG = "SmallWindowKit"

    val WHITEBOARD4K = "com.obnetec.whiteboard"
    val Chrome = "com.android.chrome"
    val Wps = "cn.wps.moffice_eng"
    val Wps2 = "cn.wps.moffice_i18n"
    val EShareService = "com.ecloud.eshare.server"
    val YouTuBe = "com.google.android.youtube"
    val GooglePlay = "com.android.vending"

    val DazzleSettings = "com.dazzleviewtech.cssettings"
    val MAGNIFIER = "com.dazzlewisdom.zoomtool"
    val Spotlight = "com.dazzleviewtech.spotlight"

    /**
     * Returns true when the freeform path reports success, which includes its full-screen fallback
     * for packages outside the whitelist. Returns false after a full-screen relaunch from the exit
     * branch, after the plain launch below, and when the package has no launch intent.
     */
    fun startAppByPackageName(context: Context, packName: String): Boolean {
        val pm = context.packageManager
        var isStart = false
        val intent = pm.getLaunchIntentForPackage(packName)
        if (intent != null) {
            try {
                Log.i(
                    TAG, "startFreeformByPackageName " +
                            "DEVELOPMENT_ENABLE_FREEFORM_WINDOWS_SUPPORT: " + Settings.Global.getInt(
                        context.contentResolver,
                        "enable_freeform_support", 0
                    )
                )
                Log.i(
                    TAG, "startFreeformByPackageName ShowFreeForm: " +
                            TvFunctionManager.getInstance().getOtherConfig(70)
                )
                // Both conditions must equal 1 for freeform. The global setting defaults to 0 when
                // it is absent, so an unset setting leads to the full-screen branch.
                if (SystemProperties.getBoolean("fw.show_freeformui", false)) {
                    // 允许自由窗口，同时开关也需要打开
                    if (TvFunctionManager.getInstance()
                            .getOtherConfig(70) == 1
                        && 1 == Settings.Global.getInt(
                            context.contentResolver,
                            "enable_freeform_support", 0
                        )
                    ) {

                        isStart = startFreeformByPackageName(context, packName)
                        // Returning here prevents the plain launch below from starting the same
                        // app a second time.
                        if (isStart) return true

                    } else if (exitFreeformByPackageName(context, packName)) {
                        return false
                    }
                }

                // Reached when freeform is not enabled, when the freeform attempt returned false,
                // or when the exit relaunch failed.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                context.startActivityAsUser(intent, UserHandle.CURRENT);

            } catch (e: ActivityNotFoundException) {
                // isStart is always false here, because a successful freeform start has already
                // returned.
                return isStart
            }
        }
        return isStart
    }


    /**
     * Returns false for the three excluded packages. Packages outside the whitelist get the
     * full-screen launch's result instead. Otherwise it returns the value of the reflected
     * startFreedomMode call, or false if that call throws or no launch activity resolves.
     */
    fun startFreeformByPackageName(context: Context, packName: String): Boolean {

        Log.i(TAG, "1 startFreeformByPackageName: $packName")

        if (DazzleSettings == packName) return false
        if (MAGNIFIER == packName) return false
        if (Spotlight == packName) return false

        Log.i(TAG, "startFreeformByPackageName-->1: $packName")
        if (!isFreeformWhitelist(context, packName)) {
            return exitFreeformByPackageName(context, packName)
        }

        Log.i(TAG, "startFreeformByPackageName-->2: $packName")
        val intent = context.packageManager.getLaunchIntentForPackage(packName)
        if (intent != null && intent.resolveActivity(context.packageManager) != null) {

            try {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

                val activityOptions = ActivityOptions.makeBasic()
                activityOptions.launchWindowingMode = WINDOWING_MODE_FREEFORM

                val metrics = DisplayMetrics()
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(metrics)
                val screenWidth = metrics.widthPixels
                val screenHeight = metrics.heightPixels

                // The 960 and 640 dp values are converted to pixels, and x and y are one fifth of
                // the screen size. For example, a 1920x1080 screen gives x=384 and y=216. The four
                // values go to Rect as left, top, right and bottom.
                val width = ConvertUtils.dp2px(960f)
                val height = ConvertUtils.dp2px(640f)
                val x = screenWidth / 5
                val y = screenHeight / 5
                activityOptions.launchBounds = Rect(x, y, width, height)

                val bundle = activityOptions.toBundle()

                val activityManager =
                    context.getSystemService(Context.ACTIVITY_TASK_SERVICE) as ActivityTaskManager
                // Fetches up to 100 running tasks and logs each task's base package.
                val recentTasks = activityManager.getTasks(100)
                // Resolves the default home activity so the launcher task can be recognised by
                // package and class name. This is null when no home activity resolves.
                val resolve = Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME)
                    .resolveActivityInfo(context.packageManager, 0)
                for (runningTaskInfo in recentTasks) {
                    val recentTaskIntent: Intent = Intent(runningTaskInfo.baseIntent)

                    Log.i(TAG, "[start][Freeform] recentTasks: ${recentTaskIntent.component?.packageName}")


                    if (resolve != null && resolve.packageName == recentTaskIntent.component?.packageName) {
                        if (resolve.name == recentTaskIntent.component?.className) continue
                    }

                    if (packName == recentTaskIntent.component?.packageName) {

                    }
                }


                // This package is launched through a fixed entry activity instead of the one
                // returned by getLaunchIntentForPackage.
                if (packName == Wps) {
                    intent.setClassName(Wps, "cn.wps.moffice.main.StartPublicActivity")
                }

                // Calls startFreedomMode on the window session by reflection, passing the launch
                // intent and four zero arguments, and returns whatever that call gives back. Any
                // reflection or invocation failure is logged and turned into false.
                return try {
                    ReflectUtils.reflect(WindowManagerGlobal.getWindowSession())
                        .method("startFreedomMode", intent, 0, 0, 0, 0)
                        .get()
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to start Freedom Mode", e)
                    false
                }
            } catch (e: ActivityNotFoundException) {
                // Empty
            }
        }
        return false
    }

    /**
     * Starts the package's launch activity in full-screen windowing mode with bounds covering the
     * whole default display. Returns true once startActivity returns without
     * ActivityNotFoundException, and false when the package has no resolvable launch intent.
     */
    fun exitFreeformByPackageName(context: Context, packName: String): Boolean {

        var isExit = false
        val intent = context.packageManager.getLaunchIntentForPackage(packName)
        if (intent != null && intent.resolveActivity(context.packageManager) != null) {
            try {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

                val activityOptions = ActivityOptions.makeBasic()
                activityOptions.launchWindowingMode = WINDOWING_MODE_FULLSCREEN

                val metrics = DisplayMetrics()
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(metrics)
                val screenWidth = metrics.widthPixels
                val screenHeight = metrics.heightPixels
                // The bounds match the display size; for example, 1920x1080 gives Rect(0, 0, 1920,
                // 1080).
                activityOptions.launchBounds = Rect(0, 0, screenWidth, screenHeight)

                val bundle = activityOptions.toBundle()

                val activityManager =
                    context.getSystemService(Context.ACTIVITY_TASK_SERVICE) as ActivityTaskManager
                // Fetches up to 100 running tasks and logs each task's base package.
                val recentTasks = activityManager.getTasks(100)
                val resolve = Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME)
                    .resolveActivityInfo(context.packageManager, 0);

                Log.i(TAG, "[exit][Freeform] recentTasks size: ${recentTasks.size}")
                for (runningTaskInfo in recentTasks) {
                    val recentTaskIntent: Intent = Intent(runningTaskInfo.baseIntent)

                    Log.i(TAG, "[exit][Freeform] recentTasks: ${recentTaskIntent.component?.packageName}")

                    if (resolve != null && resolve.packageName == recentTaskIntent.component?.packageName) {
                        if (resolve.name == recentTaskIntent.component?.className) continue
                    }

                    if (packName == recentTaskIntent.component?.packageName) {

                    }
                }

                // Uses the same fixed entry activity as the freeform path, so both paths open this
                // package at the same screen.
                if (packName == Wps) {
                    intent.setClassName(Wps, "cn.wps.moffice.main.StartPublicActivity")
                }

                // Passes the options bundle, which carries the full-screen windowing mode and the
                // full-display bounds set above.
                context.startActivity(intent, bundle)
                isExit = true

            } catch (e: ActivityNotFoundException) {
                // Empty
            }
        }
        return isExit
    }

    /**
     * Packages in the fixed list always pass. Any other package passes only if it is neither a
     * system app nor an updated system app. A package that is not installed throws
     * NameNotFoundException and is rejected.
     */
    private fun isFreeformWhitelist(context: Context, packName: String): Boolean {
        val freeformWhitelist = arrayListOf<String>(
            WHITEBOARD4K, Chrome, Wps, EShareService, YouTuBe, GooglePlay
        )
        if (freeformWhitelist.contains(packName)) {
            return true
        }
        return try {   // 不是系统应用支持FreeformWindow
            val application = context.packageManager.getApplicationInfo(packName, 0)
            ((application.flags and ApplicationInfo.FLAG_SYSTEM) != 0 ||
                    (application.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
                .not()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }

}
