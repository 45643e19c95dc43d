/*
 * Keeps every pen setting of the app in one process-wide singleton: the def, maker, mask, fixed
 * and AI pen states plus the touch-size ranges, all inside a single PenListData. On first access,
 * init fills it from the local preferences copy or from built-in defaults. When Build.PRODUCT
 * differs from one fixed value, it also requests a cloud copy that replaces the store when it
 * arrives. Callers read a flattened PenDataStatus through getPenDataInfo and write one back
 * through setPenDataInfo or updatePenDataInfo, which resolve the selected slot through findPenInfo
 * and store it through setPenInfo. Every write path ends in savePenState, which saves the whole
 * store as JSON locally and then uploads it in the background.
 */
package com.obnetec.umind.mvvm.vm

import android.graphics.Color
import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.obnetec.umind.R
import com.obnetec.umind.mvvm.common.AiType
import com.obnetec.umind.mvvm.common.PenCategory
import com.obnetec.umind.mvvm.common.PenInfoState
import com.obnetec.umind.mvvm.common.PenListData
import com.obnetec.umind.mvvm.common.PenType
import com.obnetec.umind.mvvm.common.TouchRange
import com.obnetec.umind.util.SharedPreferencesUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

object PenManagerKit {


    /**
     * Single mutable store shared by all methods. findPenInfo returns references into it, so
     * editing a returned PenInfoState changes the stored pen even before setPenInfo runs. It is
     * replaced wholesale when saved or cloud data is read.
     */
    lateinit var penManager: PenListData


    /**
     * Main dispatcher plus SupervisorJob, so a failing upload or download does not cancel the
     * scope and later launches still run. Nothing cancels this scope; it lives as long as the
     * object.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Runs on first access of the object, so penManager is filled before any public method reads
     * it.
     */
    init {
        initPen()
    }

    /**
     * Flattens the current selection into a PenDataStatus. Size and alpha come from the selected
     * slot only. For a fine or thick selection, color carries the fine pen's colour and thickColor
     * the thick pen's, taken from the selected slot and its counterpart in the same category. E.g.
     * TYPE_THICK in TYPE_MAKER gives size and thickColor from makerThickPen and color from
     * makerFinePen. In TYPE_AI both sides resolve to aiInfoPen.
     */
    fun getPenDataInfo(): PenDataStatus {

        val isFine = penManager.penType == PenType.TYPE_FINE


        val targetInfo = getTargetPenInfo()

        val otherType = if (isFine) PenType.TYPE_THICK else PenType.TYPE_FINE
        val otherInfo = getPenInfo(otherType)

        return PenDataStatus().apply {
            val currentPenState = targetInfo

            size = currentPenState.size
            alphe = currentPenState.alpha

            color = if (isFine) currentPenState.color else otherInfo.color
            thickColor = if (isFine) otherInfo.color else currentPenState.color

            penType = penManager.penType
            penCategory = penManager.penCategory

            enablePressure = penManager.enablePressure
            enableAutoDraw = penManager.enableAutoDraw
            enableInputText = penManager.enableInputText
            enableHigh = penManager.enableHigh
            enableShape = penManager.enableShape
            enableSmear = penManager.enableSmear
            enableMaker = penManager.enableMaker
            enableBackground = penManager.enableBackground

        }
    }


    /**
     * Builds the same snapshot, but the slot is chosen by isThinck instead of the stored penType,
     * so a caller can read the other thickness without switching. penType in the result still
     * reports the stored selection.
     */
    fun getPenDataInfo(isThinck: Boolean): PenDataStatus {

        val isFine = !isThinck

        val targetInfo = getTargetPenInfo(isThinck)
        val otherType = if (isFine) PenType.TYPE_THICK else PenType.TYPE_FINE
        val otherInfo = getPenInfo(otherType)
        return PenDataStatus().apply {
            val currentPenState = targetInfo

            size = currentPenState.size
            alphe = currentPenState.alpha

            color = if (isFine) currentPenState.color else otherInfo.color
            thickColor = if (isFine) otherInfo.color else currentPenState.color

            penType = penManager.penType
            penCategory = penManager.penCategory

            enablePressure = penManager.enablePressure
            enableAutoDraw = penManager.enableAutoDraw
            enableInputText = penManager.enableInputText
            enableHigh = penManager.enableHigh
            enableShape = penManager.enableShape
            enableSmear = penManager.enableSmear
            enableMaker = penManager.enableMaker
            enableBackground = penManager.enableBackground

        }
    }


