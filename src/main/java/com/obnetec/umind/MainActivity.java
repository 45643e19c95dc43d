/*
 * Runs the main whiteboard screen: it sets up a fullscreen window, wires views, broadcast
 * receivers, an OpenGL overlay and click listeners, then asks the system for screen capture
 * permission. Pages are numbered from 1 and kept through PagePresenter plus cache files named by
 * page number, such as "3.evg" under FileUtil.getCachePath(). Adding, switching and deleting pages
 * first save the board on screen, then load the target page's cache file. The heavy work runs on a
 * ThreadManager pool thread, and the page labels and progress dialog are updated back on the main
 * thread. The flags isAddPageBusy and pageSwitchFinished are shared by the UI thread and pool
 * threads, and they turn away new page requests while one is running. Incoming intents (a DZD file
 * URI, image extras, a scene id, a shared image) go through processExtraData, and last-seen ids
 * keep the same image or scene message from being applied twice.
 */
package com.obnetec.umind;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.tallavan.jnidrawfb.DrawFrameBuffer;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.CutBroadcastReceiver;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.entity.ScaleInfo;
import com.obnetec.umind.inter.OnPageChangeListener;
import com.obnetec.umind.manager.ThreadManager;
import com.obnetec.umind.mvp.view.IMainView;
import com.obnetec.umind.scene.SceneManager;
import com.obnetec.umind.scene.SceneView;
import com.obnetec.umind.scene.entity.Document;
import com.obnetec.umind.service.GrayService;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.ui.AboutView;
import com.obnetec.umind.ui.ExitView;
import com.obnetec.umind.ui.QRCodeView;
import com.obnetec.umind.ui.UploadView;
import com.obnetec.umind.ui.background_menu.BackgroundDateUtil;
import com.obnetec.umind.ui.background_menu.BackgroundView;
import com.obnetec.umind.ui.bottom_center_menu.BottomCenterMenuView;
import com.obnetec.umind.ui.camera.CameraView;
import com.obnetec.umind.ui.camera.ShapeTranslateUtil;
import com.obnetec.umind.ui.file_browser.FileBrowserView;
import com.obnetec.umind.ui.float_util.FloatUtilService;
import com.obnetec.umind.ui.mainmenu.MainMenu;
import com.obnetec.umind.ui.more_menu.MoreView;
import com.obnetec.umind.ui.page_menu.PagePresenter;
import com.obnetec.umind.ui.page_menu.PageView;
import com.obnetec.umind.ui.switch_tool_position_menu.SwitchToolPositionMenu;
import com.obnetec.umind.ui.top_right_menu.ITopRightMenu;
import com.obnetec.umind.ui.top_right_menu.TopRightMenu;
import com.obnetec.umind.util.FileUtil;
import com.obnetec.umind.util.LanguageUtil;
import com.obnetec.umind.util.LogUtil;
import com.obnetec.umind.util.LogUtils;
import com.obnetec.umind.util.SharedPreferencesUtil;
import com.obnetec.umind.util.ToastUtil;
import com.obnetec.umind.util.Util;
import com.obnetec.umind.view.DazzleProgressDialog;
import com.obnetec.umind.view.OpenGLRenderer;
import com.obnetec.umind.view.OpenGLSurfaceView;
import com.obnetec.umind.view.Whiteboard;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;

/**
 * Serves as the view for the main-screen contract, as the single click handler for its own widgets
 * and as a page-change listener.
 */
