/*
 * Collects app-wide constants and shared mutable state: storage paths under the app cache
 * directory, tool and shape codes, key strings, intent actions, server URL templates, and static
 * references to the live activity, whiteboard, tool views and GL objects. Many fields are static
 * but not final, so a value set at runtime, such as the judge area, debug flag or canvas size, is
 * seen by every reader. Path and screen-size fields are computed once when the class loads,
 * through Utils.getApp() and ScreenUtils. GlobalConstant.close drops the held activity and view
 * references.
 */
package com.obnetec.umind.constant;

import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.obnetec.umind.App;
import com.obnetec.umind.MainActivity;
import com.obnetec.umind.R;
import com.obnetec.umind.mvvm.common.FixPenType;
import com.obnetec.umind.view.OpenGLRenderer;
import com.obnetec.umind.view.OpenGLSurfaceView;
import com.obnetec.umind.view.Whiteboard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class Constant {


    //Interactive Flat Panel判定区域
    public static float JUDGE_AREA_INTERACTIVE_FLAT_PANEL = 100;
    public static String MODEL_NAME_INTERACTIVE_FLAT_PANEL = "Interactive Flat Panel";

    /**
     * Evaluated once at class load as a case-sensitive substring test on the device model string.
     */
    public static boolean isInteractiveFlatPanel = Build.MODEL.contains(MODEL_NAME_INTERACTIVE_FLAT_PANEL);

    /**
     * JUDGE_AREA below starts from the flat-panel value 100, not from this 10. It copies the
     * number at load, so later changes to either source are not followed.
     */
    public static float JUDGE_AREA_881=10;
    //默认值
    public static float JUDGE_AREA=JUDGE_AREA_INTERACTIVE_FLAT_PANEL;
    public static final int MAX_TOUCH_POINT = 40;
    public static final int PUBLIC_VERSION = 0;
    //是否开启开发者模式
    public static boolean debug;

    /**
     * Starts as PUBLIC_VERSION (0) but is not final, so it can be reassigned at runtime.
     */
    public static int CLIENT = PUBLIC_VERSION;

    // 放在内部存储目录下
    public static String DEFAULT_PATH = "/storage/emulated/0";

    //获取扩展sdk的路径
    public static String getPath() {

        // The public external storage root is the fallback result.
        String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File externalFilesDir = App.getInstance().getExternalFilesDir(null);
        String path = internalPath;
        // getExternalFilesDir(null) returns null when shared storage is not available, and then
        // the fallback root is returned instead of the app-specific directory.
        if (externalFilesDir != null) {
            path = externalFilesDir.getAbsolutePath();
        }
        return path;
    }


    public static final String APP_ROOT_PATH = "/mnt/sdcard";

    public static final String APP_BASE = "Umind";

    /**
     * Built at class load with a trailing separator, so subpaths just append a name. For example,
     * a cache dir <cache> gives <cache>/Umind/ and SCENE_PATH <cache>/Umind/scene.
     */
    public static final String APP_DATA_PATH = Utils.getApp().getCacheDir().getPath() + File.separator + APP_BASE + File.separator;

    public static final int FILEBROWSER_SAVE_CLOUD = 100;
    public static final int FILEBROWSER_SAVE_EMAIL = 110;
    public final static int PAGE_MAX = 20;


    //初始化路径
    public static final String SCENE_PATH = APP_DATA_PATH + "scene";
    /**
     * Unlike APP_DATA_PATH, these subdirectory paths carry no trailing separator, so file names
     * must be joined with File.separator.
     */
    public static final String CACHE_PATH = APP_DATA_PATH + "cache";
    public static final String AI_TESS_DATA_PATH = APP_DATA_PATH + "tessdata";
    public static final String LOG_DATA_PATH = APP_DATA_PATH + "LogData";
    //3D模型资源文件存放路径。
    public static final String Model_3D_DATA_PATH = APP_DATA_PATH + "models3d";

    //背景存放路径。
    public static final String BACK_GROUND_CACHE_PATH = APP_DATA_PATH + "background";

    //AI绘画资源存放路径
    public static final String AUTO_DRAW_RES_CACHE_PATH = APP_DATA_PATH + "autoDrawResData";

    public static final String SCENE_CONFIG_NAME = "config.xml";

    /**
     * A String.format template: %s takes the page number, while page size and resolution are fixed
     * in the string.
     */
    public static final String NETWORK_SCENE_LIST = "http://api.vendor.example/client/scene_list?page=%s&pageSize=50&resolution=1920x1080";
    /**
     * %s takes the scene id.
     */
    public static final String NETWORK_SCENE_INFO = "http://api.vendor.example/client/scene_detail?id=%s";
    public static final String AI_CONFIG_HOST = "http://api.vendor.example/config/getAiConfig";

    public static final String AI_CONFIG_KEY = "YOUR_AI_CONFIG_KEY";
    public static final String AI_CONFIG_QWEN_TOKEN = "YOUR_QWEN_TOKEN";


    public static final class AppConfig {
        public static final float DRAW_IMAGE_MAX_SCALE = 0.75f; //导入图片缩放后系数占a4的最大值
        /**
         * Holds a color resource id, not an ARGB value; resolve it through Resources before
         * drawing.
         */
        public static final int DEFAULT_STROKE_COLOR = R.color.pen_8;// 默认黑色笔
        public static final int DEFAULT_STROKE_SIZE = 3; // 默认画笔粗细
        public static final int DEFAULT_BACKGROUND = R.color.bg_14;// 默认背景颜色
    }

    /**
     * A numbering separate from SHAP that overlaps it: ACTION_ERASER is 5 while SHAP.ERASER is 4.
     * Check which set a value belongs to before comparing.
     */
    public static final class USERACTION {
        public static final int ACTION_SHAP = 0;
        public static final int ACTION_IMAGE = 1;
        public static final int ACTION_TEXT = 2;
        public static final int ACTION_RULE = 3;
        public static final int ACTION_CF = 4;
        // 橡皮擦
        public static final int ACTION_ERASER = 5;
        // 选择工具
        public static final int ACTION_SELECT = 6;
    }
    //绘制图形定义
    public static final class SHAP {
        /**
         * Codes are not contiguous: 5, 8, 30 to 35 and 37 to 40 are unassigned. Do not loop over a
         * range, and give a new shape a value none of these constants uses.
         */
        public static final int CURV = 0;
        public static final int LINE = 1;
        public static final int RECT = 2;
        public static final int OVAL = 3;
        public static final int ERASER = 4;

        // 直角三角形
        public static final int TRIANGLE = 6;
        // 菱形
        public static final int DIAMOND = 7;

        // 虚线
        public static final int DASH = 11;
        // 擦除
        public static final int RANGE_ERASER = 10;
        public static final int ARROW = 9;  //箭头
        public static final int PHOTO = 12;
        public static final int MARKER = 13; // 马克笔
        public static final int SELECT = 14;//移动
        public static final int HAND_WRITING = 15;//笔记   与画笔粗细无关
        public static final int MASK = 16;// 马赛克

        public static final int HEXAGON = 17;//正六边形
        public static final int TRAPEZOIDAL = 18;//梯形
        public static final int SEMICIRCLE = 19;//半圆

        public static final int PARALLELOGRAMS = 20;//平行四边形

        public static final int CIRCLE = 21;//正圆

        public static final int SPHERE = 22;//球体

        public static final int HALF_SPHERE = 23;//半球
        public static final int CYLINDER = 24;//圆柱

        public static final int CIRCULAR_TRUNCATED_CONE = 25;//圆台
        public static final int CONE = 26;//圆锥

        public static final int RECTANGULAR_PYRAMID = 27;//正四棱锥

        public static final int FOUR_FACE_VOL = 28;//四面体

        public static final int CUBIC = 29;//正方体
        public static final int PEN_AI = 36;//AI笔

        public static final int EQUTRIANGLE = 41;//等边三角形
        public static final int SQUARE = 42;//正方形
    }

    //用户使用信息上传常量
    public static final class EraseActionStat {
        /**
         * Static counters shared by every caller; nothing in this class resets them.
         */
        public static long groupID;
        public static long eraseID;
        public static long eraseTimes;

    }

    //常量类
    public static final class GlobalConstant {
        public static FrameLayout flFormContainer = null;
        /**
         * Held statically, so close must run when the activity goes away or it and its views stay
         * reachable.
         */
        public static MainActivity mainActivity = null;
        public static Whiteboard whiteboard = null;
        public static ViewGroup toolView;
        public static TextView thresholdText = null;
        //定位器类用到
        public static View viewGroup;
        //三角板类用到
        public static ViewGroup triangularView = null;
        //圆规类用到
        public static ViewGroup compassesDrawView = null;
        //尺子类用到
        public static ViewGroup rulerView = null;
        //量角器类用到
        public static ViewGroup protractorView = null;
        /**
         * close clears this list rather than replacing it, so a reference taken to it earlier
         * remains the same object.
         */
        public static List<View> viewList = new ArrayList<View>();

        //当前画布宽度
        public static int width = ScreenUtils.getScreenWidth();
        //当前画布高度
        public static int height = ScreenUtils.getScreenHeight();

        //目标画布宽度
        public static int WIDTH = ScreenUtils.getScreenWidth();
        //目标画布高度
        public static int HEIGHT = ScreenUtils.getScreenHeight();
        /**
         * All four sizes start equal to the screen size, so isCanvasChange is false and both
         * offsets are 0 until width, height or a target is reassigned.
         */
        public static int targetWidth=WIDTH;
        public static int targetHeight=HEIGHT;

        public static boolean checkWriteWhileErase = true;
        public static boolean fingerSelect = false;
        public static boolean isMistoucch = false;
        public static boolean isDataDisplay = false;
        public static boolean isPressure = false;

        public static boolean isMultiWindow = false;
        public static boolean isMultiWindowLeft = true;

        public static boolean isAiDraw = false;

        public static int deviceSize = 75;

        public static boolean isFix = false;

        /**
         * Defaults to Pen1 until reassigned.
         */
        public static FixPenType fixPenType = FixPenType.Pen1;

        /**
         * Resets only activity and view references. Canvas sizes, flags, fixPenType and the
         * OpenGLConstant references keep their values.
         */
        public static void close() {
            toolView = null;
            flFormContainer = null;
            mainActivity = null;
            whiteboard = null;
            thresholdText = null;
            viewGroup = null;
            triangularView = null;
            compassesDrawView = null;
            rulerView = null;
            protractorView = null;
            // The emptiness check only skips a clear on an empty list; the list object itself is
            // kept.
            if (!viewList.isEmpty()) viewList.clear();
        }
        public static boolean isCanvasChange() {
            // Compares the current size with targetWidth and targetHeight, not with WIDTH and
            // HEIGHT. For example, 1920x1080 against a 1920x1080 target gives false, and a width
            // of 1280 gives true.
            return !(width == targetWidth && height == targetHeight);
        }
        public static int getOffsetX() {
            // Positive when the current canvas is wider than the target. For example, width 1920
            // with targetWidth 1280 gives 640; a narrower canvas gives a negative value.
            return width-targetWidth;
        }

        public static int getOffsetY() {
            return height-targetHeight;
        }
    }

    //打开UCUT
    public static final class OpenUcutConstant {
        public static String PKG_UCUT = "com.dorrivan.ucut";
        public static String CLS_UCUT = "com.dorrivan.ucut.MainCutActivity";
    }

    //OpenFile
    public static final class OpenFileConstant {
        public static String FILE_PACKAGE = "com.dorrivan.file";
        public static String FILE_ACTION = "com.dorrivan.action.OPEN_FILE_PICKER";
        /**
         * Begins with a dot, so it is a class name relative to FILE_PACKAGE; prepend the package
         * to get the full class name.
         */
        public static String FILE_CLASS = ".ExplorerActivity";
    }

    public static final class OpenGLConstant {
        /**
         * Not cleared by GlobalConstant.close; these stay set until assigned again.
         */
        public static OpenGLSurfaceView openGLSurfaceView = null;
        public static OpenGLRenderer openGLRenderer = null;
        public static float glScale = 2.0f;
    }


    public static String DEFAULT_SAVE_PATH = "default_save_path";
    public static String BACKGROUND_POSITION = "background_position";
    public static String PEN_STYLE_POSITION = "pen_style_position";
    public static String STROKE_SIZE = "stroke_size";
    public static String COLOR_POSITION = "color_position";
    public static String TOOL_POSITION_SET = "tool_position_set";
    /**
     * File browser mode codes 0 to 6. The cloud and email save codes (100 and 110) lie outside
     * this range, so they cannot collide with these.
     */
    public static final int FILEBROWSER_SAVE = 0;
    public static final int FILEBROWSER_OPEN = 1;
    public static final int FILEBROWSER_INSERT = 2;
    public static final int FILEBROWSER_EXPORT = 3;
    public static final int FILEBROWSER_EXPORT_PDF = 4;
    public static final int FILEBROWSER_INSERT_PDF = 5;
    public static final int FILEBROWSER_INSERT_IMAGE_VIDEO = 6;


    /**
     * Storage source types; both are non-final, unlike the FILEBROWSER codes.
     */
    public static int TYPE_LOCAL = 0;
    public static int TYPE_USB = 1;

    public static String SHAPE = "shape";
    public static final String COLOR_PALETTE_POSITION_X = "color_palette_position_x";
    public static final String COLOR_PALETTE_POSITION_Y = "color_palette_position_y";

    public static final String SELECT_BG_TAB = "select_bg_tab";
    public static final String SELECT_BG_RES = "select_bg_res";
    public static final String SELECT_BG_IMAGE_RES = "select_bg_image_res";
    public static final String SELECT_BG_IMAGE_PATH = "select_bg_image_path";
    public static final String SELECT_BG_COLOR_RES = "select_bg_color_res";
    public static final String SELECT_BG_SHAPE_RES = "select_bg_shape_res";

    public static final String SELECT_BG_COLOR = "select_bg_color";
    public static final String SELECT_DEVICE_SIZE = "select_device_size";
    public static final String SELECT_LAST_RESTORE = "select_last_restore";
    public static String THRESHOLD = "THRESHOLD";
    public static String ISSAVED = "isSaved";
    public static String UPLOAD_PHOTO_URL_KEY = "upload_photo_url";
    public static String ISSSL = "isssl";
    public static String ISSIGNED = "isSigned";
    /**
     * The host and port come from the upload.server system property, with a built-in fallback when
     * it is unset.
     */
    public static String UPLOAD_PHOTO = System.getProperty("upload.server", "203.0.113.10:6552");

    /**
     * Concatenated once at class load, so assigning UPLOAD_PHOTO later changes neither this URL
     * nor UPLOAD_EXCEPTION. The first %s takes the MAC address; in UPLOAD_EXCEPTION the second %s
     * takes the file ids.
     */
    public static String UPLOAD_URL = "http://" + UPLOAD_PHOTO + "/upload?mac=%s&appName=UMind";
    public static String UPLOAD_EXCEPTION = "http://" + UPLOAD_PHOTO + "/show-file?mac=%s&fileids=%s";
    public static String UPLOAD_FROM_NAME = "ApiUploadFrom[uploadfile]";
    public static String TAG_REDRAW_FILEPATH = "evg_filepath";
    public static String TAG_REDRAW_FILENAME = "evg_filename";



    public static String RECLICK_SELECTOR = "RECLICK_SELECTOR";
    public static String WRITE_WHILE_ERASE = "WriteWhileErase";
    public static String FINGER_SELECT = "fingerSelect";
    public static String MISTOUCH_SELECT = "mistouchSelect";
    public static String DATA_DISPLAY_SELECT = "dataDispalySelect";

    public static String ACTION_NOTIFICATION_CENTER_SHOW = "com.android.systemui.action.NOTIFICATION_CENTER_SHOW";
    public static String ACTION_NOTIFICATION_CENTER_HIDE = "com.android.systemui.action.NOTIFICATION_CENTER_HIDE";

    public static String ACTION_CUT = "com.obnetec.umind.cut";
    public static String PACKAGE_MEET = "meet.house.keeper";
    public static String PACKAGE_WHITEBOARD = "com.obnetec.umind";
    public static String PACKAGE_VIP = "com.obnetec.vip";

    /**
     * Weight type codes: 0x00 for pen strokes, 0x01 for graphics.
     */
    public static int PAINT_WEIGHT_TYPE_OF_PEN = 0x00;
    public static int PAINT_WEIGHT_TYPE_OF_GRAPHICS = 0x01;
    public static boolean isDevelopmentUi = false;

    //演讲者和用户文件保存类型
    public static int FILE = 0;
    /**
     * Save-type codes run from FILE at 0 up to IMAGE_OR_VIDEO at 4, one per type.
     */
    public static int FOLDER = 1;
    public static int DZD = 2;
    public static int PDF = 3;
    public static int IMAGE_OR_VIDEO = 4;

    /**
     * Numeric order differs from the listed order: PASS is 0, START is 1 and END is 2, so a
     * value-ordered comparison puts PASS first.
     */
    public static int START = 1;
    public static int PASS = 0;
    public static int END = 2;

    public static int MAX_IMAGE_NUMBER = 9;
}