    fun setPenDataInfo(
        penDataStatus: PenDataStatus,
    ) {
        // Evaluated before the fields below are overwritten, so changePenType sees the old
        // selection. Only when it returns false are the incoming colour, alpha and size applied;
        // otherwise the stored state of the newly selected slot is kept as it is.
        val isSameCategory = !penManager.changePenType(penDataStatus)


        penManager.penCategory = penDataStatus.penCategory
        penManager.penType = penDataStatus.penType
        penManager.enableMaker = penDataStatus.enableMaker
        penManager.enableBackground = penDataStatus.enableBackground


        penManager.enablePressure = penDataStatus.enablePressure
        penManager.enableAutoDraw = penDataStatus.enableAutoDraw
        penManager.enableShape = penDataStatus.enableShape
        penManager.enableSmear = penDataStatus.enableSmear
        penManager.enableHigh = penDataStatus.enableHigh
        penManager.enableInputText = penDataStatus.enableInputText


        val targetType = penManager.penType
        val targetCategory = penDataStatus.penCategory

        // Resolved after penType and penCategory are updated, so this is the slot of the new
        // selection. It is the stored object itself and is mutated in place below.
        val currentSettings = getTargetPenInfo()

        if (isSameCategory) {

            // Fine pens take color and every other type takes thickColor, mirroring how
            // getPenDataInfo splits the two colours.
            currentSettings.color =
                if (penManager.penType == PenType.TYPE_FINE)
                    penDataStatus.color
                else penDataStatus.thickColor
            currentSettings.alpha = penDataStatus.alphe
            currentSettings.size = penDataStatus.size
        }

        // Writes the same object back, which also syncs the fixed pen sizes for the def fine slot
        // and persists everything.
        setPenInfo(targetType, targetCategory, currentSettings)
    }


    /**
     * Lets a caller edit a snapshot inside one block, e.g. updatePenDataInfo {
     * getPenDataInfo().apply { size = 5f } }. The block's result is applied and saved, then a
     * fresh snapshot is read back, so the return shows what was actually stored, including any
     * input that setPenDataInfo did not apply.
     */
    fun updatePenDataInfo(block: () -> PenDataStatus): PenDataStatus {
        val result = block()
        result?.let {
            setPenDataInfo(result)
        }
        return getPenDataInfo()
    }


    private fun initPen() {


        // A non-empty local copy wins over both the defaults and the cloud; this path makes no
        // cloud request.
        if (hasSaveInfo()) {

            readSavePenInfo()
            return
        }

        // Devices reporting this product value get default pens with explicit touch ranges and
        // never fetch from the cloud.
        if (Build.PRODUCT == "rk3576") {
            val defFinePen = createInitialPen()
            val makerFinePen = createInitialPen()
            val maskFinePen = createInitialPen()

            val defThickPen = createInitialThickPen()
            val makerThickPen = createInitialThickPen()
            val maskThickPen = createInitialThickPen()

            val initialFixPen1 = createInitialFixPen1()
            val initialFixPen2 = createInitialFixPen2()
            val initialFixPen3 = createInitialFixPen3()
            val initialFixPen4 = createInitialFixPen4()

            val aiInfoPen = createInitialAiPen()

            // The bands ascend: fine 0–6, thick 10–15, finger 30–40 and eraser 100, with gaps
            // between them. upDateTouchRange keeps the eraser above the thick maximum.
            val touchRange = TouchRange().apply {
                baseMinFinePenRange = 0f
                baseMaxFinePenRange = 6f

                baseMinThickPenRange = 10f
                baseMaxThickPenRange = 15f

                baseMinFingerRange = 30f
                baseMaxFingerRange = 40f

                eraserRange = 100f
            }

            penManager = PenListData(
                defFinePen, makerFinePen, maskFinePen,
                defThickPen, makerThickPen, maskThickPen,
                initialFixPen1, initialFixPen2, initialFixPen3, initialFixPen4,
                aiInfoPen, touchRange
            )
        } else {

            // Defaults are assigned synchronously first, so penManager is usable while the cloud
            // request is still running.
            createInitialPens()


            // 后台异步拉取云端保存的笔配置
            scope.launch {
                try {
                    val cloudMap = MapKitClient.get("peninfo")
                    // An empty reply or an empty JSON object leaves the defaults in place.
                    if (!cloudMap.isNullOrEmpty() && cloudMap != "{}") {


                        // The reply is an object whose peninfo field holds the PenListData JSON as
                        // a string, so the text is parsed twice.
                        val selfTab = JSONObject(cloudMap)
                        val peninfo = selfTab.getString("peninfo")
                        val bean = GsonUtils.fromJson(peninfo, PenListData::class.java)
                        LogUtils.w("阈值测试", bean, peninfo)
                        readCloudSavePenInfo(bean)


                    } else {

                        LogUtils.w("阈值测试", cloudMap)
                    }
                } catch (e: Exception) {
                    // Any failure, including malformed JSON or a missing peninfo field, is only
                    // logged, and the defaults stay in place.
                    e.printStackTrace()
                    LogUtils.e("MapKit", "同步请求异常: ${e.message}")
                }
            }


        }


    }