public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, IMainView, OnPageChangeListener {

    /**
     * Holds the fully qualified class name and is used as the log tag in this class.
     */
    private final String TAG = getClass().getName();
    
    /**
     * Non-null only while registered; onResume registers it and onStop unregisters it and sets it
     * back to null, so each resume after a stop registers it once.
     */
    private android.content.BroadcastReceiver mCutReceiver;
    /**
     * Created once in initData on first load; showMainMenu does nothing while it is still null.
     */
    private MainMenu mainMenu;
    public RelativeLayout mTool_page_relative;
    /**
     * Replaced by each add or switch request and dismissed from the main thread when the worker
     * finishes.
     */
    private DazzleProgressDialog mProgressDialog;
    private TextView mPageTotal;
    public ImageButton mNextPage;
    private TextView mPageIndex;
    public LinearLayout mPage;
    public TextView mMore;
    public RelativeLayout mParent;
    /**
     * Zero-based position picked in the page list; switchPage adds one to turn it into a page
     * index.
     */
    private int mPagePosition;
    public ImageButton mAdd;
    public FrameLayout mFlFormContainer;
    public LinearLayout bottomMainMenu = null;
    public BottomCenterMenuView bottomCenterMenuView;
    public ImageButton mPreviousPage;
    /**
     * Set and cleared by mReceiver on media mount and unmount broadcasts.
     */
    public boolean isUsbMounted = false;
    public Whiteboard mWhiteBoard;
    /**
     * Identifies the screen capture request when its result comes back in onActivityResult.
     */
    private final static int REQUEST_CODE = 21;
    /**
     * Path of a DZD file waiting to be opened; it is filled by the "open_dzd" broadcast or by the
     * intent's data URI, and it is cleared only after a successful open.
     */
    public String mFilePath;
    public OpenGLRenderer glRenderer;
    public OpenGLSurfaceView gls;
    public Button btn_submit_recognize;
    public TextView mSwitch1;
    public TextView mSwitch2;
    public static final String SET_AS_BACKGROUND_ID = "set_as_background";
    /**
     * Intent extra holding an int id; lodinBitmap ignores an intent whose id equals the last one
     * it handled.
     */
    public static final String OPEN_IMAGE_ID = "open_image_id";
    public static final String OPEN_IMAGE = "open_image";

    public static final String OPEN_CUT_IMAGE_ID = "insert_image_path";

    /**
     * Intent extra holding an int message id; lodinScene uses it to skip a scene message it has
     * already applied.
     */
    public static final String OPEN_SCENE_MSG_ID = "open_scene_msg_id";
    /**
     * Intent extra holding the scene id; -1 (the default) means no scene was sent.
     */
    public static final String OPEN_SCENE = "open_scene";
    public static final String INSERT_ONLINE_SUPPORT_FILE_ID = "insert_online_support_file";
    public static final String INSERT_ONLINE_SUPPORT_FILE_CACHE_ID = "insert_online_support_file_cache";
    /**
     * Makes the menu creation and the threshold load in initData run only on the first call for
     * this instance.
     */
    private boolean firstLoading = true;
    /**
     * Set to true when an intent arrives while the whiteboard surface is destroyed, so the intent
     * is not processed then; processExtraData sets it back to false.
     */
    private boolean haveNewIntent = true;
    private TextView main_menu;
    /**
     * Starts at 0, so an intent without the OPEN_IMAGE_ID extra (read as 0) is ignored until a
     * nonzero id has been handled.
     */
    private int lastImageID = 0;
    /**
     * Same rule as lastImageID, applied to OPEN_SCENE_MSG_ID.
     */
    private int lastSceneMsgID = 0;
    public ConstraintLayout mToolCon;
    public TextView mThresholdText;
    public RelativeLayout mRl_glContainer;
    public ImageView bottomToolController;
    /**
     * Created on first use in initToolBar and reused afterwards.
     */
    private SwitchToolPositionMenu mSwitchToolPositionMenu;
    /**
     * The browser most recently opened by showFileBrowser; mReceiver refreshes it when USB storage
     * is mounted or unmounted.
     */
    private FileBrowserView mFileBrowserView;
    /**
     * Created on the first showCamera call and reused afterwards.
     */
    private CameraView cameraView;
    public ITopRightMenu topRightMenu;
    /**
     * Created in initData when null; the worker lambdas also create it if it is still missing.
     */
    public PagePresenter mPagePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance globally; the colour picker callback in showChangeBackground
        // calls clearSpecialBg through this reference.
        Constant.GlobalConstant.mainActivity = this;
        LogUtils.d(TAG, "onCreate()");
        LanguageUtil.isLanguageChanged(this, getClass());
        //去掉标题栏
        initWindow();
        // Clears stored preferences on every launch, so finish_ reads Constant.ISSAVED as its
        // default false until something stores it again.
        SharedPreferencesUtil.clear(this);

        // initWindow calls requestWindowFeature and has to run before this; Android throws if a
        // window feature is requested after content has been added.
        setContentView(R.layout.activity_main);

        //申请内存卡权限
        requestPermission();
        // Starts deleting page cache files from earlier runs on a pool thread, so this call
        // returns before the files are gone.
        initCache();
        initReceiver();
        // initView must come before initData, initListener and initToolBar, because those use
        // mWhiteBoard, the clickable views and mToolCon that it looks up.
        initView();
        initData();
        initListener();
        // true selects the default tool position; the switch buttons call the same method with
        // false.
        initToolBar(true);

        // 申请屏幕捕获的许可
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The user's answer comes back in onActivityResult under REQUEST_CODE.
        Intent screenCaptureIntent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(screenCaptureIntent, REQUEST_CODE, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops the cached specialBg of the eraser, draw and selector managers each time the
        // activity comes back to the foreground.
        clearSpecialBg();
        Log.e("cxfUcut", "onResume");
        // Registers the cut receiver only when it is not registered already, which keeps each
        // register paired with the unregister in onStop.
        if (mCutReceiver == null) {
            mCutReceiver = new CutBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constant.ACTION_CUT);
            registerReceiver(mCutReceiver, filter);
        }
        // Stops the floating utility when the activity returns, if showFloatUtil had started it.
        if (floatUtilIsShow) {
            hideFloatUtil();
        }
    }

    /**
     * Sets specialBg to null on the eraser action, draw manager and selector manager, and checks
     * each one for null first. Callers use it after a background change, a page change or a window
     * switch, so no manager keeps a specialBg from before that change.
     */
    public void clearSpecialBg(){
        if(mWhiteBoard.mEraserManager!=null && mWhiteBoard.mEraserManager.mEraserAction!=null){
            mWhiteBoard.mEraserManager.mEraserAction.specialBg = null;
        }
        if(mWhiteBoard.mDrawManager!=null) {
            mWhiteBoard.mDrawManager.specialBg = null;
        }
        if(mWhiteBoard.mSelectorManager!=null){
            mWhiteBoard.mSelectorManager.specialBg = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DrawFrameBuffer.lockSurfaceFlingerNow(false);
    }

    /**
     * 打开dzd
     */
    private void initOpenDZD(Intent intent) {
        LogUtils.d(TAG, "dzd initOpenDZD()");
        intent.getAction();
        LogUtils.d(TAG, "dzd open()");

        Uri uri = intent.getData();
        if (uri != null) {
            String pathTmp = uri.getPath();
            // A path already stored by the "open_dzd" broadcast takes priority; the URI path is
            // used only when mFilePath is null.
            if (mFilePath == null) {
                if (pathTmp != null && !TextUtils.isEmpty(pathTmp)) {
                    mFilePath = pathTmp;
                }
            }
        }
        // Files without the DZD ending are not opened; for example "/sdcard/a.jpg" returns here.
        if (mFilePath == null || mFilePath.isEmpty() || !mFilePath.endsWith(FileUtil.DZD)) {
            return;
        }
        LogUtils.d(TAG, "dzd()" + mFilePath);
        // The board and page cache are cleared before the background parse starts, so an empty
        // board shows while loading.
        mWhiteBoard.clear();
        removeAllPage();
        ThreadManager.getThreadPoolProxy().exeute(() -> {
            try {
                HashMap<Integer, ArrayList<BaseShape>> map = FileUtil.openDZD(mFilePath);
                // handleOpenSuccess changes views, so it is posted to the main thread, and
                // mFilePath is cleared there only after the pages are applied; if the parse
                // throws, the exception is only printed and the path stays set.
                Util.runOnMainThread(() -> {
                    handleOpenSuccess(map);
                    mFilePath = null;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent()");
        // Stores the new intent so that processExtraData, which reads getIntent(), sees it rather
        // than the launch intent.
        setIntent(intent);
        // The intent is handled now only while the whiteboard surface exists; otherwise
        // haveNewIntent records that it is still pending.
        if (mWhiteBoard.getSurfaceState() != Whiteboard.SURFACE_DESTROYED) {
            haveNewIntent = false;
            processExtraData();
        } else {
            haveNewIntent = true;
        }
    }


    /**
     * Passes the current intent to all four handlers in turn; each returns early for intents that
     * are not meant for it.
     */
    private void processExtraData() {
        Intent intent = getIntent();
        initOpenDZD(intent);
        lodinBitmap(intent);
        lodinScene(intent);
        lodinBitmapByShare(intent);
        haveNewIntent = false;
    }

    /**
     * Example: if lastImageID is 3, an intent with id 3 is skipped, while id 4 is stored and its
     * OPEN_IMAGE path is checked. The id is stored before the image check, so a non-image path
     * still uses up that id.
     */
    private void lodinBitmap(Intent intent) {
        if (intent == null)
            return;
        int id = intent.getIntExtra(OPEN_IMAGE_ID, 0);
        if (lastImageID == id) {
            return;
        }
        lastImageID = id;
        String path = intent.getStringExtra(OPEN_IMAGE);
        boolean isImage = FileUtil.isImageFile(path);
        if(!isImage){
            return;
        }
        // The board is set to status 5 before the image is inserted, and the selector button is
        // then shown as pressed.
        mWhiteBoard.setStatus(5);
        mWhiteBoard.insertImage(path);
        bottomCenterMenuView.setButtonsBackgroundPressed(R.id.selector);
    }

    /**
     * Handles ACTION_SEND with an "image/" MIME type and reads the image URI from EXTRA_STREAM.
     * The status and the selector button are set even when no URI was sent.
     */
    private void lodinBitmapByShare(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri != null) {
                mWhiteBoard.insertImage(imageUri);
            }
            mWhiteBoard.setStatus(5);
            bottomCenterMenuView.setButtonsBackgroundPressed(R.id.selector);
        }
    }

    /**
     * Skips repeated message ids, a missing scene id (-1) and ids that SceneManager cannot find;
     * otherwise it clears the board, shows the bottom tool controller and draws the scene
     * document.
     */
    private void lodinScene(Intent intent) {
        if(intent == null)
            return;
        int id = intent.getIntExtra(OPEN_SCENE_MSG_ID, 0);
        if(lastSceneMsgID == id){
            return;
        }
        lastSceneMsgID = id;
        int sceneId = intent.getIntExtra(OPEN_SCENE, -1);
        if(sceneId == -1)
            return;
        Document document = SceneManager.getSceneById(sceneId);
        if(document == null)
            return;
        mWhiteBoard.clear();
        bottomToolController.setVisibility(View.VISIBLE);
        mWhiteBoard.drawScene(document);
    }

    /**
     * Each call makes sure the presenter exists, but the main menu and the stored threshold are
     * set up only on the first call.
     */
    private void initData() {
        if(mPagePresenter==null){
            mPagePresenter = new PagePresenter();
        }
        LogUtils.d(TAG, "initData方法");
        if (firstLoading) {
            firstLoading = false;
            mainMenu = new MainMenu(this);
            LogUtils.d(TAG, "initData()");
            com.apkfuns.logutils.LogUtils.d(TAG + "initData(=>" + Constant.JUDGE_AREA);
            // Reads the threshold from preferences with Constant.JUDGE_AREA as the default; the
            // result is cast to float, so the stored value must be a float.
            float threshold = (float) SharedPreferencesUtil.get(this, Constant.THRESHOLD, Constant.JUDGE_AREA);
            com.apkfuns.logutils.LogUtils.d(TAG + "initData(=>" + threshold);
            mWhiteBoard.setThreshold(threshold);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy()");
        // One unregister removes both filters that initReceiver registered for mReceiver.
        unregisterReceiver(mReceiver);
        // Closes the native frame buffer and then shuts the app down through App.exitApp.
        DrawFrameBuffer.close();
        App.getInstance().exitApp();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop()");
        // Unregisters the cut receiver and clears the field, so the next onResume registers a new
        // one.
        if (mCutReceiver != null) {
            unregisterReceiver(mCutReceiver);
            mCutReceiver = null;
        }
        // Clears the current cut held by MediaProjectionUtil whenever the activity leaves the
        // screen.
        MediaProjectionUtil.getInstance()
                            .clearCut();
        DrawFrameBuffer.lockSurfaceFlingerNow(false);
    }

    private void initWindow() {
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉信息栏
        Window window = MainActivity.this.getWindow();
        // Hides the status bar, which together with the no-title feature gives a fullscreen
        // window.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(R.color.blur_color);
    }

    /**
     * Deletes every entry directly inside the page cache directory and then the directory itself.
     * Nothing is done when the directory is missing or empty.
     */
    private void initCache() {
        ThreadManager.getThreadPoolProxy()
                .exeute(() -> {
                    File cacheFile = new File(FileUtil.getCachePath());
                    if (cacheFile.exists() && cacheFile.isDirectory()) {
                        File[] files = cacheFile.listFiles();
                        if (files != null && files.length > 0) {
                            for (File f : files) {
                                f.delete();
                            }
                            cacheFile.delete();
                        }
                    }
                });
    }

    /**
     * Registers mReceiver twice with two filters: one for app actions and the "open_dzd" path
     * message, and one for storage media events.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.ACTION_NOTIFICATION_CENTER_SHOW);
        filter.addAction(Constant.ACTION_NOTIFICATION_CENTER_HIDE);
        filter.addAction(Constant.ISSIGNED);
        filter.addAction("open_dzd");
        registerReceiver(mReceiver, filter);

        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);

        // Media broadcasts carry a file: URI for the mount point, and a filter without a data
        // scheme does not match intents that have data, so this line is needed for the media
        // actions to arrive.
        mediaFilter.addDataScheme("file");

        registerReceiver(mReceiver, mediaFilter);
    }


    private void initView() {
        // Making a ViewStub visible inflates its layout into the hierarchy, so the views it holds
        // only exist after this.
        ViewStub mainFuntViewStub = findViewById(R.id.ll_mainfun_view_stub);
        mainFuntViewStub.setVisibility(View.VISIBLE);
        View topRightMenuViewStub = findViewById(R.id.top_right_menu_view_stub);
        topRightMenuViewStub.setVisibility(View.VISIBLE);
        mParent = findViewById(R.id.parentCon);
        mRl_glContainer = findViewById(R.id.rl_glContainer);
        mWhiteBoard = findViewById(R.id.whiteboard);
        mToolCon = findViewById(R.id.tool_relative);
        mSwitch1 = findViewById(R.id.mswitch1);
        btn_submit_recognize = findViewById(R.id.btn_submit_recognize);
        mTool_page_relative = findViewById(R.id.tool_page_relative);
        mPreviousPage = findViewById(R.id.previous_page);
        mPage = findViewById(R.id.page);
        mPageIndex = findViewById(R.id.page_index);
        mPageTotal = findViewById(R.id.page_total);
        mNextPage = findViewById(R.id.next_page);
        mAdd = findViewById(R.id.add);
        mSwitch2 = findViewById(R.id.mswitch2);
        mThresholdText = findViewById(R.id.threshold_show_text);
        mFlFormContainer = findViewById(R.id.fl_form_cotainer);
        bottomToolController = findViewById(R.id.bottom_tool_controller);
        mMore = findViewById(R.id.more);
        main_menu = findViewById(R.id.main_menu);
        bottomCenterMenuView = new BottomCenterMenuView(this);
        topRightMenu = new TopRightMenu(this);
        initGLView();

        // Shares the main views through Constant globals; in development UI mode initGLView
        // returns early, so the renderer and surface published here are null.
        Constant.GlobalConstant.whiteboard = mWhiteBoard;
        Constant.GlobalConstant.toolView = mToolCon;
        Constant.GlobalConstant.viewGroup = mFlFormContainer;
        Constant.OpenGLConstant.openGLRenderer = glRenderer;
        Constant.OpenGLConstant.openGLSurfaceView = gls;

        bottomToolController.setOnClickListener(this);
    }

    /**
     * Adds a translucent OpenGL ES 1.x surface above the window for rendering, unless
     * Constant.isDevelopmentUi is set, in which case gls and glRenderer stay null.
     */
    private void initGLView() {
        if (Constant.isDevelopmentUi) {
            return;
        }
        gls = new OpenGLSurfaceView(this);
        gls.setEGLConfigChooser((egl, display) -> {
            // Requests a window surface with 8 bits for each RGBA channel, a 16-bit depth buffer
            // and multisampling with one sample buffer of 2 samples; EGL_NONE ends the list.
            int[] attributes = new int[]{EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                    EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 2, EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] configCounts = new int[1];
            // Asks EGL for at most one matching config and returns that single slot.
            egl.eglChooseConfig(display, attributes, configs, 1, configCounts);
            return configs[0];
        });
        gls.setEGLContextClientVersion(1);
        // A translucent pixel format together with setZOrderOnTop places the GL surface above the
        // window, and transparent GL pixels let the views below show through.
        gls.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        gls.setZOrderOnTop(true);
        glRenderer = new OpenGLRenderer(this, gls);
        gls.setRenderer(glRenderer);
        // Frames are drawn only when a render is requested, not in a continuous loop.
        gls.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mRl_glContainer.addView(gls);
    }

    /**
     * Points these views at the activity's onClick, which dispatches by view id;
     * bottomToolController gets its listener in initView.
     */
    private void initListener() {
        mPage.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mSwitch1.setOnClickListener(this);
        mSwitch2.setOnClickListener(this);
        mPreviousPage.setOnClickListener(this);
        mNextPage.setOnClickListener(this);
        mMore.setOnClickListener(this);
        main_menu.setOnClickListener(this);
    }


    /**
     * Shows a toast and stops when external storage is not mounted; otherwise it asks for write
     * permission with request code 1 if it has not been granted.
     */
    private void requestPermission() {
        //判断内存卡状态
        String sdstatus = Environment.getExternalStorageState();
        //sd卡不存在
        if (!sdstatus.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showToast(R.string.no_sdcard);
            return;
        }

        //获取sd卡读写权限
        if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
        }
    }

    /**
     * Creates the tool position menu on first use, switches the tool position, then publishes
     * mToolCon again and refreshes its drawable state.
     */
    private void initToolBar(boolean isDefaultTool) {
        if (mSwitchToolPositionMenu == null) {
            mSwitchToolPositionMenu = new SwitchToolPositionMenu(this);
        }
        mSwitchToolPositionMenu.switchTool(isDefaultTool);
        Constant.GlobalConstant.toolView = mToolCon;
        mToolCon.refreshDrawableState();
    }

    @Override
    public void onClick(View v) {
        // Any click other than the selector button ends selection mode first.
        if (v.getId()!=R.id.selector && mWhiteBoard.mSelectorManager != null) {
            mWhiteBoard.mSelectorManager.exitSelector();
        }

        int id = v.getId();
        com.apkfuns.logutils.LogUtils.d("点击事件id:-" + id);

        if (id == R.id.exit) {
            // 退出画板
            showExitWhiteboard();
        } else if (id == R.id.mswitch1 || id == R.id.mswitch2) {
            // 切换窗口
            initToolBar(false);
            // After a window switch, cached backgrounds are dropped, MediaProjectionUtil is told
            // to start a new cut, and the board redraws.
            clearSpecialBg();
            MediaProjectionUtil.getInstance()
                    .cutNew(null);
            mWhiteBoard.invalidate_();
        } else if (id == R.id.add) {
            // 增加新页
            if(isAddPageBusy) {
                return;
            }
            if(mPagePresenter!=null && mPagePresenter.getTotalIndex()>=Constant.PAGE_MAX) {
                ToastUtil.showToast(R.string.max);
                return;
            }
            mProgressDialog = DazzleProgressDialog.show(this, getString(R.string.loading), false, null);
            // Example: on page 2 of 3, the total becomes 4, page 2 is saved as a thumbnail and
            // shapes while the current index is still 2, then index becomes 4. The board is reset
            // to the default background and cleared, and the labels show 4 and 4, so a new page
            // always goes to the end.
            ThreadManager.getThreadPoolProxy().exeute(() -> {
                isAddPageBusy = true;
                try {
                    if(mPagePresenter==null) mPagePresenter = new PagePresenter();
                    int index = mPagePresenter.getCurrentIndex();
                    mPagePresenter.addTotalIndex();
                    int total = mPagePresenter.getTotalIndex();
                    // Saves the page being left before the current index moves, so its thumbnail,
                    // shapes and scale belong to the old index.
                    mPagePresenter.saveThumbilBitmap(mWhiteBoard.toBitmap());
                    mPagePresenter.saveEVG(mWhiteBoard.getAllList(), mWhiteBoard.bulidScaleInfo(),
                            mWhiteBoard.getScale());
                    mWhiteBoard.saveScaleInfo(mPagePresenter.getCurrentIndex());
                    if (index < Constant.PAGE_MAX) {
                        index = total;
                    }
                    // 绘制默认背景
                    mWhiteBoard.setDefaultBgBitmap();
                    mPagePresenter.setCurrentIndex(index);
                    mWhiteBoard.saveScaleInfo(index);
                    mWhiteBoard.resetScale(mPagePresenter.getCurrentIndex());
                    mWhiteBoard.clear();
                    mWhiteBoard.setSceneDocument(null);
                    mWhiteBoard.invalidate_();
                    int finalIndex = index;
                    // The dialog and label changes are posted to the main thread because this
                    // block runs on a pool thread.
                    Util.runOnMainThread(() -> {
                        if(mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        mPageIndex.setText(finalIndex + "");
                        mPageTotal.setText(total + "");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The busy flag is cleared in finally, so a failed add does not block later
                    // page requests.
                    isAddPageBusy = false;
                }
            });
            // Runs right away on the UI thread, before the background add has finished.
            clearSpecialBg();
        } else if (id == R.id.previous_page || id == R.id.next_page) {
            // 上一页或下一页
            if (!isAddPageBusy) {
                // switchPage clears the flag again when it rejects a move at the first or last
                // page, and its worker clears it in finally.
                isAddPageBusy = true;
                switchPage(v.getId());
                clearSpecialBg();
            }
        } else if (id == R.id.page) {
            if (isAddPageBusy) {
                return;
            }
            isAddPageBusy = true;
            // Saves the page on screen before the page list opens, so the thumbnails include the
            // latest changes; showPage then runs on the main thread.
            ThreadManager.getThreadPoolProxy().exeute(() -> {
                try {
                    if(mPagePresenter==null) mPagePresenter = new PagePresenter();
                    mPagePresenter.saveThumbilBitmap(mWhiteBoard.toBitmap());
                    mPagePresenter.saveEVG(mWhiteBoard.getAllList(), mWhiteBoard.bulidScaleInfo(),
                            mWhiteBoard.getScale());
                    Util.runOnMainThread(() -> {
                        showPage(v);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } else if (id == R.id.bottom_tool_controller) {
            // Toggles the bottom tools, and bottomToolViewIsShow records which state is showing.
            if (bottomToolViewIsShow) {
                hideBottomToolView();
            } else {
                showBottomToolView();
            }

        } else if (id == R.id.more) {
            showMore(v);

        } else if (id == R.id.main_menu) {
            com.apkfuns.logutils.LogUtils.d("点击事件可以了--");
            showMainMenu(v);

        }
    }

    /**
     * Moves to the previous page, the next page, or the page picked in the list (any other id,
     * which uses mPagePosition). It first saves the page on screen, then loads the target page's
     * "N.evg" cache file. pageSwitchFinished is false while the worker runs, and new switches are
     * refused until it is true again.
     */
    private void switchPage(int id) {
        if(!pageSwitchFinished) {
            return;
        }
        int index = mPagePresenter.getCurrentIndex();
        int total = mPagePresenter.getTotalIndex();
        // Pages run from 1 to total. Example: on page 1, previous gives 0 < 1 and is refused; on
        // page 3 of 3, next gives 4 > 3 and is refused. Either way the busy flag is cleared so
        // later clicks still work.
        if ((index - 1 < 1) && (id == R.id.previous_page) ||
                (((index + 1) > total) && (id == R.id.next_page))) {
            isAddPageBusy = false;
            return;
        }

        mProgressDialog = DazzleProgressDialog.show(this, getString(R.string.loading), false, null);
        ThreadManager.getThreadPoolProxy()
                .exeute(() -> {
                    pageSwitchFinished = false;
                    try {
                        if(mPagePresenter==null) mPagePresenter = new PagePresenter();
                        // Previous and next save both a thumbnail and shapes, while a pick from
                        // the list saves only the shapes and scale cache, because the thumbnail
                        // was saved when the list opened.
                        if (id == R.id.previous_page || id == R.id.next_page) {
                            mPagePresenter.saveThumbilBitmap(mWhiteBoard.toBitmap());
                            mPagePresenter.saveEVG(mWhiteBoard.getAllList(), mWhiteBoard.bulidScaleInfo(),
                                    mWhiteBoard.getScale());
                        } else {
                            ScaleInfo scaleInfo = mWhiteBoard.bulidScaleInfo();
                            mPagePresenter.saveCache(mWhiteBoard.getAllList(), scaleInfo);
                        }
                        // The scale info is stored under the old index before the index changes,
                        // so each page keeps its own zoom.
                        mWhiteBoard.saveScaleInfo(mPagePresenter.getCurrentIndex());
                        if (id == R.id.previous_page) {
                            mPagePresenter.lessCurrentIndex();
                        } else if (id == R.id.next_page) {
                            mPagePresenter.addCurrentIndex();
                        } else {
                            // List positions start at 0, so position 2 opens page 3.
                            mPagePresenter.setCurrentIndex(mPagePosition + 1);
                        }
                        int newIndex = mPagePresenter.getCurrentIndex();
                        mWhiteBoard.resetScale(newIndex);
                        mWhiteBoard.clear();
                        ArrayList<BaseShape> baseShapes =
                                FileUtil.getCacheListFile(FileUtil.getCachePath()+"/" + newIndex + ".evg");
                        mWhiteBoard.reDraw(baseShapes);
                        Util.runOnMainThread(() -> {
                            if(mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mPageIndex.setText(newIndex + "");
                            mPageTotal.setText(mPagePresenter.getTotalIndex() + "");
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the dialog is dismissed, the label shows the presenter's
                        // current index and a toast reports that loading failed.
                        Util.runOnMainThread(() -> {
                            mProgressDialog.dismiss();
                            mPageIndex.setText(mPagePresenter.getCurrentIndex() + "");
                            ToastUtil.showToast(R.string.loading_page_failed);
                        });
                    } finally {
                        isAddPageBusy = false;
                    }
                    // The hill manager is rebuilt from the shapes on the board after the try
                    // block, whether or not loading succeeded, and only then are new switches
                    // allowed.
                    mWhiteBoard.mHillManager.reBuild(mWhiteBoard.getAllList());
                    pageSwitchFinished = true;
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finish_, which may ask to save instead of closing, and returning true
        // stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出应用
            finish_();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True while an add, switch or page-list save is running; the click handlers return early
     * while it is set.
     */
    public boolean isAddPageBusy = false;
    /**
     * False while a switchPage worker runs, from just before saving until after the hill rebuild.
     */
    private boolean pageSwitchFinished = true;

    /**
     * 广播接收
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "open_dzd":
                    // Only stores the path; the file is opened the next time initOpenDZD runs.
                    mFilePath = intent.getStringExtra("evg_filepath");
                    LogUtils.d(TAG, "收到路径 : " + mFilePath);
                    break;
                case "android.intent.action.MEDIA_EJECT":
                    break;
                case "android.intent.action.MEDIA_REMOVED":
                    break;
                case Intent.ACTION_MEDIA_MOUNTED:
                    isUsbMounted = true;
                    LogUtils.d(TAG, "u盘挂载");
                    if (mFileBrowserView != null){
                        // The USB list is reloaded from "/mnt/usb" only when the browser shows tab
                        // 1.
                        if (mFileBrowserView.getCurTabPosition() == 1) {
                            mFileBrowserView.refreshUsbData("/mnt/usb");
                        }
                    }
                    break;
                case Intent.ACTION_MEDIA_UNMOUNTED:
                    isUsbMounted = false;
                    LogUtils.d(TAG, "u盘卸载");

                    if (mFileBrowserView != null){
                        mFileBrowserView.updateAdapterData();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen capture result with data is only logged here.
        if (requestCode == REQUEST_CODE && data != null) {
        com.apkfuns.logutils.LogUtils.w("看看返回结果");

        }

    }

    /**
     * Opens a new file browser each time and keeps it in mFileBrowserView so media broadcasts can
     * refresh it. The listener connects saving, opening, inserting, exporting and exiting to the
     * board and the presenter.
     */
    @Override
    public void showFileBrowser(View v, int index, boolean isSaving) {

        com.apkfuns.logutils.LogUtils.d("保存文件");
        mFileBrowserView = new FileBrowserView(this);
        mFileBrowserView.show(v, index, isSaving, new FileBrowserView.OnFileBrowserViewListener() {
            @Override
            public PagePresenter onSaveClick(String name) {
                // Saves the page on screen into the presenter, both its shapes and its thumbnail,
                // before the presenter is handed back to the browser.
                ScaleInfo scaleInfo = mWhiteBoard.bulidScaleInfo();
                mPagePresenter.saveCache(mWhiteBoard.getAllList(), scaleInfo);
                mPagePresenter.saveThumbilBitmap(mWhiteBoard.toBitmap());
                return mPagePresenter;
            }

            @Override
            public void onCameraClick() {

            }

            @Override
            public void onOpenClick() {
                LogUtils.d(TAG, "onOpenClick()");
                mPagePresenter.getTotalIndex();
                // Clears the shapes on the board before another file is opened.
                mWhiteBoard.getShapeManager().clear();
            }

            @Override
            public void onInsertImagerClick(String path) {

            }

            @Override
            public void onInsertClick(String path) {
                com.apkfuns.logutils.LogUtils.d(TAG + "onInsertClick(): " + path);
                mWhiteBoard.insertImage(path);
                // Inserts the image, then sets status 5 and shows the selector button as pressed,
                // in the same way as lodinBitmap.
                mWhiteBoard.setStatus(5);
                bottomCenterMenuView.setButtonsBackgroundPressed(R.id.selector);
            }

            @Override
            public void onInsertPdfClick(String path) {

            }

            @Override
            public void onInsertVideoClick(String path) {

            }

            @Override
            public void onExportClick(String path, String filename) {
                try {
                    // Replaces the localized internal storage label with the absolute storage
                    // path. Example: "<label>/Umind/notes" with name "a" saves to
                    // "<storage>/Umind/notes/a.jpg". A path without the label is used as it is,
                    // and failures are only printed.
                    if (path.contains(getString(R.string.internal_storage) + "/Umind/")) {
                        String realPath = path.replace(getString(R.string.internal_storage),
                                FileUtil.getInternalStorage().getAbsolutePath());
                        FileUtil.saveBitmap(MainActivity.this, mWhiteBoard.toBitmap(), realPath + "/"
                                + filename + ".jpg");
                    } else if(path.contains(getString(R.string.internal_storage) + "/Umind")){
                        String realPath = path.replace(getString(R.string.internal_storage),
                                FileUtil.getInternalStorage().getAbsolutePath());
                        FileUtil.saveBitmap(MainActivity.this, mWhiteBoard.toBitmap(), realPath + "/"
                                + filename + ".jpg");
                    } else if(path.contains(getString(R.string.internal_storage))){
                        String realPath = path.replace(getString(R.string.internal_storage),
                                FileUtil.getInternalStorage().getAbsolutePath());
                        FileUtil.saveBitmap(MainActivity.this, mWhiteBoard.toBitmap(), realPath + "/"
                                + filename + ".jpg");
                    }
                    else {
                        FileUtil.saveBitmap(MainActivity.this, mWhiteBoard.toBitmap(), path + "/" + filename + ".jpg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            @Override
            public PagePresenter onExportPdfClick(String path) {
                return mPagePresenter;
            }

            @Override
            public void onOpenSuccess(HashMap<Integer, ArrayList<BaseShape>> cacheDataList) {
                LogUtils.d(TAG, "onOpenSuccess()");
                handleOpenSuccess(cacheDataList);
            }

            @Override
            public void exitWhiteboard() {
                // Stops both services, removes the task from recents and ends the process, so
                // nothing after this runs.
                stopService(
                        new Intent(MainActivity.this,
                                GrayService.class)); // 暂停服务
                stopService(new Intent(MainActivity.this,
                        GrayService.GrayInnerService.class));
                //移除后台任务
                finishAndRemoveTask();
                //退出当前进程
                Process.killProcess(Process.myPid());
            }

        });
    }

    /**
     * Loads an opened file's pages. Example: a map with keys 0, 1 and 2 sets total 3 and current
     * 1, shows "1" and "3", resets page 1's scale and draws the shapes stored under key 0. Keys
     * start at 0, while page indexes start at 1.
     */
    private void handleOpenSuccess(HashMap<Integer, ArrayList<BaseShape>> cacheDataList) {
        System.gc();
        mPagePresenter.setCacheDataList(cacheDataList);
        mPagePresenter.setCurrentIndex(1);
        mPagePresenter.setTotalIndex(cacheDataList.size());
        mPageTotal.setText(cacheDataList.size() + "");
        mPageIndex.setText("" + 1);
        mWhiteBoard.resetScale(1);
        mWhiteBoard.reDraw(cacheDataList.get(0));
    }

    @Override
    public void showExitWhiteboard() {
        new ExitView()
                .show(this, new ExitView.OnExitListener() {
                    @Override
                    public void onClickSave(View v) {
                        // Save opens the file browser in save mode, and quit ends the process the
                        // same way exitWhiteboard does.
                        showFileBrowser(v, Constant.FILEBROWSER_SAVE, true);
                    }

                    @Override
                    public void onClickQuit() {
                        stopService(
                                new Intent(MainActivity.this,
                                        GrayService.class)); // 暂停服务
                        stopService(new Intent(MainActivity.this,
                                GrayService.GrayInnerService.class));
                        //移除后台任务
                        finishAndRemoveTask();
                        //退出当前进程
                        Process.killProcess(Process.myPid());
                    }
                });
    }

    @Override
    public void showChangeBackground(View v) {
        new BackgroundView()
                .show(v, new BackgroundView.OnBackgroundClickListener() {
                    @Override
                    public void onBackgroundChange(Bitmap bitmap, int colorIndex){
                        // A null bitmap is only logged and is still passed to setBgBitmap together
                        // with colorIndex.
                        if(bitmap==null) {
                            LogUtils.d(TAG, "bitmap==null");
                        }
                        com.apkfuns.logutils.LogUtils.d("切换背景颜色");
                        // Changing the background removes any scene: the board is cleared, the
                        // scene document is dropped and the tool controller is hidden.
                        if(mWhiteBoard.getSceneDocument()!=null) {
                            mWhiteBoard.clear();
                            mWhiteBoard.setSceneDocument(null);
                            bottomToolController.setVisibility(View.GONE);
                        }
                        mWhiteBoard.setBgBitmap(bitmap, colorIndex);
                        mWhiteBoard.invalidate_();
                        clearSpecialBg();
                        MediaProjectionUtil.getInstance()
                                .cutNew(null);
                    }

                    @Override
                    public void onAbsorbingPenClick() {
                        bottomToolController.setVisibility(View.GONE);
                        // Enters status 10 to pick a colour from the board. The callback fills a
                        // screen-sized ARGB_8888 bitmap with the picked colour, sets it as the
                        // background and returns to the previous status.
                        mWhiteBoard.setStatus(10);
                        mWhiteBoard.mColorPickupManager.setColorChangeListener(
                                c -> {
                                    Bitmap bitmap = Bitmap.createBitmap(Constant.GlobalConstant.WIDTH,
                                            Constant.GlobalConstant.HEIGHT, Bitmap.Config.ARGB_8888);
                                    bitmap.eraseColor(c);
                                    mWhiteBoard.setBbBitmap(bitmap, c);
                                    mWhiteBoard.setStatus(mWhiteBoard.getPrevStatus());
                                    mWhiteBoard.invalidate_();
                                    Constant.GlobalConstant.mainActivity.clearSpecialBg();
                                    MediaProjectionUtil.getInstance().cutNew(null);
                                    LogUtil.e("onTouchEvent", "Color:" + mWhiteBoard);
                                }
                        );
                    }
                });
    }

    @Override
    public void showChangeScene(View view){
        SceneView sceneView = new SceneView();
        // A null document leaves the board as it is; otherwise the bottom tools are hidden and the
        // board is cleared before the scene is drawn.
        sceneView.show(view, document -> {
            if(document != null){
                bottomToolController.setVisibility(View.VISIBLE);
                hideBottomToolView();
                mWhiteBoard.clear();
                mWhiteBoard.drawScene(document);
            }
        });
    }

    /**
     * Exits at once when the board has no shapes and no pages are cached, or when Constant.ISSAVED
     * is true in preferences. Otherwise it shows the exit dialog; for example, a board with
     * strokes and ISSAVED false shows the dialog.
     */
    @Override
    public void finish_(){
        // 没有填写笔记
        if ((mWhiteBoard.getAllList()
                .size() <= 0 && mPagePresenter.getCacheDataList()
                .size() <= 0) || (boolean) SharedPreferencesUtil.get(MainActivity.this,
                Constant.ISSAVED, false)) {
            stopService(new Intent(MainActivity.this, GrayService.class)); // 暂停服务
            stopService(new Intent(MainActivity.this, GrayService.GrayInnerService.class));
            finishAndRemoveTask();
            Process.killProcess(Process.myPid());
        } else {
            showExitWhiteboard();
        }
    }

    @Override
    public void showPage(View v) {
        new PageView(mPagePresenter).show(v, this, new PageView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stores the picked position, then calls switchPage with the page view's id, which
                // selects switchPage's list-pick path.
                MainActivity.this.mPagePosition = position;
                switchPage(v.getId());
            }

            // Deletes the page at zero-based position and renumbers the cache files after it. When
            // only one page exists, the board is cleared and success is returned without changing
            // files or counts. Returns whether a file was removed, and false on any exception.
            @Override
            public boolean onDeletePage(int position) {
                Log.i(TAG, "onDeletePage");
                try {
                    File cacheFile = new File(FileUtil.getCachePath());
                    if (mPagePresenter.getTotalIndex() == 1){
                        mWhiteBoard.setStatus(1);
                        mWhiteBoard.clear();
                        return true;
                    }
                    boolean removedSuccess = false;
                    if (cacheFile.exists() && cacheFile.isDirectory()) {
                        int realIndex = position + 1;
                        // Pages before the last one are deleted by renumbering. Example: with 4
                        // pages and position 1, page 2's files are deleted, "3.*" is renamed to
                        // "2.*" and "4.*" to "3.*", and each keeps its extension.
                        if (realIndex < mPagePresenter.getTotalIndex()) {
                            File[] files = cacheFile.listFiles();
                            List<File> fileList = new ArrayList<>();
                            // 有效文件
                            for (File file : files) {
                                String[] nameTmp = file.getName().split("\\.");
                                String head = nameTmp[0];
                                // Only files whose name before the first dot is all digits count
                                // as page files.
                                if (head.matches("[0-9]+"))
                                    fileList.add(file);
                            }
                            // 文件升序排序
                            Collections.sort(fileList, new Comparator<File>() {
                                @Override
                                public int compare(File o1, File o2) {
                                    String dataOne = o1.getName();
                                    String dataTwo = o2.getName();
                                    return Integer.parseInt(dataOne
                                            .split("\\.")[0])
                                            - Integer.parseInt(dataTwo
                                            .split("\\.")[0]);
                                }
                            });
                            // 删除对应缓存，并更改其之后的文件的缓存序号
                            for (File file : fileList) {
                                String[] nameTmp = file.getName().split("\\.");
                                int index = Integer.parseInt(nameTmp[0]);
                                if (index == realIndex) {
                                    file.delete();
                                    mPagePresenter.getCacheDataList().remove(Integer.valueOf(position));
                                    removedSuccess = true;
                                } else if (index >= realIndex) {
                                    index--;
                                    file.renameTo(new File(FileUtil.getCachePath() + "/" + index
                                            + "." + nameTmp[1]));
                                }
                            }
                        } else {
                            // For the last page nothing needs renumbering; any plain file whose
                            // name contains that page number is deleted.
                            File[] files = cacheFile.listFiles();
                            for (int i = 0; i < files.length; i++) {
                                File file = files[i];
                                if(file.isDirectory())
                                    continue;
                                if (file.getName().contains("" + realIndex)) {
                                    file.delete();
                                    mPagePresenter.getCacheDataList().remove(Integer.valueOf(position));
                                    removedSuccess = true;
                                }
                            }
                        }
                    }
                    if (removedSuccess) {
                        mPagePresenter.setTotalIndex(mPagePresenter.getTotalIndex() - 1);
                        // A page before the current one shifts the current page's file down too.
                        if (position + 1 < mPagePresenter.getCurrentIndex()) {
                            mPagePresenter.setCurrentIndex(mPagePresenter.getCurrentIndex() - 1);
                        } else if (mPagePresenter.getCurrentIndex() > mPagePresenter.getTotalIndex()) {
                            mPagePresenter.setCurrentIndex(mPagePresenter.getTotalIndex());
                        }
                    }

                    // Reloads the board when the deleted page number is now the current index or
                    // the deleted page was at or after the new last page. Example: on page 2 of 4,
                    // deleting page 2 keeps index 2, so the file that was page 3 and is now
                    // "2.evg" is drawn.
                    if (removedSuccess && position + 1 == mPagePresenter.getCurrentIndex()) {
                        mWhiteBoard.resetScale(mPagePresenter.getCurrentIndex());
                        mWhiteBoard.clear();
                        ArrayList<BaseShape> baseShapes =
                                FileUtil.getCacheListFile(FileUtil.getCachePath()+"/" + mPagePresenter.getCurrentIndex() + ".evg");
                        mWhiteBoard.reDraw(baseShapes);
                    }else if(removedSuccess && position + 1 >= mPagePresenter.getTotalIndex()){
                        mWhiteBoard.resetScale(mPagePresenter.getCurrentIndex());
                        mWhiteBoard.clear();
                        ArrayList<BaseShape> baseShapes =
                                FileUtil.getCacheListFile(FileUtil.getCachePath()+"/" + mPagePresenter.getCurrentIndex() + ".evg");
                        mWhiteBoard.reDraw(baseShapes);
                    }
                    // Labels are updated only after a successful removal that leaves at least one
                    // page.
                    if (removedSuccess && mPagePresenter.getTotalIndex() > 0) {
                        mPageIndex.setText(mPagePresenter.getCurrentIndex() + "");
                        mPageTotal.setText(mPagePresenter.getTotalIndex() + "");
                    }
                    return removedSuccess;

                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void removeAll(){
                removeAllPage();
            }
        });
    }

    /**
     * Resets to one empty page: it clears preferences (including any saved flag), the cached
     * pages, the scale info and the board. It then starts deleting the cache files in the
     * background and sets the default background and status 1. Both labels then read 1.
     */
    public void removeAllPage(){
        SharedPreferencesUtil.clear(MainActivity.this);
        mPagePresenter.getCacheDataList().clear();
        initCache();
        mPagePresenter.setTotalIndex(1);
        mPagePresenter.setCurrentIndex(1);
        mWhiteBoard.removeAllScaleInfo();
        mWhiteBoard.setBgBitmap(null, BackgroundDateUtil.getBackGroundIndex(
                Constant.AppConfig.DEFAULT_BACKGROUND));
        mWhiteBoard.setStatus(1);
        mWhiteBoard.clear();
        mPageIndex.setText(mPagePresenter.getCurrentIndex() + "");
        mPageTotal.setText(mPagePresenter.getTotalIndex() + "");
    }

    @Override
    public void showQRCode(String address) {
        LogUtils.d(TAG, "showQRCode():" + address);
        QRCodeView qrCodeView = new QRCodeView();
        // Shows the address in a QR view with false as the flag and an empty callback.
        qrCodeView.show(this, address, false, () -> {}
        );

    }

    /**
     * Starts true because the bottom tools are visible at launch; the controller click uses it to
     * decide between hiding and showing.
     */
    private boolean bottomToolViewIsShow = true;

    @Override
    public void hideBottomToolView() {
        bottomToolViewIsShow = false;
        findViewById(R.id.tool_page_relative).setVisibility(View.GONE);
        findViewById(R.id.ll_mainfun).setVisibility(View.GONE);

        mSwitch1.setVisibility(View.GONE);
        mSwitch2.setVisibility(View.GONE);
        findViewById(R.id.add).setVisibility(View.GONE);
        if(mWhiteBoard.getSceneDocument()!=null) {
            mWhiteBoard.setStatus(mWhiteBoard.getSceneStatus());
        }
        bottomToolController.setImageResource(R.drawable.show_menu
        );
    }

    @Override
    public void showBottomToolView() {
        bottomToolViewIsShow = true;
        findViewById(R.id.tool_page_relative).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_mainfun).setVisibility(View.VISIBLE);

        findViewById(R.id.mswitch1).setVisibility(View.VISIBLE);
        findViewById(R.id.mswitch2).setVisibility(View.VISIBLE);
        findViewById(R.id.add).setVisibility(View.VISIBLE);
        mWhiteBoard.setStatus(1);
        bottomToolController.setImageResource(R.drawable.hide_menu
        );
    }

    @Override
    public void showUcut() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName componentName = new ComponentName(Constant.OpenUcutConstant.PKG_UCUT,
                    Constant.OpenUcutConstant.CLS_UCUT);
            intent.setComponent(componentName);
            startActivity(intent);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }

    }

    @Override
    public void showMore(View v) {
        new MoreView(this).show(v);
        com.apkfuns.logutils.LogUtils.d("当前显示跟多：=》");
    }

    private void showMainMenu(View v) {
        // mainMenu is created in initData, so before that call the click does nothing.
        if(mainMenu!=null) {
            mainMenu.show(v);
        }
        com.apkfuns.logutils.LogUtils.d("显示跟多菜单 ");
    }

    @Override
    public void showSendMail(View v, int type) {
    }

    @Override
    public void showUpload(View v) {
        // Passes the board, the presenter, the upload-all type and the current page index to the
        // upload view.
        new UploadView(this, mWhiteBoard, mPagePresenter, UploadView.UPLOAD_TYPE_ALL, mPagePresenter.getCurrentIndex(), this).show();
    }

    /**
     * True from showFloatUtil until hideFloatUtil; onResume reads it to decide whether to stop the
     * floating utility.
     */
    private boolean floatUtilIsShow;

    private void showFloatUtil() {
        Intent intent = new Intent();
        intent.setClass(this, FloatUtilService.class);
        // Starts the floating utility as a service and marks it shown.
        startService(intent);
        floatUtilIsShow = true;

    }

    private void hideFloatUtil() {
        Intent intent = new Intent(
                "com.obnetec.umind.floatview.stop.service"
        );
        // Asks for a stop with a broadcast carrying this action rather than stopService, and marks
        // the utility hidden at once without waiting for a reply.
        sendBroadcast(intent);
        floatUtilIsShow = false;
    }

    @Override
    public void onPageChange() {

    }

    @Override
    public Whiteboard getWhiteboard() {
        return mWhiteBoard;
    }

    public BottomCenterMenuView getBottomCenterMenuView(){
        return this.bottomCenterMenuView;
    }

    @Override
    public void showAbout() {
        com.apkfuns.logutils.LogUtils.d("显示关于软件");
        AboutView aboutView = new AboutView();
        aboutView.show(MainActivity.this, mParent);
    }

    public boolean alreadyShow = false;

    @Override
    public void showCamera() {
        if(cameraView == null) {
            cameraView = new CameraView(this);
        }
        // For each non-null frame, the board's shapes are first moved left by the frame width and
        // the frame is then drawn at 0,0. Example: a 640-pixel-wide frame shifts the shapes by
        // -640 before it is drawn.
        cameraView.show((cameraBitmap) -> {
            if(cameraBitmap!=null) {
                // 先移动画布
                ShapeTranslateUtil.translate(mWhiteBoard, -cameraBitmap.getWidth(), 0);
                // 根据相机帧图像绘图
                mWhiteBoard.drawImageToCanvas(cameraBitmap, 0, 0);
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }


}
