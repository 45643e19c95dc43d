package com.zenvarel.app.tv;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.util.Log;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TvFunctionManager {
    /**
     * Compile-time false, so every if (DEBUG) branch is dropped and only the unconditional Log
     * calls run: the hot-key senders, processKeyEvent, setTimingBootForRk, OPSPowerOff and the OPS
     * and USB reset helpers, which also use their own tags.
     */
    private static final boolean DEBUG = false;
    /**
     * Log tag for this class's own messages; setResetOpsComp and resetFullChannelUSB20 log under
     * separate tags, so filtering on this tag alone misses them.
     */
    public static final String TAG = "TvFunctionManager";
    /**
     * Action of the broadcast that SendUartTouchBroadcast sends with the "packagename" and
     * "tosource" extras; the string value must be matched exactly by receivers, spelling included.
     */
    public final static String ACTION_RKCAEMRA2_CHANGE_SWITCH = "com.obnetec.intent.action.rkcamera2_cahngeswitch";
    /**
     * Action of the broadcast that SendSwitchUsbBroadcast sends with the same "packagename" and
     * "tosource" extras as the UART touch broadcast.
     */
    public final static String ACTION_CHANGE_CHANNEL_SWITCH_USB = "com.obnetec.intent.action.change_channel_switch_usb";
    public final static String ACTION_CTRL_TOUCH = "com.obnetec.touch.ctrltouch";
    public final static String ACTION_SWITCH_USB = "com.obnetec.touch.writetostm32switchusb";
    public final static String ACTION_CHILDLOCK_OPEN = "com.obnetec.childlock.open";
    public final static String ACTION_CHILDLOCK_CLOSE = "com.obnetec.childlock.close";
    /**
     * Unlike most actions here, this value has no dotted package prefix, so any component using
     * the same short string shares the action space with it.
     */
    public final static String ACTION_CHILDLOCK_UNLOCK = "childlock_unlock";
    public final static String ACTION_AUTO_ECO_OPEN = "com.obnetec.auto.eco.open";
    public final static String ACTION_AUTO_ECO_CLOSE = "com.obnetec.auto.eco.close";
    public final static String ACTION_PC_TOUCH_LOCK_OPEN = "com.obnetec.open.pc.touch.lock";
    public final static String ACTION_PC_TOUCH_LOCK_CLOSE = "com.obnetec.close.pc.touch.lock";
    public final static String ACTION_SCREEN_LOCK_CLOSE = "com.obnetec.close.childlock";
    public final static String ACTION_SCREEN_LOCK = "com.obnetec.ui.intent.action.SCREENLOCK";
    public final static String ACTION_SCREEN_LOCK_UNLOCK = "com.obnetec.match.finger.success";
    public final static String ACTION_SCREEN_LOCK_PASSWORD_CHANGE = "com.obnetec.ui.action.childlock.password.change";
    public final static String ACTION_SCREEN_LOCK_PASSWORD_DIALOG = "com.obnetec.ui.action.childlock.password.dialog";
    public final static String ACTION_TOUCH_LOCK_CLOSE = "com.obnetec.close.touchlock";
    public final static String ACTION_TOUCH_LOCK = "com.obnetec.ui.intent.action.TOUCHLOCK";
    public final static String ACTION_OPEN_DAZZLE_VOICE = "com.obnetec.intent.action.OPEN_DAZZLE_VOICE";
    public final static String ACTION_CLOSE_DAZZLE_VOICE = "com.obnetec.intent.action.CLOSE_DAZZLE_VOICE";
    public final static String ACTION_ANNOTATION_RESETTVVIEW = "com.obnetec.intent.action.annotations_resettvview";
    public final static String ACTION_OPEN_EXTRA_MIC = "extra.chan.audio.extramic.action.OPEN_EXTRA_MIC";
    public final static String ACTION_CLOSE_EXTRA_MIC = "extra.chan.audio.extramic.action.CLOSE_EXTRA_MIC";
    public final static String ACTION_START_TOUCH_MENU_BAR = "com.obnetec.intent.action.START_TOUCH_MENU_BAR";
    /**
     * These whiteboard, magnifier and annotation actions are short unprefixed strings; senders and
     * receivers must use them character for character.
     */
    public final static String ACTION_WHITEBOARD_START = "whiteboard_started";
    public final static String ACTION_WHITEBOARD_CLOSE = "whiteboard_closed";
    public static final String ACTION_MAGNIFIER_START = "magnifier_started";
    public static final String ACTION_MAGNIFIER_CLOSE = "magnifier_closed";
    public final static String ACTION_SCREEM_COMMENT_START = "screem_comment_started";
    public final static String ACTION_SCREEM_COMMENT_CLOSE = "screem_comment_closed";
    public final static String ACTION_EXIT_SCREEM_COMMENT = "annotation.back";
    /**
     * Action of the broadcast sent by SendSwitchInputSrcBroadcast, which carries only the
     * "tosource" extra.
     */
    public final static String ACTION_SOURCE_CHANGE = "com.obnetec.intent.action.source_change";
    /**
     * Holds the same string as ACTION_NOSIGNAL_OPEN, so a receiver registered for either one
     * receives both the progress broadcasts of setResetOpsComp and any no-signal open broadcast;
     * the "info" extra is what tells them apart.
     */
    public final static String ACTION_OPSRESET_INFO = "com.obnetec.activity.nosignal.OPEN";
    public final static String ACTION_NOSIGNAL_OPEN = "com.obnetec.activity.nosignal.OPEN";
    public final static String ACTION_NOSIGNAL_CLOSE = "com.obnetec.activity.nosignal.CLOSE";
    public final static String ACTION_SHOW_ALLAPP_UI = "com.obnetec.start.activity.action.SHOW_ALLAPP_UI";
    public final static String ACTION_INPUT_SOURCE_LIST_SHOW = "com.obnetec.intent.action.INPUT_SOURCE_LIST_SHOW";
    public final static String ACTION_INPUT_SOURCE_LIST_HIDE = "com.obnetec.intent.action.INPUT_SOURCE_LIST_HIDE";
    public final static String ACTION_INPUT_SOURCE_DIALOG_SHOW = "com.obnetec.intent.action.INPUT_SOURCE_DIALOG_SHOW";
    public final static String ACTION_INPUT_SOURCE_DIALOG_HIDE = "com.obnetec.intent.action.INPUT_SOURCE_DIALOG_HIDE";
    public final static String ACTION_QUICK_TOOLS_DIALOG_SHOW = "com.obnetec.intent.action.QUICK_TOOLS_DIALOG_SHOW";
    public final static String ACTION_QUICK_TOOLS_DIALOG_HIDE = "com.obnetec.intent.action.QUICK_TOOLS_DIALOG_HIDE";
    public final static String ACTION_VOLUME_DIALOG_SHOW = "com.obnetec.intent.action.VOLUME_DIALOG_SHOW";
    public final static String ACTION_VOLUME_DIALOG_HIDE = "com.obnetec.intent.action.VOLUME_DIALOG_HIDE";
    public final static String ACTION_VOLUME_SHOW = "com.obnetec.intent.action.VOLUME_SHOW";
    public final static String ACTION_NOTIFICATION_CENTER_SHOW = "com.android.systemui.action.NOTIFICATION_CENTER_SHOW";
    public final static String ACTION_NOTIFICATION_CENTER_HIDE = "com.android.systemui.action.NOTIFICATION_CENTER_HIDE";
    public final static String ACTION_CHANGE_SOURCE_AND_ENTER_TV_PLAYER = "com.obnetec.intent.action.CHANGE_SOURCE_AND_ENTER_TV_PLAYER";
    public final static String EXTRA_SELECT_SOURCE = "select_source";
    public final static String ACTION_SELECT_SOURCE = "com.obnetec.intent.action.SELECT_SOURCE";
    public final static String ACTION_ROOTACTIVITY_TOUCH_VALID = "com.obnetec.activity.touch.valid";
    public final static String ACTION_ROOTACTIVITY_TOUCH_INVALID = "com.obnetec.activity.touch.invalid";
    public final static String ACTION_HITVPLAYER_RESUME = "com.hisilicon.tvui.MainActivity.resume";
    public final static String ACTION_HITVPLAYER_PAUSE = "com.hisilicon.tvui.MainActivity.pause";
    public final static String ACTION_HITVPLAYER_TOUCH_VALID = "com.hisilicon.tvui.MainActivity.touch.valid";
    public final static String ACTION_HITVPLAYER_TOUCH_INVALID = "com.hisilicon.tvui.MainActivity.touch.invalid";
    public final static String ACTION_HITVPLAYER_SHOW_NOSIGNAL = "com.hisilicon.tvui.MainActivity.show.nosignal";
    public final static String ACTION_HITVPLAYER_HIDE_NOSIGNAL = "com.hisilicon.tvui.MainActivity.hide.nosignal";
    public final static String ACTION_START_NORMAL_SERVICE = "com.obnetec.intent.action.START_NORMAL_SERVICE";
    public final static String ACTION_START_MENU_BAR = "com.obnetec.intent.action.START_MENU_BAR";
    public final static String ACTION_RECORD_SCREEN = "com.obnetec.touch.RecordScreen";
    public final static String EXTRA_RECORD_SCREEN = "RecordScreen_State";

    /**
     * The two swipe actions hold the same strings as ACTION_PHONEWINDOW_ON_SWIPE_FROM_LEFT and
     * ACTION_PHONEWINDOW_ON_SWIPE_FROM_RIGHT, so either name can be used to send or filter the
     * same broadcast.
     */
    public final static String ACTION_SWIPE_FROM_LEFT = "com.PhoneWindow.onSwipeFromLeft";
    public final static String ACTION_SWIPE_FROM_RIGHT = "com.PhoneWindow.onSwipeFromRight";
    public final static String ACTION_PHONEWINDOW_ON_SWIPE_FROM_LEFT = "com.PhoneWindow.onSwipeFromLeft";
    public final static String ACTION_PHONEWINDOW_ON_SWIPE_FROM_RIGHT_BASE_CENTER = "com.PhoneWindow.onSwipeFromRight.basecenter";
    public final static String ACTION_PHONEWINDOW_ON_SWIPE_FROM_RIGHT = "com.PhoneWindow.onSwipeFromRight";
    public final static String ACTION_PHONEWINDOW_ON_SWIPE_FROM_BOTTOM = "com.PhoneWindow.onSwipeFromBottom";
    public final static String ACTION_PHONEWINDOW_ON_SWIPE_FROM_TOP = "com.PhoneWindow.onSwipeFromTop";
    public final static String ACTION_PHONEWINDOW_ON_ONE_POINTER = "com.PhoneWindow.onOnePointer";
    public final static String ACTION_PHONEWINDOW_ON_THREE_POINTER = "com.PhoneWindow.onThreePointer";
    public final static String ACTION_PHONEWINDOW_ON_THREE_POINTER2 = "com.PhoneWindow.onThreePointer2";
    public final static String ACTION_PHONEWINDOW_ON_FIVE_POINTER = "com.PhoneWindow.onFivePointer";
    public final static String ACTION_SEND_SHORTCUTKEY = "com.obnetec.touch.sendshortcutkey";
    /**
     * Action that sendHotKeyToTargetForDazzle broadcasts, carrying a KeyEvent, an int key code and
     * an int type under the three EXTRA_SEND_HOTKEY_ keys below.
     */
    public final static String ACTION_SEND_HOTKEY = "com.android.dazzle.SendHotKey";
    public final static String EXTRA_SEND_HOTKEY_HOTKEY = "hotkey";
    public final static String EXTRA_SEND_HOTKEY_KEYEVENT = "keyevent";
    public final static String EXTRA_SEND_HOTKEY_TYPE = "type";
    /**
     * Action that sendHotKeyToTargetForCustom broadcasts; it reuses the same extra key strings as
     * ACTION_SEND_HOTKEY, so one parsing routine can read either broadcast.
     */
    public final static String ACTION_CUSTOM_SEND_HOTKEY = "com.android.custom.SendHotKey";
    public final static String EXTRA_CUSTOM_SEND_HOTKEY_HOTKEY = "hotkey";
    public final static String EXTRA_CUSTOM_SEND_HOTKEY_KEYEVENT = "keyevent";
    public final static String EXTRA_CUSTOM_SEND_HOTKEY_TYPE = "type";
    /**
     * The one-, three- and five-pointer extras share the keys "touch_X" and "touch_Y"; only the
     * three-pointer gesture adds a second point under "touch_X2" and "touch_Y2".
     */
    public final static String EXTRA_PHONEWINDOW_ON_ONE_POINTER_TOUCH_X = "touch_X";
    public final static String EXTRA_PHONEWINDOW_ON_ONE_POINTER_TOUCH_Y = "touch_Y";
    public final static String EXTRA_PHONEWINDOW_ON_THREE_POINTER_TOUCH_X = "touch_X";
    public final static String EXTRA_PHONEWINDOW_ON_THREE_POINTER_TOUCH_Y = "touch_Y";
    public final static String EXTRA_PHONEWINDOW_ON_THREE_POINTER_TOUCH_X2 = "touch_X2";
    public final static String EXTRA_PHONEWINDOW_ON_THREE_POINTER_TOUCH_Y2 = "touch_Y2";
    public final static String EXTRA_PHONEWINDOW_ON_FIVE_POINTER_TOUCH_X = "touch_X";
    public final static String EXTRA_PHONEWINDOW_ON_FIVE_POINTER_TOUCH_Y = "touch_Y";

    public final static String ACTION_START_ASSISTIVE_TOUCH = "com.obnetec.intent.action.START_ASSISTIVE_TOUCH";
    public final static String ACTION_ASSISTIVE_TOUCH_MENU_SHOW = "com.obnetec.service.AssistiveTouch.show";
    public final static String ACTION_ASSISTIVE_TOUCH_MENU_HIDE = "com.obnetec.service.AssistiveTouch.hide";
    public final static String ACTION_ASSISTIVE_TOUCH_SEETING_TABLE_SHOW = "com.obnetec.launcher.AssistiveTouch.action.SEETING_TABLE_SHOW";
    public final static String ACTION_ASSISTIVE_TOUCH_SEETING_TABLE_HIDE = "com.obnetec.launcher.AssistiveTouch.action.SEETING_TABLE_HIDE";
    public final static String ACTION_CAMERA_INIT = "com.obnetec.intent.action.CAMERA_INIT";

    public final static String ACTION_START_UART_COMMAND_CONTROL = "com.obnetec.intent.action.START_UART_COMMAND_CONTROL";
    public final static String ACTION_START_MULTISCREEN_MANAGER_CONTROL = "com.obnetec.intent.action.START_MULTISCREEN_MANAGER_CONTROL";
    public final static String ACTION_START_PROTECT_EYES_CONTROL = "com.obnetec.intent.action.START_PROTECT_EYES_CONTROL";
    public final static String ACTION_START_PULL_UP_MENU_CONTROL = "com.obnetec.intent.action.START_PULL_UP_MENU_CONTROL";
    public static final String ACTION_START_PC_TOUCH_CONTROL = "com.obnetec.intent.action.START_PC_TOUCH_CONTROL";
    public static final String ACTION_START_TEMPERATURE_CHECK = "com.obnetec.intent.action.START_TEMPERATURE_CHECK";
    public static final String ACTION_START_VIDEO_PREVIEW = "com.obnetec.intent.action.START_VIDEO_PREVIEW";
    public static final String ACTION_START_IFLYTEK_CONTROL = "com.obnetec.intent.action.START_IFLYTEK_CONTROL";
    public static final String ACTION_START_INSTALL_APK = "com.obnetec.intent.action.START_INSTALL_APK";
    public static final String ACTION_START_MICROPHONE_CONTROL = "com.obnetec.intent.action.START_MICROPHONE_CONTROL";
    public static final String ACTION_START_OPS_INSERT_DETECT = "com.obnetec.intent.action.START_OPS_INSERT_DETECT";
    public static final String ACTION_START_LIGHT_SENSOR = "com.obnetec.intent.action.START_LIGHT_SENSOR";
    public static final String ACTION_START_CHECK_GPIO_STATUS_CONTROL = "com.obnetec.intent.action.START_CHECK_GPIO_STATUS_CONTROL";
    public static final String ACTION_START_WINDOWMANAGER_APP = "com.obnetec.intent.action.START_WINDOWMANAGER_APP";
    public static final String ACTION_RECORD_SCREEN_ONLY_USED_UNDER_ANDROID = "com.obnetec.intent.action.RECORD_SCREEN_ONLY_USED_UNDER_ANDROID";
    public static final String ACTION_ONLY_USED_UNDER_ANDROID = "com.obnetec.intent.action.ONLY_USED_UNDER_ANDROID";
    public static final String EXTRA_DAZZLE_KEYCODE = "dazzle_keycode";
    public static final String ACTION_DAZZLE_KEYCODE = "com.obnetec.intent.action.DAZZLE_KEYCODE";
    public static final String ACTION_DAZZLE_SHUTDOWNING = "com.obnetec.intent.action.SHUTDOWNING";
    public static final String EXTRA_DAZZLE_SHUTDOWNING = "shutdowning";
    public static final String ACTION_DAZZLE_TOUCH_ENABLE = "com.obnetec.intent.action.DAZZLE_TOUCH_ENABLE";
    public static final String ACTION_DAZZLE_TOUCH_DISABLE = "com.obnetec.intent.action.DAZZLE_TOUCH_DISABLE";
    public static final String ACTION_DAZZLE_SCREENSHOTS_OPEN = "com.obnetec.intent.action.DAZZLE_SCREENSHOTS_OPEN";
    public static final String ACTION_DAZZLE_SCREENSHOTS_CLOSE = "com.obnetec.intent.action.DAZZLE_SCREENSHOTS_CLOSE";

    public static final String ACTION_DAZZLE_SPOTLIGHT_OPEN = "com.obnetec.spotlight.action.OPEN";
    public static final String ACTION_DAZZLE_SPOTLIGHT_CLOSE = "com.obnetec.spotlight.action.CLOSE";
    public static final String ACTION_DAZZLE_TIMER_OPEN = "com.obnetec.timer.action.OPEN";
    public static final String ACTION_DAZZLE_TIMER_CLOSE = "com.obnetec.timer.action.CLOSE";
    public static final String ACTION_DAZZLE_CALCULATOR_OPEN = "com.dazzlewisdom.calculator.action.OPEN";
    public static final String ACTION_DAZZLE_CALCULATOR_CLOSE = "com.dazzlewisdom.calculator.action.CLOSE";
    public static final String ACTION_DAZZLE_CALENDAR_OPEN = "com.dazzlewisdom.calendar.action.OPEN";
    public static final String ACTION_DAZZLE_CALENDAR_CLOSE = "com.dazzlewisdom.calendar.action.CLOSE";
    public static final String ACTION_DAZZLE_RECORD_SCREEN_OPEN = "com.dazzlewisdom.screenrec.action.OPEN";
    public static final String ACTION_DAZZLE_RECORD_SCREEN_CLOSE = "com.dazzlewisdom.screenrec.action.CLOSE";
    public static final String ACTION_DAZZLE_CURTAIN_OPEN = "com.dazzleviewtech.CurtainService.action.OPEN";
    public static final String ACTION_DAZZLE_CURTAIN_CLOSE = "com.dazzleviewtech.CurtainService.action.CLOSE";

    /**
     * Backlight actions are unprefixed strings like the whiteboard ones and must be matched
     * exactly.
     */
    public final static String ACTION_BACKLIGHT_CLOSE = "backlight_close_touch_pc";
    public final static String ACTION_BACKLIGHT_OPEN = "backlight_open_touch_pc";

    public final static String ACTION_GOOGLEPLAY_SHOW = "com.obnetec.intent.action.GOOGLEPLAY_SHOW";
    public final static String ACTION_GOOGLEPLAY_HIDE = "com.obnetec.intent.action.GOOGLEPLAY_HIDE";

    public final static String ACTION_MDM_ENABLE = "com.obnetec.intent.action.MDM_ENABLE";
    public final static String ACTION_MDM_DISABLE = "com.obnetec.intent.action.MDM_DISABLE";

    public final static String ACTION_START_AUTO_SIGNAL_CHECK = "com.obnetec.intent.action.START_AUTO_SIGNAL_CHECK";
    public final static String ACTION_SYNC_RTC_TIME = "com.obnetec.intent.action.SYNC_RTC_TIME";

    public final static String ACTION_START_FILTERINGBLUERAY = "com.obnetec.start.FilteringBlueRay";
    public final static String ACTION_STOP_FILTERINGBLUERAY = "com.obnetec.stop.FilteringBlueRay";
    public final static String ACTION_SURFACEFLINGER_REFRESH = "com.obnetec.control.surfaceflinger.action.refresh";

    /**
     * Sensor type codes are distinct ints from 0 to 12; 0 is the off value, 1 to 3 are named by
     * interface and 4 to 12 by part name.
     */
    public static final int LIGHT_SENSOR_TYPE_OFF = 0;
    public static final int LIGHT_SENSOR_TYPE_I2C = 1;
    public static final int LIGHT_SENSOR_TYPE_ADC = 2;
    public static final int LIGHT_SENSOR_TYPE_DISTANCE = 3;

    public static final int LIGHT_SENSOR_TYPE_ALS199 = 4;
    public static final int LIGHT_SENSOR_TYPE_CM32181 = 5;
    public static final int LIGHT_SENSOR_TYPE_STK3338 = 6;
    public static final int LIGHT_SENSOR_TYPE_AL3010 = 7;
    public static final int LIGHT_SENSOR_TYPE_STK3311 = 8;
    public static final int LIGHT_SENSOR_TYPE_LTRX1303 = 9;
    public static final int LIGHT_SENSOR_TYPE_LTR553OROPT3001 = 10;
    public static final int LIGHT_SENSOR_TYPE_SDFDALSZ1 = 11;
    public static final int LIGHT_SENSOR_TYPE_APDS9900 = 12;

    /**
     * The menu bar actions are unprefixed strings; the values, not the constant names, are what
     * travel in the broadcast, so they must be copied exactly.
     */
    public final static String ACTION_POWER_ECO = "power_eco";
    public final static String ACTION_MENUBAR_TOUCH_DOWN    = "menuBar_touc_down";
    public final static String ACTION_MENUBAR_TOUCH_UP      = "menuBar_touc_up";
    public final static String ACTION_MENUBAR_VISIBLE       = "menuBar_Visible";
    public final static String ACTION_MENUBAR_GONE          = "menuBar_Gone";

    public final static String ACTION_PROTECT_EYE_ENABLE  = "com.obnetec.intent.action.PROTECT_EYE_ENABLE";
    public final static String ACTION_PROTECT_EYE_DISABLE = "com.obnetec.intent.action.PROTECT_EYE_DISABLE";

    public final static String ACTION_FROZEN_SCREEN_SHOW = "com.obnetec.intent.action.FROZEN_SCREEN_SHOW";
    public final static String ACTION_FROZEN_SCREEN_HIDE = "com.obnetec.intent.action.FROZEN_SCREEN_HIDE";

    public final static String ACTION_FINISHED_PROCESSING_BOOT_COMPLETED = "com.obnetec.intent.action.FINISHED_PROCESSING_BOOT_COMPLETED";

    public final static String ACTION_PAINT_START           = "com.eshare.paint.action.PAINT_START";
    public final static String ACTION_PAINT_STOP            = "com.eshare.paint.action.PAINT_STOP";

    public final static String ACTION_TOUCHMENUBAR_VISIBLE = "touchmenubar_visible";
    public final static String ACTION_TOUCHMENUBAR_GONE = "touchmenubar_gone";

    public final static String ACTION_CONTROL_SHOW_MENUBAR_BUTTON = "com.obnetec.launcher.action.show.menubar.button";
    public final static String ACTION_CONTROL_HIDE_MENUBAR_BUTTON = "com.obnetec.launcher.action.hide.menubar.button";
    public final static String ACTION_CONTROL_SHOW_BROADCAST_LEFT_NOTIFICATION = "com.obnetec.launcher.activity.left.notification";
    public final static String ACTION_CONTROL_SHOW_BROADCAST_RIGHT_NOTIFICATION = "com.obnetec.launcher.activity.right.notification";
    public final static String ACTION_CONTROL_HIDE_BROADCAST_NOTIFICATION = "com.obnetec.launcher.activity.action.CTRL_HIDE_NOTIFICATION";

    public final static String ACTION_COMM_WITH_TOUCH_UART = "com.obnetec.touch.communicatewithtouchuart";
    public final static String ACTION_OPEN_MENUBAR = "other_open_menu_bar";
    public final static String ACTION_CLOSE_MENUBAR = "ops_close_menu_bar";

    public static final String ACTION_SOUND_MODE_BUTTON = "com.obnetec.android.intent.action.SOUND_MODE_BUTTON";
    public static final String ACTION_PICTURE_MODE_BUTTON = "com.obnetec.android.intent.action.PICTURE_MODE_BUTTON";
    public static final String ACTION_ASPECT_RATIO_BUTTON = "com.obnetec.android.intent.action.ASPECT_RATIO_BUTTON";
    public static final String ACTION_SLEEP_BUTTON = "com.obnetec.android.intent.action.SLEEP_BUTTON";
    public static final String ACTION_PICTURE_MODE_CHANGE = "com.obnetec.intent.action.PICTURE_MODE_CHANGE";
    public static final String EXTRA_PICTURE_MODE_CHANGE = "picture_mode_change";
    public static final String ACTION_DUAL_CAMERAS_MODE = "com.obnetec.intent.action.DUAL_CAMERAS_MODE";
    public static final String EXTRA_DUAL_CAMERAS_MODE = "dual_cameras_mode";

    public static final String EXTRA_RESTORE_WINDOW_SYSTEM = "restore_window_system";
    public static final String ACTION_RESTORE_WINDOW_SYSTEM = "com.obnetec.intent.action.RESTORE_WINDOW_SYSTEM";
    public static final String ACTION_RESTORE_ANDROID_SYSTEM = "com.obnetec.intent.action.RESTORE_ANDROID_SYSTEM";

    public static final String ACTION_DROP_DOWN = "com.obnetec.intent.action.DROP_DOWN";
    public static final String ACTION_DAZZLE_LOCALE_CHANGED = "com.obnetec.intent.action.LOCALE_CHANGED";

    /**
     * Package-private static written only by getInstance; it stays set even when the connection it
     * holds later proves unusable.
     */
    static TvFunctionManager mInstance = null;
    /**
     * Service interface stored by the constructor; in this class only processKeyEvent calls
     * through it.
     */
    private static ITvService mTvService = null;
    /**
     * Function interface behind most wrappers; getInstance checks it for null, so a null here
     * makes the next getInstance call construct a fresh instance.
     */
    private static ITvFunction mService = null;
    private final Object mLock = new Object();
    private static final int SYSTEM_CONTROL_DEATH_COOKIE = 1000;

    /**
     * Private so that only getInstance creates instances; throws RemoteException when no binder is
     * registered, which getInstance turns into a null return.
     */
    private TvFunctionManager () throws RemoteException {
        if (DEBUG) Log.i(TAG, "TvFunctionManager()");
        IBinder binder = null;
        try {
            // A lookup failure is only printed here; the binder stays null and the check below
            // reports it.
            binder = ActivityManager.getSystemService("tv");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing binder is turned into a RemoteException so the caller gets one failure path
        // for a missing service.
        if (binder == null) {
            Log.e(TAG, "DazzleService doesn't exist!!" );
            throw new RemoteException("DazzleService doesn't exist.");
        } else {
            // Stored in a static field, so this assignment replaces the interface seen by every
            // existing reference to the class, not just this instance.
            mTvService = ITvService.Stub.asInterface(binder);
            try{
                // Converts the binder a second time and asks it for the function interface; if
                // this remote call throws, mService keeps whatever value it held before, which is
                // null on the first construction.
                mService = ITvService.Stub.asInterface(binder).getTvFunction();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the shared instance, creating it on first use or whenever the function interface is
     * still null; returns null when the service binder cannot be found, so every caller must check
     * the result.
     */
    public static TvFunctionManager getInstance () {
        if (DEBUG) Log.i(TAG, "getInstance()");
        // The unsynchronized check skips the lock on the common path where the instance and its
        // function interface already exist.
        if (mInstance == null || mService == null) {
            synchronized (TvFunctionManager.class) {
                // Checked again under the class lock so that two threads racing past the first
                // check do not both construct an instance.
                if (mInstance == null || mService == null) {
                    try {
                        mInstance = new TvFunctionManager();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // Leaves mInstance at its previous value and signals the missing service
                        // to this caller with null.
                        return null;
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * Writes an id from the Config table; -1 is returned when the remote call throws, so a service
     * that can also return -1 makes the two cases look alike.
     */
    public int setOtherConfig (int id, int value) {
        if (DEBUG) Log.i(TAG, "setOtherConfig("+id+","+value+")");
        int result = -1;
        try {
            result = mService.setOtherConfig(id, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads an id from the Config table; the -1 fallback cannot be told apart from a stored value
     * of -1.
     */
    public int getOtherConfig (int id) {
        if (DEBUG) Log.i(TAG, "getOtherConfig("+id+")");
        int result = -1;
        try {
            result = mService.getOtherConfig(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the literal "xxx" when the remote call throws, so callers that display the name show
     * that marker instead of crashing.
     */
    public String getInputSourceName (int id) {
        if (DEBUG) Log.i(TAG, "getInputSourceName("+id+")");
        String result = "xxx";
        try {
            result = mService.getInputSourceName(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Passes the id and new name through unchanged; false means either the service refused or the
     * call threw.
     */
    public boolean setInputSourceName (int id, String name)  {
        if (DEBUG) Log.i(TAG, "setInputSourceName("+id+","+name+")");
        boolean result = false;
        try {
            result = mService.setInputSourceName(id, name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The fallback is a thirty-slot array of nulls; on success it is replaced by whatever array
     * the service returns, whose length this method does not check.
     */
    public String[] getAllInputSourceName() {
        if (DEBUG) Log.i(TAG, "getAllInputSourceName():");
        String[] result = new String[30];
        try {
            result = mService.getAllInputSourceName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same contract as getAllInputSourceName, with the language id passed through unchanged; the
     * fallback is again thirty nulls, not names.
     */
    public String[] getAllInputSourceNameByLanguage(int languageId) {
        if (DEBUG) Log.i(TAG, "getAllInputSourceNameByLanguage():languageId"+languageId);
        String[] result = new String[30];
        try {
            result = mService.getAllInputSourceNameByLanguage(languageId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The path string goes to the service as given; -1 is the fallback when the call throws.
     */
    public int upgradeLogo (String path) {
        if (DEBUG) Log.i(TAG, "upgradeLogo("+path+")");
        int result = -1;
        try {
            result = mService.upgradeLogo(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns "xxx" on failure; this calls a different remote method and uses a different fallback
     * from getSoftVersion below.
     */
    public String getSoftWareVersion() {
        if (DEBUG) Log.i(TAG, "getSoftWareVersion()");
        String result = "xxx";
        try {
            result = mService.getSoftWareVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (DEBUG) Log.i(TAG, "getSoftWareVersion(): " + result);
        return result;
    }

    /**
     * Hands the whole command array to the service in one call and returns its output string, or
     * "xxx" when the remote call throws.
     */
    public String executeShellPipe(String[] cmd) {
        if (DEBUG) Log.i(TAG, "executeShellPipe()");
        String result = "xxx";
        try {
            result = mService.executeShellPipe(cmd);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Asks the service for the package of the activity currently in front; "xxx" means the call
     * failed.
     */
    public String getCurRunningActivityPackageName() {
        if (DEBUG) Log.i(TAG, "getCurRunningActivityPackageName()");
        String result = "xxx";
        try {
            result = mService.getCurRunningActivityPackageName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Companion to getCurRunningActivityPackageName for the class name, with the same "xxx"
     * fallback.
     */
    public String getCurRunningActivityClassName() {
        if (DEBUG) Log.i(TAG, "getCurRunningActivityClassName()");
        String result = "xxx";
        try {
            result = mService.getCurRunningActivityClassName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the service's string for the currently attached window, or "xxx" when the remote
     * call throws.
     */
    public String getCurRunningAttachedWindow() {
        if (DEBUG) Log.i(TAG, "getCurRunningAttachedWindow()");
        String result = "xxx";
        try {
            result = mService.getCurRunningAttachedWindow();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The service returns a String for this request; "xxx" is returned here when the call throws.
     */
    public String reboot() {
        if (DEBUG) Log.i(TAG, "reboot()");
        String result = "xxx";
        try {
            result = mService.reboot();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Broadcasts a hot key under ACTION_SEND_HOTKEY with the KeyEvent, the system key code and the
     * type as extras.
     */
    public void sendHotKeyToTargetForDazzle(Context context, KeyEvent keyEvent, int systemKeyCode, int type) {
        Log.i(TAG, "sendHotKeyToTargetForDazzle keyCode:" + systemKeyCode);
        Intent mIntent = new Intent();
        mIntent.setAction(TvFunctionManager.ACTION_SEND_HOTKEY);
        mIntent.putExtra(TvFunctionManager.EXTRA_SEND_HOTKEY_KEYEVENT, keyEvent);
        mIntent.putExtra(TvFunctionManager.EXTRA_SEND_HOTKEY_HOTKEY, systemKeyCode);
        mIntent.putExtra(TvFunctionManager.EXTRA_SEND_HOTKEY_TYPE, type);
        // Addressed to UserHandle.CURRENT, so the broadcast reaches receivers of the foreground
        // user rather than only the caller's own user.
        context.sendBroadcastAsUser(mIntent, UserHandle.CURRENT);
    }

    /**
     * Same payload as sendHotKeyToTargetForDazzle, but under ACTION_CUSTOM_SEND_HOTKEY and sent to
     * the calling user.
     */
    public void sendHotKeyToTargetForCustom(Context context, KeyEvent keyEvent, int systemKeyCode, int type) {
        Log.i(TAG, "sendHotKeyToTargetForCustom keyCode:" + systemKeyCode);
        Intent mIntent = new Intent();
        mIntent.setAction(TvFunctionManager.ACTION_CUSTOM_SEND_HOTKEY);
        mIntent.putExtra(TvFunctionManager.EXTRA_CUSTOM_SEND_HOTKEY_KEYEVENT, keyEvent);
        mIntent.putExtra(TvFunctionManager.EXTRA_CUSTOM_SEND_HOTKEY_HOTKEY, systemKeyCode);
        mIntent.putExtra(TvFunctionManager.EXTRA_CUSTOM_SEND_HOTKEY_TYPE, type);
        // The foreground flag gives the broadcast foreground delivery priority, and the
        // include-background flag lets receivers in apps that are not running receive it as well.
        mIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND |
                        Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND);
        context.sendBroadcast(mIntent);
    }

    /**
     * Forwards the source number; false covers both a refused switch and a failed remote call.
     */
    public boolean USBTouchScreenPortSwitch(int source) {
        if (DEBUG) Log.i(TAG, "USBTouchScreenPortSwitch(port:" + source+")");
        boolean result = false;
        try {
            result = mService.USBTouchScreenPortSwitch(source);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Enables or disables one input source by number; false is returned when the remote call
     * throws.
     */
    public boolean setInputSourceEnable(int inputSource, boolean enable) {
        if (DEBUG) Log.i(TAG, "setInputSourceEnable("+inputSource+","+enable+")");
        boolean result = false;
        try {
            result = mService.setInputSourceEnable(inputSource, enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the enable flag for one input source; the false fallback reads the same as a disabled
     * source.
     */
    public boolean getInputSourceEnable(int inputSource) {
        if (DEBUG) Log.i(TAG, "getInputSourceEnable("+inputSource+")");
        boolean result = false;
        try {
            result = mService.getInputSourceEnable(inputSource);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the service's source numbers into a list, then on one board configuration swaps the
     * positions of HDMI1 and HDMI2 so the list matches that board.
     */
    public List<Integer> getInputSourceList() {
        if (DEBUG) Log.i(TAG, "getInputSourceList()");
        List<Integer> result = new ArrayList<>();
        try {
            // Source numbers come back as a raw int array in the service's order; that order is
            // kept except for the swap below.
            int[] list = mService.getInputSourceList();
            int HDMI1IndexInList = -1;
            int HDMI2IndexInList = -1;
            // Each value is copied while the positions of HDMI1 (7) and HDMI2 (8) are noted; if a
            // value occurs twice, the later index wins.
            for (int i = 0; i < list.length; i++) {
                if (list[i] == VirtualSourceInput.HDMI1.toInt())
                    HDMI1IndexInList = i;
                else if (list[i] == VirtualSourceInput.HDMI2.toInt())
                    HDMI2IndexInList = i;
                result.add(list[i]);
            }

            if (DEBUG)
                Log.i(TAG, "CustomerNumber:" + Build.CustomerNumber
                            + "---AndroidSystemType:" + Build.AndroidSystemType
                            + "---CustomerChildNumber:" + Build.CustomerChildNumber
                            + "---CustomerSunNumber:" + Build.CustomerSunNumber
                            + "---CustomerGreatGrandsonNumber:" + Build.CustomerGreatGrandsonNumber
                            + "---HDMI1IndexInList:" + HDMI1IndexInList
                            + "---HDMI2IndexInList:" + HDMI2IndexInList);

            // This board configuration lists HDMI1 and HDMI2 in swapped order
            if (Build.AndroidSystemType == 2 && Build.CustomerNumber == 11
                    && Build.CustomerChildNumber == 1 && Build.CustomerSunNumber == 2
                    && Build.CustomerGreatGrandsonNumber == 2) {
                // Swapping needs both positions. Example: the service returns [5, 7, 8], HDMI1 is
                // at index 1 and HDMI2 at 2, and the result becomes [5, 8, 7]; with [5, 7] alone
                // nothing is swapped.
                if(HDMI1IndexInList != -1 && HDMI2IndexInList != -1) {
                    // The element at the HDMI1 position is saved before it is overwritten so it
                    // can be moved to the HDMI2 position.
                    int temp = result.get(HDMI1IndexInList);
                    result.set(HDMI1IndexInList, result.get(HDMI2IndexInList));
                    result.set(HDMI2IndexInList, temp);
                }
            }
        } catch (RemoteException e) {
            // The exception comes from the remote call before the loop runs, so on failure the
            // method returns an empty list rather than null.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps a source number to the real one through the service; the fallback is ADTV, whose value
     * is 16.
     */
    public int getRealInputSource(int source) {
        int ret = VirtualSourceInput.ADTV.toInt();
        try {
            ret = mService.getRealInputSource(source);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (DEBUG) Log.i(TAG, "getRealInputSource("+source+") result:"+ret);
        return ret;
    }

    /**
     * Passes the source number for the picture-in-picture window; false on refusal or failure.
     */
    public boolean selectPIPSource(int source) {
        if (DEBUG) Log.i(TAG, "selectPIPSource("+source+")");
        boolean result = false;
        try {
            result = mService.selectPIPSource(source);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes an id from FactoryConfig, whose numbers overlap the Config table with other meanings;
     * -1 is the fallback.
     */
    public int setFactoryConfig (int id, int value) {
        if (DEBUG) Log.i(TAG, "setFactoryConfig("+id+","+value+")");
        int result = -1;
        try {
            result = mService.setFactoryConfig(id, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads an id from FactoryConfig; the -1 fallback looks the same as a stored -1.
     */
    public int getFactoryConfig (int id) {
        if (DEBUG) Log.i(TAG, "getFactoryConfig("+id+")");
        int result = -1;
        try {
            result = mService.getFactoryConfig(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the stored previous source id; -1 is returned when the call throws.
     */
    public int getPreSourceId() {
        if (DEBUG) Log.i(TAG, "getPreSourceId()");
        int result = -1;
        try {
            result = mService.getPreSourceId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores the given value as the previous source id; the debug log omits the argument.
     */
    public boolean setPreSourceId(int type) {
        if (DEBUG) Log.i(TAG, "setPreSourceId()");
        boolean result = false;
        try {
            result = mService.setPreSourceId(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Asks the service to clear the stored previous source id; false on refusal or failure.
     */
    public boolean clearPreSourceId() {
        if (DEBUG) Log.i(TAG, "clearPreSourceId()");
        boolean result = false;
        try {
            result = mService.clearPreSourceId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reports whether timed boot is on; a failed call reads as off.
     */
    public boolean isTimingBootEnable() {
        if (DEBUG) Log.i(TAG, "isTimingBootEnable()");
        boolean result = false;
        try {
            result = mService.isTimingBootEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The repeat value is passed through from the service; 0 is returned when the call throws.
     */
    public int getTimingBootRepeat() {
        if (DEBUG) Log.i(TAG, "getTimingBootRepeat()");
        int result = 0;
        try {
            result = mService.getTimingBootRepeat();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the stored boot time in the service's seconds value, or 0 when the call throws.
     */
    public int getTimingBootSeconds() {
        if (DEBUG) Log.i(TAG, "getTimingBootSeconds()");
        int result = 0;
        try {
            result = mService.getTimingBootSeconds();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends enable flag, repeat value and seconds together, so changing one field needs the other
     * two read first with the getters above.
     */
    public boolean setTimingBoot(boolean enable, int repeat, int seconds) {
        if (DEBUG) Log.i(TAG, "setTimingBoot("+enable+","+repeat+","+seconds+")");
        boolean result = false;
        try {
            result = mService.setTimingBoot(enable, repeat, seconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like setTimingBoot with an extra hour argument; unlike its neighbours it logs an entry line
     * even with DEBUG off.
     */
    public boolean setTimingBootForRk(boolean enable, int repeat, int seconds, int hour) {
        Log.d(TAG, "setTimingBootForRk:[IN]");
        if (DEBUG) Log.i(TAG, "setTimingBootForRk("+enable+","+repeat+","+seconds+", hour:" +hour+")");
        boolean result = false;
        try {
            result = mService.setTimingBootForRk(enable, repeat, seconds, hour);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shutdown counterpart of isTimingBootEnable; a failed call reads as disabled.
     */
    public boolean isTimingShutdownEnable() {
        if (DEBUG) Log.i(TAG, "isTimingShutdownEnable()");
        boolean result = false;
        try {
            result = mService.isTimingShutdownEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the shutdown repeat value, or 0 when the call throws.
     */
    public int getTimingShutdownRepeat() {
        if (DEBUG) Log.i(TAG, "getTimingShutdownRepeat()");
        int result = 0;
        try {
            result = mService.getTimingShutdownRepeat();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the shutdown seconds value, or 0 when the call throws.
     */
    public int getTimingShutdownSeconds() {
        if (DEBUG) Log.i(TAG, "getTimingShutdownSeconds()");
        int result = 0;
        try {
            result = mService.getTimingShutdownSeconds();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends all three shutdown schedule fields in one call, as setTimingBoot does for boot.
     */
    public boolean setTimingShutdown(boolean enable, int repeat, int seconds) {
        if (DEBUG) Log.i(TAG, "setTimingShutdown("+enable+","+repeat+","+seconds+") [IN]");
        boolean result = false;
        try {
            result = mService.setTimingShutdown(enable, repeat, seconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (DEBUG) Log.i(TAG, "setTimingShutdown("+enable+","+repeat+","+seconds+") [OUT]");
        return result;
    }

    /**
     * The fallback 33 is returned when the remote call throws, so a caller cannot tell a failure
     * from a genuine reading of 33.
     */
    public int getCurrentTemperatureValue() {
        int result = 33;
        if (DEBUG) Log.i(TAG, "getCurrentTemperatureValue() [IN]");
        try {
            result = mService.getCurrentTemperatureValue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (DEBUG) Log.i(TAG, "getCurrentTemperatureValue() [OUT]");
        return result;
    }

    static public class TvTunnel {
        static public final int HDMI1 = 108;
        static public final int HDMI2 = 109;
    }

    /**
     * Goes through the service interface instead of the function interface; the key code and
     * action are logged on every call.
     */
    public void processKeyEvent(KeyEvent event) {
        Log.d(TAG, "processKeyEvent,event:"+event.getKeyCode()+" action="+event.getAction());
        try {
           mTvService.processKeyEvent(event);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the language string to the service; a failed call is only printed, so the caller gets
     * no sign of it.
     */
    public void setSystemLanguage(String language) {
        if (DEBUG) Log.i(TAG, "setSystemLanguage("+language+") [IN]");
        try {
            mService.setSystemLanguage(language);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (DEBUG) Log.i(TAG, "setSystemLanguage("+language+") [OUT]");
    }

    /**
     * Returns the service's language string, or an empty string when the call throws.
     */
    public String getSystemLanguage() {
        String systemLanguage = "";
        if (DEBUG) Log.i(TAG, "getSystemLanguage() [IN]");
        try {
            systemLanguage = mService.getSystemLanguage();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (DEBUG) Log.i(TAG, "getSystemLanguage() [OUT]");
        return systemLanguage;
    }

    /**
     * Passes the string through unchanged; its format is whatever getBootTimeCustom returns, seven
     * comma-separated numbers in its fallback.
     */
    public void setBootTimeCustom(String bootTime) {
        if (DEBUG) Log.i(TAG, "setBootTimeCustom(" + bootTime + ")");
        try {
            mService.setBootTimeCustom(bootTime);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fallback is seven comma-separated zeros, returned when the remote call throws.
     */
    public String getBootTimeCustom() {
        if (DEBUG) Log.i(TAG, "getBootTimeCustom()");
        String sCustomBoot = "0,0,0,0,0,0,0";
        try {
            sCustomBoot = mService.getBootTimeCustom();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return sCustomBoot;
    }

    /**
     * Shutdown counterpart of setBootTimeCustom; failures are only printed.
     */
    public void setShutDownTimeCustom(String shutdownTime) {
        if (DEBUG) Log.i(TAG, "setShutDownTimeCustom(" + shutdownTime + ")");
        try {
            mService.setShutDownTimeCustom(shutdownTime);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns seven comma-separated zeros when the remote call throws, the same fallback as
     * getBootTimeCustom.
     */
    public String getShutDownTimeCustom() {
        if (DEBUG) Log.i(TAG, "getShutDownTimeCustom()");
        String sCustomShutdown = "0,0,0,0,0,0,0";
        try {
            sCustomShutdown = mService.getShutDownTimeCustom();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return sCustomShutdown;
    }

    /**
     * Reads the flag behind the date-based boot schedule that setTimingBoot2 writes; false on
     * failure.
     */
    public boolean isTimingBootEnable2() {
        if (DEBUG) Log.i(TAG, "isTimingBootEnable2()");
        boolean enabled = false;
        try {
            enabled = mService.isTimingBootEnable2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Holds a fixed array length of 9 for system-time arrays.
     */
    static public class Constant {
        static public final int SYSTEMTIME_ARRAY_LENGTH = 9;
    }

    /**
     * The five-element array literal is returned when the remote call throws, so a failed read
     * looks like a real schedule holding those numbers.
     */
    public int[] getTimingBootTime2() {
        if (DEBUG) Log.i(TAG, "getTimingBootTime2()");
        int[] timingBoot = {2022, 9, 27, 8, 0};
        try {
            timingBoot = mService.getTimingBootTime2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return timingBoot;
    }

    /**
     * Sends a full date and time with the enable flag in one call; false when refused or when the
     * call throws.
     */
    public boolean setTimingBoot2(boolean enable, int year, int month, int day, int hour, int minute) {
        if (DEBUG) Log.i(TAG, "setTimingBoot2("+enable+","+year+","+month+","+day+","+hour+","+minute+") [IN]");
        boolean result = false;
        try {
            result = mService.setTimingBoot2(enable, year, month, day, hour, minute);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Shutdown counterpart of isTimingBootEnable2; a failed call reads as disabled.
     */
    public boolean isTimingShutdownEnable2() {
        if (DEBUG) Log.i(TAG, "isTimingShutdownEnable2()");
        boolean enabled = false;
        try {
            enabled = mService.isTimingShutdownEnable2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Same fallback pattern as getTimingBootTime2, with its own five-element literal.
     */
    public int[] getTimingShutdownTime2() {
        if (DEBUG) Log.i(TAG, "getTimingShutdownTime2()");
        int[] timingShutdown = {2022, 9, 27, 18, 0};
        try {
            timingShutdown = mService.getTimingShutdownTime2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return timingShutdown;
    }

    /**
     * Shutdown counterpart of setTimingBoot2 with the same argument order.
     */
    public boolean setTimingShutdown2(boolean enable, int year, int month, int day, int hour, int minute) {
        if (DEBUG) Log.i(TAG, "setTimingShutdown2("+enable+","+year+","+month+","+day+","+hour+","+minute+") [IN]");
        boolean result = false;
        try {
            result = mService.setTimingShutdown2(enable, year, month, day, hour, minute);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Passes the theme string to the service; failures are only printed.
     */
    public void setSystemTheme(String theme) {
        if (DEBUG) Log.i(TAG, "setSystemTheme() [IN]");
        try {
            mService.setSystemTheme(theme);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (DEBUG) Log.i(TAG, "setSystemTheme() [OUT]");
    }

    /**
     * Returns the service's theme string, or an empty string when the call throws.
     */
    public String getSystemTheme() {
        String theme = "";
        if (DEBUG) Log.i(TAG, "getSystemTheme() [IN]");
        try {
            theme = mService.getSystemTheme();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (DEBUG) Log.i(TAG, "getSystemTheme() [OUT]");
        return theme;
    }

    /**
     * Stores a version string through the service; this pair is separate from getSoftWareVersion,
     * which uses another remote method.
     */
    public void setSoftVersion(String version) {
        if (DEBUG) Log.i(TAG, "setSoftVersion() [IN]");
        try {
            mService.setSoftVersion(version);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (DEBUG) Log.i(TAG, "setSoftVersion() [OUT]");
    }

    /**
     * Returns an empty string on failure, unlike getSoftWareVersion, which returns "xxx".
     */
    public String getSoftVersion() {
        String version = "";
        if (DEBUG) Log.i(TAG, "getSoftVersion() [IN]");
        try {
            version = mService.getSoftVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (DEBUG) Log.i(TAG, "getSoftVersion() [OUT]");
        return version;
    }

    /**
     * Writes one GPIO pin: true becomes level 1 and false level 0, and the result of the write is
     * only logged.
     */
    public boolean setGpioDeviceStatus(int id, boolean set) {
        if (DEBUG) Log.i(TAG, "setGpioDeviceStatus:id,set:"+id+","+set);
        int status = -1;
        if (set)
            status = 1;
        else
            status = 0;
        // The second argument true selects a write here; getGpioDeviceStatus passes false and 0 to
        // read the same pin.
        int tmp = TvControlManager.getInstance().handleGPIO(id,
            true, status);
        if (DEBUG) Log.i(TAG, "setGpioDeviceStatus:get :" + tmp);
        // Returns true whatever handleGPIO reported, so callers cannot detect a failed pin write
        // from this value.
        return true;
    }
    /**
     * Reads the raw level of one pin through handleGPIO and returns it unchanged.
     */
    public int getGpioDeviceStatus(int id) {
        int ret = TvControlManager.getInstance().handleGPIO(id, false, 0);
        if (DEBUG)
            Log.i(TAG, "getGpioDeviceStatus GPIOID:"+id+" ret:" + ret);
        return ret;
    }

    /**
     * Reads the OPS_VCHK pin; checkOPSPowerOn compares this reading against the configured
     * power-off level.
     */
    public int getOPSDeviceStatus() {
        return getGpioDeviceStatus(OPS_VCHK);
    }

    /**
     * An OPS module counts as inserted only when OPS_DET reads exactly 1; any other value,
     * including an error code, counts as absent.
     */
    public boolean checkOPSInsertStatus() {
        return 1 == getGpioDeviceStatus(OPS_DET);
    }

    /**
     * On means the OPS_VCHK level differs from the stored power-off level. Example: with the
     * default level 1, a reading of 0 reports on and a reading of 1 reports off.
     */
    public boolean checkOPSPowerOn() {
        return getOPSPowerOffLevel() != getOPSDeviceStatus();
    }

    /**
     * Pulses OPS_PS_ON high for 500 ms and then low, blocking the calling thread for that time; an
     * interrupt during the sleep returns false with the pin left high.
     */
    public boolean OPSPowerOn() {
        try {
            setGpioDeviceStatus(OPS_PS_ON, true);
            Thread.sleep(500);
            setGpioDeviceStatus(OPS_PS_ON, false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pulses OPS_PS_ON for 700 ms; with waitForPowerOff it then polls once a second until
     * checkOPSPowerOn turns false or 40 seconds pass, so a call can block for about 41 seconds.
     */
    public boolean OPSPowerOff(boolean waitForPowerOff) {
        Log.d(TAG, "OPSPowerOff");
        try {
            setGpioDeviceStatus(OPS_PS_ON, true);
            Thread.sleep(700);
            setGpioDeviceStatus(OPS_PS_ON, false);
            if (waitForPowerOff) {
                long startTime = System.currentTimeMillis();
                // Each pass reads the pins again, so the loop ends as soon as the module reports
                // off.
                while (checkOPSPowerOn()) {
                    // Still on after 40 seconds: hold the power pin to force it off
                    if (System.currentTimeMillis() - startTime >= 40000) {
                        // Sets the power pin high before leaving the loop when 40 seconds of
                        // polling have passed without the module reporting off.
                        setGpioDeviceStatus(OPS_PS_ON, true);
                        break;
                    }
                    Thread.sleep(1000);
                }
                // Runs after the loop whichever way it ended, so the power pin is driven low both
                // after a normal power-off and after the 40-second timeout.
                setGpioDeviceStatus(OPS_PS_ON, false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the value as a string system property, which GetUartTouchSwitch reads back as an int.
     */
    public void SetUartTouchSwitch(int value) {
        SystemProperties.setString("dazzle.allusb.launcher", "" + value);
    }

    /**
     * Reads the same property that SetUartTouchSwitch writes, returning 1 when it has never been
     * set.
     */
    public int GetUartTouchSwitch() {
        return SystemProperties.getInt("dazzle.allusb.launcher", 1);
    }

    /**
     * Broadcasts ACTION_CHANGE_CHANNEL_SWITCH_USB with the package name and target source under
     * the "packagename" and "tosource" extras.
     */
    public void SendSwitchUsbBroadcast(Context context, String packageName, int toSource) {
        Intent intent = new Intent(ACTION_CHANGE_CHANNEL_SWITCH_USB);
        intent.putExtra("packagename", packageName);
        intent.putExtra("tosource", toSource);
        context.sendBroadcast(intent);
    }

    /**
     * Same extras as SendSwitchUsbBroadcast but under ACTION_RKCAEMRA2_CHANGE_SWITCH, so receivers
     * tell the two apart by action only.
     */
    public void SendUartTouchBroadcast(Context context, String packageName, int toSource) {
        Intent intent = new Intent(ACTION_RKCAEMRA2_CHANGE_SWITCH);
        intent.putExtra("packagename", packageName);
        intent.putExtra("tosource", toSource);
        context.sendBroadcast(intent);
    }

    /**
     * Broadcasts ACTION_SOURCE_CHANGE with only the "tosource" extra.
     */
    public void SendSwitchInputSrcBroadcast(Context context, int toSource) {
        Intent intent = new Intent(ACTION_SOURCE_CHANGE);
        intent.putExtra("tosource", toSource);
        context.sendBroadcast(intent);
    }

    /**
     * Reads length bytes from the UART and widens each to an unsigned value. Example: a read byte
     * of -1 comes back as 255. On a negative result a one-element array holding 0 is returned
     * instead.
     */
    public short[] ReadBytesFromRs232UART(short length, boolean flag) {
        byte[] buffer = new byte[length];
        // The count is cut to its low 8 bits. Example: a length of 300 passes 44 as the count
        // while the buffer still holds 300 bytes.
        int ret = TvControlManager.getInstance().ReadBytesFromRs232UART((byte) (length & 0xff), buffer);
        if (ret >= 0) {
            short[] data = new short[length];
            for (int i = 0; i < length; i++) {
                // Masking with 0xff turns the signed byte into 0 to 255 before the cast to short.
                data[i] = (short) (buffer[i] & 0xff);
            }
            return data;
        }
        // The failure result has length 1, so a caller that asked for one byte cannot tell it from
        // a real zero byte by length.
        return new short[]{0};
    }

    /**
     * Narrows each short to its low byte and writes the array in one call; true means the write
     * returned zero or more.
     */
    public boolean WriteBytesToRs232UART(short[] data) {
        byte[] buffer = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Only the low 8 bits survive. Example: 0x1FF and 0xFF both send the byte 0xFF.
            buffer[i] = (byte) (data[i] & 0xff);
        }
        // The count is cut to 8 bits as in the read helper, so arrays longer than 255 send a
        // wrapped count.
        return TvControlManager.getInstance().WriteBytesToRs232UART((byte) (data.length & 0xff), buffer) >= 0;
    }

    // Resets the OPS: powers it off, holds GPIO 101 for a while, then powers it on again.
    // Progress is reported through ACTION_OPSRESET_INFO broadcasts.
    public void setResetOpsComp(Context mContext, boolean level) {
        // Created before any checks so that every exit path can cancel it; once scheduled it runs
        // its steps on the Timer's own thread after this method returns.
        Timer timer = new Timer();
        Log.d("OPSResetActivity", "setResetOpsComp()");
        try {
            // With no module detected the method reports "ops_no_thingness" and stops without
            // touching any pins.
            if (!checkOPSInsertStatus()) {
                Log.d("OPSResetActivity", "OPS\u4e0d\u5b58\u5728\uff0c\u9000\u51fa");
                if (mContext != null) {
                    Intent intent = new Intent(ACTION_OPSRESET_INFO);
                    intent.putExtra("info", "ops_no_thingness");
                    mContext.sendBroadcast(intent);
                }
                timer.cancel();
                return;
            }
            Log.d("OPSResetActivity", "OPS\u5b58\u5728\uff0c\u7ee7\u7eed");
            // level picks the polarity of GPIO 101: with level true the reset state is low and the
            // released state high, and with level false the reverse.
            if (level) {
                setGpioDeviceStatus(101, false);
            } else {
                setGpioDeviceStatus(101, true);
            }
            // A powered-on module is first sent a power-off pulse without waiting; the timer below
            // then watches for it to go off.
            if (checkOPSPowerOn()) {
                Log.d("OPSResetActivity", "OPS\u662f\u5f00\u673a\u7684\uff0c\u73b0\u5728\u5173\u673a");
                if (mContext != null) {
                    Intent intent = new Intent(ACTION_OPSRESET_INFO);
                    intent.putExtra("info", "ops_closeing");
                    mContext.sendBroadcast(intent);
                }
                OPSPowerOff(false);
            }
            // First tick one second after scheduling, then one tick every two seconds.
            timer.schedule(new TimerTask() {
                // Counts every tick in both branches; the give-up check compares it with 10.
                int count = 0;
                // Step counter of the reset sequence; it stays 0 until the module is first seen
                // off, and after that the shutdown branch is skipped for good.
                int keep = 0;

                @Override
                public void run() {
                    // The keep == 0 test matters because the sequence powers the module back on at
                    // step 2; without it the next ticks would fall back into the waiting branch.
                    if (checkOPSPowerOn() && keep == 0) {
                        // Reached on the eleventh tick, about 21 seconds after scheduling, if the
                        // module never reported off; pin 101 is released and the timer is
                        // cancelled.
                        if (count == 10) {
                            if (mContext != null) {
                                Intent intent = new Intent(ACTION_OPSRESET_INFO);
                                intent.putExtra("info", "ops_cannot_close");
                                mContext.sendBroadcast(intent);
                            }
                            // Restores the released level for the chosen polarity before giving
                            // up.
                            if (level) {
                                setGpioDeviceStatus(101, true);
                            } else {
                                setGpioDeviceStatus(101, false);
                            }
                            // Cancelling stops later ticks, but the rest of this run still
                            // executes, including the count increment.
                            timer.cancel();
                        }
                        Log.d("OPSResetActivity", "\u8fd8\u6ca1\u5173\u5b8c\u673a");
                    } else {
                        Log.d("OPSResetActivity", "\u5173\u5b8c\u673a\u4e86");
                        // Steps are counted in two-second ticks. Example: if the module is off at
                        // the first tick (1 s), the reset starts at 1 s, power-on comes at 5 s,
                        // step 8 at 17 s and the end at 41 s.
                        int step = keep;
                        // Step 0 reports "ops_reset_start" and drives pin 101 to the reset level
                        // for the chosen polarity again.
                        if (step == 0) {
                            Log.d("OPSResetActivity", "\u62c9\u4f4e");
                            if (mContext != null) {
                                Intent intent = new Intent(ACTION_OPSRESET_INFO);
                                intent.putExtra("info", "ops_reset_start");
                                mContext.sendBroadcast(intent);
                            }
                            if (level) {
                                setGpioDeviceStatus(101, false);
                            } else {
                                setGpioDeviceStatus(101, true);
                            }
                        } else if (step == 2) {
                            Log.d("OPSResetActivity", "\u5f00\u673a");
                            // Two ticks into the sequence, about four seconds later, the module
                            // gets a power-on pulse while pin 101 is still held.
                            OPSPowerOn();
                        } else if (step == 8) {
                            // Step 8 only logs; no pin or broadcast changes happen here.
                            Log.d("OPSResetActivity", "\u5173\u95edUI");
                        } else if (step == 20) {
                            Log.d("OPSResetActivity", "\u5ef6\u65f6\u5230\u4e86");
                            // At step 20, forty seconds after step 0, pin 101 is released and
                            // "ops_reset_end" is broadcast.
                            if (level) {
                                setGpioDeviceStatus(101, true);
                            } else {
                                setGpioDeviceStatus(101, false);
                            }
                            if (mContext != null) {
                                Intent intent = new Intent(ACTION_OPSRESET_INFO);
                                intent.putExtra("info", "ops_reset_end");
                                mContext.sendBroadcast(intent);
                            }
                            // Counters are zeroed before cancelling; the keep++ below still runs
                            // once afterwards.
                            keep = 0;
                            count = 0;
                            timer.cancel();
                        }
                        // Advances the sequence on every tick once the module has been seen off,
                        // even after it powers back on.
                        keep++;
                    }
                    // Incremented on every tick regardless of branch.
                    count++;
                }
            }, 1000, 2000);
        } catch (Exception e) {
            e.printStackTrace();
            // If any step before scheduling throws, the timer is cancelled so no sequence runs.
            timer.cancel();
        }
    }

    /**
     * Power-cycles USB 2.0 enable pins: each chosen pin is set low, the thread sleeps one second,
     * and the pin is set high again.
     */
    public void resetFullChannelUSB20(int usbPort) {
        try {
            Log.d("resetFullChannelUSB20", "resetFullChannelUSB20 usb_port:" + usbPort);
            // Selector values come from the RESET_USB2_ constants: 0 cycles USB2_PWREN2, 1 cycles
            // USB2_PWREN3, and 2 cycles both together so they are off for the same second.
            switch (usbPort) {
                case RESET_USB2_PWREN2:
                    setGpioDeviceStatus(USB2_PWREN2, false);
                    Thread.sleep(1000);
                    setGpioDeviceStatus(USB2_PWREN2, true);
                    break;
                case RESET_USB2_PWREN3:
                    setGpioDeviceStatus(USB2_PWREN3, false);
                    Thread.sleep(1000);
                    setGpioDeviceStatus(USB2_PWREN3, true);
                    break;
                case RESET_USB2_PWREN2_3:
                    setGpioDeviceStatus(USB2_PWREN2, false);
                    setGpioDeviceStatus(USB2_PWREN3, false);
                    Thread.sleep(1000);
                    setGpioDeviceStatus(USB2_PWREN2, true);
                    setGpioDeviceStatus(USB2_PWREN3, true);
                    break;
                // Any other selector leaves the pins alone, yet the success line below is still
                // logged.
                default:
                    break;
            }
            Log.d("resetFullChannelUSB20", "resetFullChannelUSB20 success");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("resetFullChannelUSB20", "resetFullChannelUSB20 e:" + e);
        }
    }

    /**
     * Stores the level in the persistent property that getOPSPowerOffLevel reads, which changes
     * how checkOPSPowerOn reads the OPS_VCHK pin.
     */
    public void setOPSPowerOffLevel(int level) {
        if (level < 2 || level >= 0) {
            SystemProperties.setString("persist.sys.ops.powerofflevel", "" + level);
        }
    }

    /**
     * Defaults to OPS_POWER_OFF_LEVEL_HIGH (1) when the property has never been written.
     */
    public int getOPSPowerOffLevel() {
        return SystemProperties.getInt("persist.sys.ops.powerofflevel", OPS_POWER_OFF_LEVEL_HIGH);
    }

    /**
     * Any nonzero value of the property counts as true; an unset property reads 0 and gives false.
     */
    public boolean touchLockIsAll() {
        return SystemProperties.getInt("persist.sys.touchlock.isall", 0) != 0;
    }

    /**
     * Package, activity, receiver, intent-key and action names; the entries ending in _R are
     * alternative names paired with the entries without that suffix.
     */
    static public final class Zenvarel {
        static public final String SETTING_DROID_DIALOG_PACKAGE                     = "com.zenvarel.droidlivetv";
        static public final String SETTING_DROID_DIALOG_PACKAGE_R                   = "com.zenvarel.droidlivetvsettings";
        static public final String SETTING_DROID_DIALOG_ACTIVITY_SIDE               = "com.zenvarel.droidlivetv.DroidLiveTvActivity";
        static public final String SETTING_DROID_DIALOG_ACTIVITY_EPG                = "com.zenvarel.droidlivetv.shortcut.ShortCutActivity";
        static public final String SETTING_DROID_DIALOG_ACTIVITY_APPOINT_RECEIVER   = "com.zenvarel.droidlivetv.shortcut.AppointedProgramReceiver";
        static public final String SETTING_DROID_DIALOG_ACTIVITY_FAVLIST            = "com.zenvarel.droidlivetv.favlistsettings.SortFavActivity";
        static public final String SETTING_DROID_DIALOG_KEY_CHANNELID               = "channelid";
        static public final String SETTING_DROID_DIALOG_KEY_DEVICEID                = "deviceid";
        static public final String SETTING_DROID_DIALOG_KEY_INPUTID                 = "inputid";
        static public final String SETTING_DROID_DIALOG_KEY_EVENT                   = "eventkey";
        static public final String SETTING_DROID_MENU_PACKAGE                       = "com.zenvarel.tv.settings";
        static public final String SETTING_DROID_MENU_PACKAGE_R                     = "com.android.tv.settings";
        static public final String SETTING_DROID_MENU_ACTIVITY                      = "com.zenvarel.tv.settings.MainSettings";
        static public final String SETTING_DROID_MENU_ACTIVITY_R                    = "com.android.tv.settings.more.MorePrefFragmentActivity";
        static public final String SETTING_DROID_MENU_KEY_FROM_LIVETV               = "from_live_tv";
        static public final String SETTING_DROID_MENU_KEY_CHANNELID                 = "current_channel_id";
        static public final String SETTING_DROID_MENU_KEY_INPUTID                   = "current_tvinputinfo_id";
        static public final String SETTING_DROID_MENU_KEY_DEVICEID                  = "tv_current_device_id";
        static public final String SETTING_DROID_SOURCE_ACTIVITY                    = "com.zenvarel.tv.settings.TvSourceActivity";
        static public final String SETTING_DROID_SOURCE_ACTIVITY_R                  = "com.android.tv.settings.TvSourceActivity";
        static public final String INTENT_SETTING_DROID_MENU_FACTORY                = "zenvarel.intent.action.FactoryMainActivity";
    }

    /**
     * Names of system properties; only their values are defined here.
     */
    static public final class SysProp {
        static public final String SYSTEM_PROP_TOUCHENABLE                      = "dazzle.touch.enable";
        static public final String SYSTEM_PROP_DEVICE_NAME                     = "persist.sys.device.name";
    }

    /**
     * An action name with the extra keys for a setting key and value, and two setting key values.
     */
    static public final class Toofifi {
        static public final String ACTION_APP_PARAM_SETTINGS         = "com.android.toofifi.action.app_param_settings";
        static public final String EXTRA_SETTING_KEY                 = "settings_key";
        static public final String EXTRA_SETTING_VAL                 = "settings_val";
        static public final String SETTING_KEY_DEVICE_NAME           = "tff_dev_name";
        static public final String SETTING_SCREEN_MODE_SETTINGS      = "screen_mode_settings";
    }

    /**
     * Two action names grouped under Lock.
     */
    static public final class Lock{
        static public final String ACTION_USB_LOCK_HINT = "com.obnetec.intent.action.USB_LOCK_HINT";
        static public final String ACTION_USB_DISK_ATTACHED = "com.obnetec.intent.action.USB_DISK_ATTACHED";
    }

    /**
     * Two sets of screen-push actions with matching suffixes (start share, stop share, paired
     * success, paired fail, pairing, connected success), plus device-name-change and
     * connection-state actions.
     */
    static public class ScreenPush {
        static public final String TOOFIFI_ACTION_DEVICE_NAME_CHANGE = "android.net.dzshare.device.name.STATE_CHANGE";
        static public final String TOOFIFI_EXTRA_DEVICE_NAME = "dzshare_device_name";
        static public final String TOOFIFI_ACTION_SCREEN_PUSH_START_SHARE_VIDEO = "com.broadcast.wirelessdisplay.Action.StartShare";
        static public final String TOOFIFI_ACTION_SCREEN_PUSH_STOP_SHARE_VIDEO = "com.broadcast.wirelessdisplay.Action.StopShare";
        static public final String TOOFIFI_ACTION_SCREEN_PUSH_PAIRED_SUCCESS = "com.broadcast.wirelessdisplay.Action.PAIRED_SUCCESS";
        static public final String TOOFIFI_ACTION_SCREEN_PUSH_PAIRED_FAIL = "com.broadcast.wirelessdisplay.Action.PAIRED_FAIL";
        static public final String TOOFIFI_ACTION_SCREEN_PUSH_PAIRING = "com.broadcast.wirelessdisplay.Action.PAIRING";
        static public final String TOOFIFI_ACTION_SCREEN_PUSH_CONNECTED_SUCCESS = "com.broadcast.wirelessdisplay.Action.CONNECTED_SUCCESS";
        static public final String TOOFIFI_ACTION_SCREEN_PUSH_OS_MARK_OPEN = "com.toofifi.action.OS_MARK_OPEN";
        static public final String ESHARE_ACTION_SCREEN_PUSH_START_SHARE_VIDEO = "com.example.broadcast.screen_push.Action.START_SHARE_VIDEO";
        static public final String ESHARE_ACTION_SCREEN_PUSH_STOP_SHARE_VIDEO = "com.example.broadcast.screen_push.Action.STOP_SHARE_VIDEO";
        static public final String ESHARE_ACTION_SCREEN_PUSH_PAIRED_SUCCESS = "com.example.broadcast.screen_push.Action.PAIRED_SUCCESS";
        static public final String ESHARE_ACTION_SCREEN_PUSH_PAIRED_FAIL = "com.example.broadcast.screen_push.Action.PAIRED_FAIL";
        static public final String ESHARE_ACTION_SCREEN_PUSH_PAIRING = "com.example.broadcast.screen_push.Action.PAIRING";
        static public final String ESHARE_ACTION_SCREEN_PUSH_CONNECTED_SUCCESS = "com.example.broadcast.screen_push.Action.CONNECTED_SUCCESS";
        static public final String ESHARE_ACTION_ESHARE_QUIT = "com.ecloud.eairplay.stopbackground.action";
        static public final String ESHARE_ACTION_DEVICE_NAME_CHANGE = "com.eshare.action.DEVICE_NAME_CHANGED";
        static public final String DAZZLE_ACTION_SCREEN_PUSH_BROADCAST = "com.obnetec.screenpushlib.ScreenPushNative";
        static public final String NO_CONNECTED = "com.obnetec.videoconferencesystem.screen_push.action.NO_CONNECTED";
        static public final String HAVE_CONNECTED = "com.obnetec.videoconferencesystem.screen_push.action.HAVE_CONNECTED";

    }

    /**
     * Two package names and the start and exit actions grouped under CSSettings.
     */
    static public class CSSettings {

        static public final String PACKAGE = "com.obnetec.conference.settings";
        static public final String PACKAGE2 = "com.dazzleviewtech.cssettings";
        static public final String ACTION_START = "android.settings.DAZZLE_SETTINGS";
        static public final String ACTION_EXIT = "android.settings.DAZZLE_SETTINGS.EXIT";
    }


    /**
     * -1 marks an invalid type; 0 and 1 are the two valid ones.
     */
    static public class ChannelType {
        static public final int INVALID   = -1;
        static public final int NORMAL   = 0;
        static public final int ANDROID    = 1;
    }

    /**
     * Small ints from 0 to 3, one per named channel.
     */
    static public class Channels {
        static public final int PreHDMI   = 0;
        static public final int DTMB      = 1;
        static public final int ATVRF     = 2;
        static public final int PreTYPEC  = 3;
    }

    /**
     * Customer numbers 0 to 11; getInputSourceList swaps HDMI entries when Build.CustomerNumber is
     * 11, the value of CUS_YICHUANG.
     */
    static public class BoardCustomerNumber {
        static public final int CUS_DAZZLE               = 0;
        static public final int CUS_MENGPAI              = 1;
        static public final int CUS_XIANCHU              = 2;
        static public final int CUS_LIXIAN               = 3;
        static public final int CUS_SHIJI                = 4;
        static public final int CUS_QINGDA               = 5;
        static public final int CUS_TUOJIUZHE            = 6;
        static public final int CUS_LINGCHANG            = 7;
        static public final int CUS_LIANTENG             = 8;
        static public final int CUS_HUAQUN               = 9;
        static public final int CUS_SHIDE                = 10;
        static public final int CUS_YICHUANG             = 11;
    }

    /**
     * Each constant carries an explicit int equal to its declaration position, and toInt is what
     * the list and fallback code compare against service integers.
     */
    public enum VirtualSourceInput {
        TV(0),
        AV1(1),
        AV2(2),
        YPBPR1(3),
        YPBPR2(4),
        OPS(5),
        PREHDMI(6),
        HDMI1(7),
        HDMI2(8),
        VGA(9),
        XXXX(10),
        DTV(11),
        SVIDEO(12),
        TYPEC(13),
        DUMMY(14),
        SOURCE_SPDIF(15),
        ADTV(16),
        AUX(17),
        ARC(18),
        DTVKIT(19),
        HDMI5(20),
        HDMI6(21),
        /**
         * MAX holds 22, the count of entries before it, so looping from 0 to MAX - 1 covers TV
         * through HDMI6.
         */
        MAX(22);

        private int val;
        /**
         * Stores the int given in the constant declaration; it is never changed afterwards.
         */
        VirtualSourceInput(int vale) {
            val = vale;
        }
        /**
         * Returns the stored int, which is the same number the service uses for that source.
         */
        public int toInt(){
            return val;
        }
    }

    /**
     * Ids in one numbering separate from FactoryConfig; the two reuse numbers with different
     * meanings, e.g. OPSPowerOffLevel is 18 here but 2 there, so ids from the two tables must not
     * be mixed.
     */
    public static class Config {
        static public final int _id                                             = 0;
        static public final int BuildTime                                       = 1;
        static public final int Lvds_BitMode                                    = 2;
        static public final int Lvds_SwapPort                                   = 3;
        static public final int Lvds_Format                                     = 4;
        static public final int PowerKeyMode                                    = 5;
        static public final int NoSignalReturn                                  = 6;
        static public final int NoSignalStandby                                 = 7;
        static public final int TemperatureCheck                                = 8;
        static public final int FourSpiltScreenEnable                           = 9;
        static public final int CustomFourSpiltScreenEnable                     = 10;
        static public final int SideBarEnable                                   = 11;
        static public final int InputSourceAutoDetectEnable                     = 12;
        static public final int WeatherEnable                                   = 13;
        static public final int SuspensionMenuEnable                             = 14;
        static public final int UartControlEnable                               = 15;
        static public final int LightSensorEnable                               = 16;
        static public final int LightSensorType                                 = 17;
        static public final int OPSPowerOffLevel                                = 18;
        static public final int VideoDisplayAdjustmentEnable                    = 19;
        static public final int VDAS_V                                          = 20;
        static public final int Backlight                                       = 21;
        static public final int BacklightEnable                                 = 22;
        static public final int ProtectEyesEnable                               = 23;
        static public final int EnergySavingEnable                              = 24;
        static public final int AutoECOEnable                                   = 25;
        static public final int AutoECOMode                                     = 26;
        static public final int HdmiTxAudioOutputMode                           = 27;
        static public final int OPSInputSource                                  = 28;
        static public final int OPSPulseDelayTime                               = 29;
        static public final int OPSShutdownWaitingTime                          = 30;
        static public final int ChildLockEnable                                 = 31;
        static public final int USBMicrophoneRecordEnable                       = 32;
        static public final int BuiltInMicEnable                                = 33;
        static public final int ThreeFingerEnable                               = 34;
        static public final int FourFingerEnable                                = 35;
        static public final int FiveFingerEnable                                = 36;
        static public final int GooglePlayEnable                                = 37;
        static public final int CameraSwitchIndex                               = 38;
        static public final int TouchSwitchEnable                               = 39;
        static public final int PullUpMenuEnable                                = 40;
        static public final int KeyPadLockEnable                                = 41;
        static public final int UsbLockEnable                                   = 42;
        static public final int AppLockEnable                                   = 43;
        static public final int ScreenLockEnable                                = 44;
        static public final int ScreenSaverEnable                               = 45;
        static public final int ScreenSaverMode                                 = 46;
        static public final int PcTouchLockEnable                               = 47;
        static public final int TimeBootEnable                                  = 48;
        static public final int TimeShutDownEnable                              = 49;
        static public final int BacklightOffTime                                = 50;
        static public final int BootSource                                      = 51;
        static public final int StandEnergySwitch                               = 52;
        static public final int CurrentInputSource                              = 53;
        static public final int PowerModeIndex                                  = 54;
        static public final int OPSModeIndex                                    = 55;
        static public final int GestureLockIndex                                = 56;
        static public final int GooglePalyIndex                                 = 57;
        static public final int Video_agingModeIndex                            = 58;
        static public final int SystemRestore                                   = 59;
        static public final int AllTouchLockEnable                              = 60;
        static public final int TimeBootEnable2                                 = 61;
        static public final int TimeShutDownEnable2                             = 62;
        static public final int PenLiftingDetection                             = 63;
        static public final int BackKeyCodeEnable                               = 64;
        static public final int HomeKeyCodeEnable                               = 65;
        static public final int RecentKeyCodeEnable                             = 66;
        static public final int MDMEnable                                       = 67;
        static public final int KeyPPTFullScreenEnable                          = 68;
        static public final int KeyECOEnable                                    = 69;
        static public final int ShowFreeForm                                    = 70;
        static public final int SomatoSensoryEnable                             = 71;
        static public final int ColorTemp                                       = 72;

        /**
         * The DZ_KEY_CUS ids sit at 1300 to 1307, far above the 0 to 72 block, so adding ids after
         * ColorTemp does not collide with them.
         */
        static public final int DZ_KEY0_CUS                                         = 1300;
        static public final int DZ_KEY1_CUS                                         = 1301;
        static public final int DZ_KEY2_CUS                                         = 1302;
        static public final int DZ_KEY3_CUS                                         = 1303;
        static public final int DZ_KEY4_CUS                                         = 1304;
        static public final int DZ_KEY5_CUS                                         = 1305;
        static public final int DZ_KEY6_CUS                                         = 1306;
        static public final int DZ_KEY7_CUS                                         = 1307;
    }


    /**
     * Ids 0 to 14 plus 1300; several names repeat Config names with different numbers.
     */
    public static class FactoryConfig {
        static public final int _id                                             = 0;
        static public final int BuildTime                                       = 1;
        static public final int OPSPowerOffLevel                                = 2;
        static public final int LightSensorType                                 = 3;
        static public final int SplitScreenEnable                               = 4;
        static public final int AllTouchLockEnable                              = 5;
        static public final int SystemRestore                                   = 6;
        static public final int WifiEnable                                      = 7;
        static public final int InputSourceUIType                               = 8;
        static public final int LauncherUIType                                  = 9;
        static public final int EthernetEnable                                  = 10;
        static public final int SpeakerPower                                    = 11;
        static public final int NoSignalBlue                                    = 12;
        static public final int EyeProtectionUIType                             = 13;
        static public final int TvSwitch                                        = 14;

        /**
         * Shares the number 1300 with Config.DZ_KEY0_CUS; only the table it is used with tells
         * them apart.
         */
        static public final int KeyCusUIType                                    = 1300;
    }

    /**
     * An action with two extra keys ("event" and "event_value") and a set of EVENT_ string values
     * grouped with them.
     */
    static public class UARTCommand {
        static final public String ACTION_FALLBACK = "com.obnetec.intent.action.UARTCOMMAND_FALLBACK";
        static final public String EXTRA_FALLBACK = "event";
        static final public String EXTRA_EVENT_VALUE = "event_value";
        static final public String EVENT_WHITEBOARD = "whiteboard_open";
        static final public String EVENT_BOOT = "boot";
        static final public String EVENT_INPUTSOURCE = "inputsource";
        static final public String EVENT_DEVICEOUT = "deviceout";
        static final public String EVENT_BACKLIGHT = "backlight";
        static final public String EVENT_VOLUME = "volume";
    }

    /**
     * The two distance-sensor constants hold the same value, 0x72.
     */
    public static final int LIGHT_DISTANCE_SENSOR_ADDR      = 0x72;
    public static final int LIGHT_DISTANCE_SENSOR_DEV       = 0x72;
    public static final int LIGHT_SENSOR_ADDR               = 0x52;
    public static final int TEMPERATURE_ADDR                = 0x90;
    public static final int RTC_ADDR                        = 0xa2;
    public static final int STM32_SLAVE_ADDR                = 0xa4;

    /**
     * These three pin numbers are public static but not final, so a change anywhere in the process
     * redirects every OPS helper above to other pins.
     */
    public static int OPS_PS_ON     =  61;
    public static int OPS_DET       =  62;
    public static int OPS_VCHK      =  63;
    /**
     * 0 and 1 are the pin levels checkOPSPowerOn treats as powered off; getOPSPowerOffLevel falls
     * back to the high value, 1.
     */
    public static final int OPS_POWER_OFF_LEVEL_LOW             = 0;
    public static final int OPS_POWER_OFF_LEVEL_HIGH            = 1;
    public static final int OPS_POWER_OFF_LEVEL_DESIGNATED      = 2;

    /**
     * Pin numbers that resetFullChannelUSB20 switches low and then high.
     */
    public static final int USB2_PWREN2       =  40;
    public static final int USB2_PWREN3       =  41;
    /**
     * Selector values for resetFullChannelUSB20; any other value makes it do nothing.
     */
    public static final int RESET_USB2_PWREN2     =  0;
    public static final int RESET_USB2_PWREN3     =  1;
    public static final int RESET_USB2_PWREN2_3   =  2;

    /**
     * Together with the block below, these codes cover -1 and every integer from 0 to 16 exactly
     * once, so a new command needs a number outside that range.
     */
    public static final int TOUCH_CMD_INVALID                   = -1;
    public static final int TOUCH_CMD_OPEN_TOUCH                = 0;
    public static final int TOUCH_CMD_CLOSE_TOUCH               = 1;
    public static final int TOUCH_CMD_QUERY_TOUCH_POINTS        = 2;
    public static final int TOUCH_CMD_OPEN_TEN_POINTS_MODE      = 3;
    public static final int TOUCH_CMD_CLOSE_TEN_POINTS_MODE     = 4;
    public static final int TOUCH_CMD_OPEN_UART_TOUCH           = 11;
    public static final int TOUCH_CMD_CLOSE_UART_TOUCH          = 12;
    public static final int TOUCH_CMD_RESET_TOUCH               = 13;
    public static final int TOUCH_CMD_SYSTEM_IN_ANDROID         = 14;
    public static final int TOUCH_CMD_SYSTEM_IN_PC              = 15;
    public static final int TOUCH_CMD_FINGERPRINT               = 16;

    /**
     * Fills the gaps 5 to 10 left by the block above.
     */
    public static final int TOUCH_CMD_OPEN_SCREEN_DROP_DOWN  = 6;
    public static final int TOUCH_CMD_CLOSE_SCREEN_DROP_DOWN = 7;
    public static final int TOUCH_CMD_SHORTCUT_KEY           = 5;
    public static final int TOUCH_CMD_RECORD_SCREEN          = 10;
    public static final int TOUCH_CMD_DUAL_CAMERAS_MODE      = 8;
    public static final int TOUCH_CMD_SEND_ARRAY             = 9;

    /**
     * Four action strings sharing one prefix, for start, end, resume and pause.
     */
    public static final String RKTV_APK_START  = "com.rkcamera2.tvui.tvstart";
    public static final String RKTV_APK_END    = "com.rkcamera2.tvui.tvend";
    public static final String RKTV_APK_RESUME = "com.rkcamera2.tvui.tvresume";
    public static final String RKTV_APK_PAUSE  = "com.rkcamera2.tvui.tvpause";

    /**
     * Start and end action strings with another prefix.
     */
    static public final String TV_APK_START  = "com.hisilicon.tvui.tvstart";
    static public final String TV_APK_END    = "com.hisilicon.tvui.tvend";

    /**
     * Panel type codes 0 to 3.
     */
    static public final int PANEL_TYPE_SINGLE_PORT         = 0;
    static public final int PANEL_TYPE_DUAL_PORT           = 1;
    static public final int PANEL_TYPE_INV_HV_SYNC         = 2;
    static public final int PANEL_TYPE_DUAL_PORT_INV_HV_SYNC = 3;

    /**
     * Built with double-brace initialization, which makes an anonymous HashMap subclass; keys 0 to
     * 4 map to 0, 1, 3, 5 and 10. Example: AUTOSLEEP.get(2) returns 3, while get(5) returns null
     * because no such key exists. The map is public and mutable, so any code in the process can
     * change these pairs.
     */
    public static Map<Integer, Integer> AUTOSLEEP = new HashMap<Integer, Integer>() {
        {
            put(0, 0);
            put(1, 1);
            put(2, 3);
            put(3, 5);
            put(4, 10);
        }
    };

}