    private fun findPenInfo(
        penType: PenType,
        penCategory: PenCategory
    ): PenInfoState {
        // Only TYPE_THICK selects thick slots; every other type, eraser and finger included, maps
        // to the fine slots.
        val isThick = penType == PenType.TYPE_THICK
        return when (penCategory) {
            PenCategory.TYPE_DEF -> if (isThick) penManager.defThickPen else penManager.defFinePen
            PenCategory.TYPE_MAKER -> if (isThick) penManager.makerThickPen else penManager.makerFinePen
            PenCategory.TYPE_MASK -> if (isThick) penManager.maskThickPen else penManager.maskFinePen
            // AI has a single slot regardless of thickness.
            PenCategory.TYPE_AI -> penManager.aiInfoPen
        }
    }


    /**
     * The penType argument is not read; the thickness comes from isThick alone.
     */
    private fun findPenInfo(
        isThick: Boolean,
        penType: PenType,
        penCategory: PenCategory
    ): PenInfoState {
        return when (penCategory) {
            PenCategory.TYPE_DEF -> if (isThick) penManager.defThickPen else penManager.defFinePen
            PenCategory.TYPE_MAKER -> if (isThick) penManager.makerThickPen else penManager.makerFinePen
            PenCategory.TYPE_MASK -> if (isThick) penManager.maskThickPen else penManager.maskFinePen
            PenCategory.TYPE_AI -> penManager.aiInfoPen
        }
    }


    /**
     * Updates one band of the touch-size ranges and persists it. TYPE_FINGER changes nothing but
     * still triggers a save.
     */
    fun upDateTouchRange(minMajor: Float, maxMajor: Float, penType: PenType) {
        when (penType) {
            PenType.TYPE_FINE -> {
                penManager.touchRange.setFineMajor(minMajor, maxMajor)
            }

            PenType.TYPE_THICK -> {
                penManager.touchRange.setThickMajor(minMajor, maxMajor)

                // Keeps the eraser strictly above the new thick maximum: a thick max of 16 with an
                // eraser of 12 moves the eraser to 17.
                if (penManager.touchRange.eraserRange <= maxMajor) {
                    penManager.touchRange.setEraserMajor(maxMajor + 1f)
                }
            }

            PenType.TYPE_ERASER -> {


                // Keeps the eraser from dropping to or below the thick maximum. With a thick max
                // of 15, a request of 10 or 15 gives 16 and a request of 20 gives 20. minMajor is
                // not used here.
                if (penManager.touchRange.baseMaxThickPenRange >= maxMajor) {
                    penManager.touchRange.setEraserMajor(penManager.touchRange.baseMaxThickPenRange + 1)
                } else {
                    penManager.touchRange.setEraserMajor(maxMajor)
                }


            }

            PenType.TYPE_FINGER -> {}
        }
        savePenState()
    }


