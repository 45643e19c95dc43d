/*
 * Loads a plugin APK bundled in assets so its views can be created at runtime. loadPluginApk
 * copies the asset into the cache folder, builds a DexClassLoader over it, gets the archive's
 * Resources through PackageManager and wraps the host context so resources, assets, class loading
 * and inflation come from the plugin. The returned PluginLoadedApk creates view classes by
 * reflection with that context, and ViewOperation calls their methods by name, since plugin
 * classes aren't known to the host at compile time.
 */
package com.obnetec.whiteboard.common

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View

import dalvik.system.DexClassLoader

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Constructor

object ApkLoader {
    /**
     * Default class name for newView; it must exist in the plugin APK's dex.
     */
    const val TV_VIEW = "com.dorrivan.tv.view.ui.SignalPreviewView"

    class ViewOperation {
        companion object {

            private const val METHOD_TOGGLE = "toggle"

            /**
             * Finds a public no-argument method named toggle on the view's runtime class; a class
             * without one makes getMethod throw NoSuchMethodException.
             */
            fun toggle(view: View) {
                view.javaClass.getMethod(METHOD_TOGGLE).invoke(view)
            }
        }
    }

    private const val NAME_PLUGIN_APK = "TvViewPlugin.apk"

    private fun copyFileFromAsset(context: Context, assetsFilePath: String, destFilePath: String) {
        val input = context.assets.open(assetsFilePath)
        val output = BufferedOutputStream(FileOutputStream(destFilePath), 1024 * 512)
        val buffer = ByteArray(1024 * 512)
        var temp: Int
        // read returns -1 at end of stream, and only the temp bytes actually read are written, so
        // a last partial chunk is copied exactly.
        while (-1 != (input.read(buffer).also { temp = it })) {
            output.write(buffer, 0, temp)
        }
        input.close()
        output.close()
    }

    /**
     * Every call writes to the same cache file name, so loading another asset replaces the file
     * used by an earlier load.
     */
    fun loadPluginApk(context: Context, assetsFilePath: String): PluginLoadedApk {
        val cacheDir = context.cacheDir//获取应用的缓存目录
        val fileDex =
            File(cacheDir, NAME_PLUGIN_APK)//定义要复制到的地址（data/data/应用包名/cache/TvViewPlugin.apk）
        val tempApkPath: String =
            fileDex.absolutePath//将文件转为绝对路径（/data/data/应用包名/cache/TvViewPlugin.apk）

        //将assets文件夹下的插件apk拷贝到/data/data/应用包名/cache/TvViewPlugin.apk
        copyFileFromAsset(context, assetsFilePath, tempApkPath)


        //创建一个类加载器：参数1：当前要执行的apk路径，参数2：dex解压目录一般为null，参数3：库目录，参数4：父类加载器
        val classLoader = DexClassLoader(
            tempApkPath,
            null,
            null,
            context.classLoader.parent
        )

        //创建pInfo对象，获取apk的包信息（权限信息、包名、资源信息等）
        val info: PackageInfo = context.packageManager
            .getPackageArchiveInfo(
                tempApkPath,
                PackageManager.GET_CONFIGURATIONS
            )!!
        // getPackageArchiveInfo parses the uninstalled archive; the !! throws if the file can't be
        // parsed as an APK.
        val applicationInfo: ApplicationInfo = info.applicationInfo!!

        // getResourcesForApplication builds resources from these source paths, so for an
        // uninstalled archive they must point at the copied file.
        applicationInfo.publicSourceDir = tempApkPath
        applicationInfo.sourceDir = tempApkPath
        //给ApplicationInfo的SharedLibraryFiles赋值
        applicationInfo.sharedLibraryFiles = context.applicationInfo.sharedLibraryFiles

        //获取包管理器
        val packageManager: PackageManager = context.packageManager

        //获取要加载的apk资源
        val resources = packageManager.getResourcesForApplication(applicationInfo)
        // Theme resource ID taken from the plugin manifest, so it is resolved against the plugin
        // resources that getResources returns below.
        val theme = applicationInfo.theme
        // Anything created with this context, such as inflated layouts, resource lookups or loaded
        // classes, resolves against the plugin rather than the host app.
        val contextWrapper: Context = object : ContextThemeWrapper(context, theme) {
            var layoutInflater: LayoutInflater? = null

            //Override 是只的ContextThemeWrapper中的方法
            override fun getResources(): Resources {
                return resources
            }

            override fun getClassLoader(): ClassLoader? {
                return classLoader
            }

            override fun getAssets(): AssetManager? {
                return resources.assets
            }

            override fun getSystemService(name: String): Any? {
                if (Context.LAYOUT_INFLATER_SERVICE == name) {
                    if (layoutInflater == null) {
                        // Cloned with this wrapper so layouts inflated through it use the plugin's
                        // resources and class loader; cached so later lookups return the same
                        // inflater.
                        layoutInflater = (super.getSystemService(name) as LayoutInflater).cloneInContext(this)
                    }
                    return layoutInflater
                }
                return super.getSystemService(name)
            }
        }

        return PluginLoadedApk(
            pluginContext = contextWrapper,
            pluginClassLoader = classLoader,
            pluginResources = resources,
        )
    }

    class PluginLoadedApk(
        private val pluginContext: Context,
        private val pluginClassLoader: ClassLoader,
        val pluginResources: Resources
    ) {
        private fun loadClass(className: String): Class<*> {
            return pluginClassLoader.loadClass(className)
        }

        fun newView(viewClassName: String = TV_VIEW): View? {
            val viewClass = loadClass(viewClassName)
            // Needs a public constructor that takes a single Context; the result is null if the
            // created object isn't a View.
            val constructor: Constructor<*>? = viewClass.getConstructor(Context::class.java)
            return constructor?.newInstance(pluginContext) as? View
        }
    }
}