    /**
     * Returns the stored slot for the current type and category, not a copy.
     */
    fun getTargetPenInfo(): PenInfoState {
        return findPenInfo(penManager.penType, penManager.penCategory)
    }

    fun getTargetPenInfo(isThick: Boolean): PenInfoState {
        return findPenInfo(isThick, penManager.penType, penManager.penCategory)
    }


    /**
     * Looks up the given thickness within the current category.
     */
    fun getPenInfo(penType: PenType): PenInfoState {
        return findPenInfo(penType, penManager.penCategory)
    }

    /**
     * Stores a state into the slot for the given type and category, makes that pair the current
     * selection and persists the store.
     */
    private fun setPenInfo(
        penType: PenType,
        penCategory: PenCategory,
        penInfoState: PenInfoState
    ) {
        val isThick = penType == PenType.TYPE_THICK
        when (penCategory) {
            PenCategory.TYPE_DEF -> {
                if (isThick) penManager.defThickPen = penInfoState else {
                    penManager.defFinePen = penInfoState
                    // The four fixed pens keep their own colours but follow the def fine pen's
                    // size; e.g. setting it to 4f makes all four 4f.
                    penManager.fixPen1.size = penInfoState.size
                    penManager.fixPen2.size = penInfoState.size
                    penManager.fixPen3.size = penInfoState.size
                    penManager.fixPen4.size = penInfoState.size
                    LogUtils.w("测试", penInfoState.size)
                }
            }

            PenCategory.TYPE_MAKER -> {
                if (isThick) penManager.makerThickPen = penInfoState else penManager.makerFinePen =
                    penInfoState
            }

            PenCategory.TYPE_MASK -> {
                if (isThick) penManager.maskThickPen = penInfoState else penManager.maskFinePen =
                    penInfoState
            }

            PenCategory.TYPE_AI -> {
                // No slot is reassigned for AI. An edit reaches aiInfoPen only when penInfoState
                // is that same object, as it is when it came from getTargetPenInfo.
                penManager.aiInfoPen
            }
        }
        penManager.penType = penType
        penManager.penCategory = penCategory
        savePenState()
    }


    /**
     * Stores the chosen AI type and persists it immediately.
     */
    fun changeAiType(aiType: AiType) {
        penManager.aiType = aiType
        savePenState()
    }


    /**
     * Fresh defaults with a default-constructed TouchRange, assigned before the cloud fetch
     * starts.
     */
    private fun createInitialPens() {
        penManager = PenListData(
            // 细笔
            defFinePen = createInitialPen(),
            makerFinePen = createInitialPen(),
            maskFinePen = createInitialPen(),
            // 粗笔
            defThickPen = createInitialThickPen(),
            makerThickPen = createInitialThickPen(),
            maskThickPen = createInitialThickPen(),
            fixPen1 = createInitialFixPen1(),
            fixPen2 = createInitialFixPen2(),
            fixPen3 = createInitialFixPen3(),
            fixPen4 = createInitialFixPen4(),
            aiInfoPen = createInitialAiPen(),
            touchRange = TouchRange()
        )
    }

    /**
     * Replaces the whole store with the local copy, then rebuilds the fixed pens. They start from
     * their default colours but take the def fine pen's size.
     */
    private fun readSavePenInfo() {

        val bean = getSaveInfo()
        bean?.let {
            penManager = bean
            // 固定笔恢复默认颜色，粗细跟随普通细笔
            penManager.fixPen1 = createInitialFixPen1().apply {
                size = penManager.defFinePen.size
            }
            penManager.fixPen2 = createInitialFixPen2().apply {
                size = penManager.defFinePen.size
            }
            penManager.fixPen3 = createInitialFixPen3().apply {
                size = penManager.defFinePen.size
            }
            penManager.fixPen4 = createInitialFixPen4().apply {
                size = penManager.defFinePen.size
            }
        }


    }

    private fun readCloudSavePenInfo(bean: PenListData?) {

        // Gson can leave a Kotlin non-null field null when the JSON lacks it, so a reply without
        // defFinePen is rejected and the defaults remain.
        if (bean == null || bean.defFinePen == null) {
            LogUtils.w("测试", bean, bean?.defFinePen)
            return
        }
        LogUtils.w("阈值测试", bean.touchRange.eraserRange)
        bean?.let {
            // The cloud copy replaces the whole store, including touch ranges and anything changed
            // locally since start. It is not written to preferences until the next savePenState.
            penManager = bean
            penManager.fixPen1 = createInitialFixPen1().apply {
                size = penManager.defFinePen.size
            }
            penManager.fixPen2 = createInitialFixPen2().apply {
                size = penManager.defFinePen.size
            }
            penManager.fixPen3 = createInitialFixPen3().apply {
                size = penManager.defFinePen.size
            }
            penManager.fixPen4 = createInitialFixPen4().apply {
                size = penManager.defFinePen.size
            }
        }


    }

    /**
     * Serializes the entire store. The local write finishes before this returns, while the upload
     * runs later on the main dispatcher, so a failed upload leaves only the local copy current.
     */
    fun savePenState() {

        val penSave = GsonUtils.toJson(penManager)

        SharedPreferencesUtil.put(Utils.getApp(), "pen_info", penSave)
        scope.launch {
            try {


                // Uses the same key that the startup fetch reads.
                MapKitClient.set("peninfo", penSave)

                LogUtils.w("测试", penSave)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("MapKit", "同步请求异常: ${e.message}")
            }
        }

    }

    /**
     * Parses the JSON that savePenState stored under pen_info into a new PenListData.
     */
    fun getSaveInfo(): PenListData? {
        val obj = SharedPreferencesUtil.get(Utils.getApp(), "pen_info", "")
        obj?.let {
            val json = obj.toString()
            return GsonUtils.fromJson(json, PenListData::class.java)
        }

        return null

    }


    /**
     * Uses the same key and default as getSaveInfo; any non-empty stored text counts as a saved
     * copy.
     */
    private fun hasSaveInfo(): Boolean {
        val obj = SharedPreferencesUtil.get(Utils.getApp(), "pen_info", "")
        return obj.toString().isNotEmpty()
    }

    /**
     * Here color holds a colour resource id, while the fixed pens hold ARGB ints from
     * Color.parseColor.
     */
    private fun createInitialPen(): PenInfoState {
        return PenInfoState().apply {
            this.size = 3f
            this.color = R.color.pen_8
        }
    }

    /**
     * Fixed pens all start at size 6. readSavePenInfo and readCloudSavePenInfo then override that
     * size with the def fine pen's.
     */
    private fun createInitialFixPen1(): PenInfoState {
        return PenInfoState().apply {
            this.size = 6F
            this.color = Color.parseColor("#000000")
        }
    }


    private fun createInitialFixPen2(): PenInfoState {
        return PenInfoState().apply {
            this.size = 6F
            this.color = Color.parseColor("#FF0000")
        }
    }

    private fun createInitialFixPen3(): PenInfoState {
        return PenInfoState().apply {
            this.size = 6F
            this.color = Color.parseColor("#FFFF00")
        }
    }

    private fun createInitialFixPen4(): PenInfoState {
        return PenInfoState().apply {
            this.size = 6F
            this.color = Color.parseColor("#0000FF")
        }
    }

    private fun createInitialPressPen(): PenInfoState {
        return PenInfoState().apply {
            this.size = 12F
            this.color = R.color.pen_8
        }
    }


    /**
     * AI pen default is size 8, larger than the fine default of 3.
     */
    private fun createInitialAiPen(): PenInfoState {
        return PenInfoState().apply {
            this.size = 8F
            this.color = R.color.pen_8
        }
    }


    /**
     * Thick default is size 6, double the fine default of 3.
     */
    private fun createInitialThickPen(): PenInfoState {
        return PenInfoState().apply {
            this.size = 6f
            this.color = R.color.pen_5
        }
    }


    private fun createInitialPressurePen(): PenInfoState {
        return PenInfoState().apply {
            this.size = 3f
            this.color = R.color.pen_8
            this.isPressure = true
        }
    }
}
