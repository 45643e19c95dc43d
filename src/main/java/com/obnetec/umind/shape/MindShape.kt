/*
 * Draws a mind map on the whiteboard as one shape: a tree of MindNode rectangles rooted at
 * headMindNode, with other shapes attached to the nodes. Construction runs setRange to pick a
 * start point, builds the head node there, then runs setPoint to derive scaleRect and range from
 * the node tree. translate and scale move mPath, pass the same change to the node tree and then
 * recompute the bounds; scale also multiplies the MindConfig sizes. Every structural edit ends in
 * changeMind, which re-anchors start, recomputes bounds and redraws onto the shared whiteboard
 * canvas. drawMind rebuilds mPath from the node outlines and connection lines on each call.
 */
package com.obnetec.umind.shape

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent

import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant.GlobalConstant
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.scaleToWidth
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerPointF
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.pressurebrush.getDp

/**
 * childrenSize sets how many children the head gets and how tall the first layout is: 3 gives
 * 3*100 + 2*100 = 500 with the default config.
 */
class MindShape(private var childrenSize: Int = 3) : BaseShape() {

    /**
     * When set, it is shifted on translate and mapped through the same matrix on scale.
     */
    private var selectRect: SerRectF? = null
    val ss: SerPointF = SerPointF()
    /**
     * Scaled in place by setMindConfig and copied field by field in clone.
     */
    private var mindConfig: MindConfig = MindConfig()
    /**
     * Whiteboard size, read by setRange to center a new map.
     */
    private val width = GlobalConstant.WIDTH
    private val height = GlobalConstant.HEIGHT
    @Transient
    private val context: Context = GlobalConstant.whiteboard.context
    /**
     * Decoded and scaled to 14dp wide at construction; transient, so it is not serialized.
     */
    @Transient
    var addBitmap: Bitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_form_shape_add)
            .scaleToWidth(14.getDp())
    /**
     * White 2dp stroke used for the node outlines and connection lines.
     */
    val mindPaint = SerPaint().apply {
        color = Color.WHITE
        strokeWidth = 2f.getDp()
        style = Paint.Style.STROKE
    }
    /**
     * Holds left, top, right and bottom of scaleRect, refreshed by setPoint.
     */
    private val points = arrayOfNulls<Float>(4)
    /**
     * Bounding box of the whole node tree, mirrored into range.
     */
    private val scaleRect = SerRectF()

    /**
     * Shared by translate and scale; scale still needs the scale matrix in it afterwards to map
     * selectRect.
     */
    private var cacheMatrix = SerMatrix()
    private var pathEffect = SerPathEffect()
    var headMindNode: MindNode

    /**
     * setRange must come first because initHeadNode reads start and scaleRect; setPoint needs
     * headMindNode, so it runs last.
     */
    init {
        mPath = SerPath()
        setRange()
        headMindNode = initHeadNode()
        setPoint()
    }


    /**
     * Clears the path and redraws the whole shape onto the whiteboard canvas; draw rebuilds mPath
     * through drawMind.
     */
    fun initShape() {
        mPath.reset()
        GlobalConstant.whiteboard.apply {
            draw(canvas, strokePaint)
        }
    }


    private fun initHeadNode(): MindNode {
        val headMindNode = MindNode()
        headMindNode.childrenSize = childrenSize

        // y = start.y + (scaleRect height / 2 - nodeWidth / 2); with a 500 tall range and width
        // 200, the head sits 150 below start.
        val position =
            SerPointF(
                start.x,
                start.y + (scaleRect.height() / 2 - (mindConfig.nodeWidth / 2))
            )
        headMindNode.position.set(position)
        headMindNode.rectF.set(
            position.x,
            position.y,
            position.x + mindConfig.nodeWidth,
            position.y + mindConfig.nodeHeight
        )
        // Called only after position and rectF have been assigned.
        headMindNode.initNode()
        return headMindNode
    }

    override fun translate(dx: Float, dy: Float) {
        cacheMatrix.apply {
            setTranslate(dx, dy)
            mPath.transform(this)
            // These bounds come from the moved path; setPoint below replaces them with bounds
            // taken from the nodes.
            mPath.computeBounds(scaleRect, false)
            scaleRect.set(scaleRect)
        }
        // Nodes move before setPoint because setPoint reads their rects.
        headMindNode.onTranslate(dx, dy)
        setPoint()
        selectRect?.apply {
            top += dy
            bottom += dy
            left += dx
            right += dx
            this.set(this)
        }
    }

    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        cacheMatrix.apply {
            setScale(sx, sy, px, py)
            mPath.transform(this)
            mPath.computeBounds(scaleRect, false)
            scaleRect.set(scaleRect)
        }
        // Only sx resizes the config: sx = 2 turns nodeWidth 200 into 400.
        setMindConfig(sx)
        // Gets scaleRect as computed from the scaled path, before setPoint overwrites it.
        headMindNode.onScale(sx, sy, px, py, scaleRect)
        setPoint()
        selectRect?.apply {
            cacheMatrix.mapRect(this)
        }
        selectRect?.apply {
            this.set(this)
        }

    }

    /**
     * Draws mPath as it stands, without rebuilding it, then each attached shape with its own
     * cPaint or the given paint; shapes in the else branch throw if both paints are null.
     */
    override fun baleDraw(canvas: Canvas?, paint: SerPaint?) {
        super.baleDraw(canvas, paint)
        canvas?.apply {
            drawPath(mPath, mindPaint)
        }
        headMindNode.getAllShapes().forEach {
            val cPaint = it.cPaint ?: paint
            if (it is BitmapShape) {
                canvas?.drawBitmap(it.cacheBitmap, it.cacheMatrix, it.bitmapPaint)
            } else {
                when (it) {
                    is Base3DShape -> {
                        it.baleDraw(canvas, cPaint)
                    }
                    is Arrow -> {
                        it.baleDraw(canvas, cPaint)
                    }
                    is AiTextShape -> {
                        it.baleDraw(canvas, cPaint)
                    }
                    is TextEditShape -> {
                        it.baleDraw(canvas, cPaint)
                    }
                    else -> canvas?.drawPath(it.mPath, cPaint!!)
                }
            }

        }
    }

    /**
     * Rebuilds the frame through drawMind, then draws the attached shapes with their own cPaint;
     * the paint passed in reaches only super.draw.
     */
    override fun draw(canvas: Canvas?, paint: SerPaint?) {
        super.draw(canvas, paint)
        drawMind(canvas, mindPaint)
        headMindNode.getAllShapes().forEach {
            if (it is BitmapShape) {
                canvas?.drawBitmap(it.cacheBitmap, it.cacheMatrix, it.bitmapPaint)
            } else {
                when (it) {
                    is AiTextShape -> {
                        it.draw(canvas, it.cPaint)
                    }
                    else -> canvas?.drawPath(it.mPath, it.cPaint)
                }
            }

        }

    }

    /**
     * Draws only the frame, without the attached shapes.
     */
    fun drawMindForbg(canvas: Canvas?, paint: SerPaint?) {
        super.draw(canvas, paint)
        drawMind(canvas, mindPaint)
    }

    //拼接所有节点RectF
    private fun drawMind(canvas: Canvas?, paint: SerPaint) {
        // Reset first, so repeated draws do not pile up segments.
        mPath.reset()
        mPath.moveTo(headMindNode.position.x, headMindNode.position.y)
        drawNodeRectPath(headMindNode, mPath)
        mPath.close()
        canvas?.apply {
            drawPath(mPath, paint)
        }
    }

    /**
     * Recurses depth first: a node's outline, then for each child its connection line and outline,
     * then that child's subtree; a null node adds an empty path.
     */
    private fun drawNodeRectPath(mindNode: MindNode?, path: Path) {
        path.addPath(mindNode?.getPath() ?: Path())
        mindNode?.children?.forEach {
            path.addPath(it.connectionLine.getPath())
            path.addPath(it.getPath())
            if (it.children.size > 0) {
                drawNodeRectPath(it, path)
            }

        }
    }


    /**
     * After loading, rebuilds the node rects and range, draws the frame with the whiteboard stroke
     * paint, lets each attached shape redraw itself, then updates the shape positions.
     */
    override fun deserializationReDraw(canvas: Canvas?, shape: BaseShape) {
        mPath.reset()
        headMindNode.rectF.reRectF()
        headMindNode.reMindNodeRect()
        getRange()
        mindPaint.apply {
            color = Color.WHITE
            strokeWidth = mindPaint.strokeWidth
            style = Paint.Style.STROKE
        }
        drawMind(canvas, GlobalConstant.whiteboard.strokePaint)
        headMindNode.getAllShapes().forEach {
            when (it) {
                is AiTextShape -> {
                    it.deserializationReDraw(canvas, it)
                }
                else -> {
                    it.deserializationReDraw(canvas, it)
                }
            }
        }

        headMindNode.updateShapesPos()
    }


    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        super.setCurrent(x, y, action, pressure)

    }

    /**
     * Returns scaleRect itself, not a copy, so a caller's edits change this shape's bounds.
     */
    override fun getRange(): SerRectF {
        setPoint()
        range.set(scaleRect)
        return scaleRect
    }


    //缩放修改宽、高，边距
    private fun setMindConfig(scaleNum: Float) {
        // Multiplies in place, so scale accumulates: two scales by 2 leave scale at 4. The tree
        // then receives the new sizes.
        mindConfig.nodeWidth = mindConfig.nodeWidth * scaleNum
        mindConfig.nodeHeight = mindConfig.nodeHeight * scaleNum
        mindConfig.verticalSpacing = mindConfig.verticalSpacing * scaleNum
        mindConfig.horizontalSpacing = mindConfig.horizontalSpacing * scaleNum
        mindConfig.scale = mindConfig.scale * scaleNum
        headMindNode.setMindConfig(headMindNode, mindConfig)
    }


    /**
     * A shape that already has a mind is ignored with no redraw; otherwise changeMind runs even if
     * addShape rejected it.
     */
    fun addBaseShape(baseShape: BaseShape) {
        if (baseShape.parentMind != null) {
            return
        }
        if (headMindNode.addShape(baseShape)) {
            baseShape.parentMind = this
        }
        changeMind()
    }

    /**
     * Skips shapes owned by any mind, works on a copy of the list, and marks each remaining one as
     * owned by this shape.
     */
    fun addBaseShapes(shapes: List<BaseShape>, node: MindNode) {
        val list = arrayListOf<BaseShape>()
        list.addAll(shapes)
        shapes.forEach {
            if (it.parentMind != null) {
                list.remove(it)
            }
        }
        headMindNode.addShapes(list, node)
        list.forEach {
            it.parentMind = this
        }
        changeMind()
    }

    /**
     * Clears ownership but does not redraw; removeShapes below does neither.
     */
    fun removeShape(baseShape: BaseShape) {
        headMindNode.removeShape(baseShape)
        baseShape.parentMind = null
    }

    fun removeShapes(shapes: List<BaseShape>, node: MindNode) {
        headMindNode.removeShapes(shapes, node)
    }


    fun findNodeRectNode(x: Float, y: Float): MindNode? {
        return headMindNode.checkInNode(x, y, headMindNode)
    }

    //把所有节点拼接成一个大的矩形Rect
    private fun setPoint() {
        // Left comes from the head's rect alone; the other edges come from queries over the whole
        // tree.
        val left = headMindNode.rectF.left
        val top = headMindNode.getNodeRectTop(headMindNode)
        val right = headMindNode.getNodeRectRight(headMindNode)
        val bottom = headMindNode.getNodeRectBottom(headMindNode)
        scaleRect.set(left, top, right, bottom)
        range.set(scaleRect)
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }

    private fun setRange() {
        // Each existing mind map pushes the new one 40dp further right and down.
        val mindShNum = GlobalConstant.whiteboard.mShapeManager.getAllList().count {
            it is MindShape
        }
        //多个脑图边距
        val mindShSpeace = 40.getDp() * mindShNum
        // With defaults, no earlier maps and a 1920 wide board: x = 960 - (400 + 150) / 2 = 685.
        setCurrent(
            width / 2f - (mindConfig.nodeWidth * 2 + mindConfig.horizontalSpacing) / 2 + mindShSpeace,
            height / 2f - (mindConfig.nodeHeight * childrenSize + mindConfig.verticalSpacing * (childrenSize - 1)) / 2 + mindShSpeace,
            MotionEvent.ACTION_DOWN,
            1f
        )

        setCurrent(
            width / 2f - (mindConfig.nodeWidth * 2 + mindConfig.horizontalSpacing) / 2 + mindShSpeace,
            height / 2f - (mindConfig.nodeHeight * childrenSize + mindConfig.verticalSpacing * (childrenSize - 1)) / 2 + mindShSpeace,
            MotionEvent.ACTION_UP,
            1f
        )
        // start is read here after the two setCurrent calls; the box is two columns wide and
        // childrenSize rows tall.
        val left = start.x
        val top = start.y
        val right = start.x + mindConfig.nodeWidth * 2 + mindConfig.horizontalSpacing
        val bottom = start.y + mindConfig.nodeHeight * childrenSize + mindConfig.verticalSpacing * (childrenSize - 1)
        scaleRect.set(left, top, right, bottom)
        range.set(scaleRect)

    }

    //添加节点按钮
    fun onClickOffsetButton(x: Float, y: Float, onClick: (RectF, MindNode) -> Unit) {
        //1.查询对应的node
        val findNode = headMindNode.checkInNode(x, y, headMindNode)
        //2.回调节点范围
        if (findNode != null && findNode.parentId != null) {
            // Fires only for a non-head node and passes a copy of its rect.
            onClick.invoke(
                RectF(findNode.rectF),
                findNode
            )
        }
    }

    //删除节点所带的形状
    fun clearNodeShapeListHill() {
        // Breadth first over the tree, drops every attached pair whose second is a NewCurv, Arrow
        // or LineShape; no redraw follows.
        headMindNode.findShapesBFS(headMindNode) { _, shapes ->
            shapes.removeIf {
                it.second is NewCurv || it.second is Arrow || it.second is LineShape
            }
        }
    }

    fun getAllShapes() = headMindNode.getAllShapes()

    //插入子节点
    fun insertChildNode(node: MindNode, childNode: MindNode?) {
        // A null childNode, or one that is not a child (indexOf -1), inserts at index 0; otherwise
        // the new node goes right after childNode.
        node.addChildNode(if (childNode == null) 0 else node.children.indexOf(childNode) + 1)
        changeMind()
    }

    fun delChildNode(node: MindNode) {
        node.parentId?.let {
            // The head's only child is never removed; a node with no parent removes nothing, but
            // changeMind still runs.
            if (it.parentId == null && it.children.size == 1) {
                return@delChildNode
            }
            it.children.remove(node)
            it.updateNodeRectLayout(it)
        }
        changeMind()
    }

    /**
     * Bitmap and formula shapes get their bytes filled in if they are missing before each shape's
     * pathToPoint runs.
     */
    override fun pathToPoint() {
        this.getAllShapes().forEach {
            when (it) {
                is BitmapShape, is FormulaShape -> {
                    val shape = it as BitmapShape
                    if (shape.bytes == null || shape.bytes.isEmpty()) {
                        shape.setBytes()
                    }
                }
            }
            it.pathToPoint()
        }

    }


    /**
     * Every structural edit funnels here: re-anchors start at the tree's top-left, recomputes
     * bounds, redraws onto the whiteboard canvas, invalidates it and rebuilds its background.
     */
    private fun changeMind() {
        start.x = headMindNode.rectF.left
        start.y = headMindNode.getNodeRectTop(headMindNode)
        setPoint()
        draw(GlobalConstant.whiteboard.canvas, GlobalConstant.whiteboard.strokePaint)
        GlobalConstant.whiteboard.invalidate_()
        GlobalConstant.whiteboard.createBg()
    }

    fun reMindRect() {
        headMindNode.reMindRect()
        changeMind()
    }

    /**
     * The constructor still runs its own placement and head setup; after that, config, node tree,
     * bounds, start, end and path are overwritten from this shape.
     */
    override fun clone(): BaseShape {
        val copyShape = MindShape(childrenSize).apply {
            this.mindConfig = MindConfig(
                this@MindShape.mindConfig.nodeWidth,
                this@MindShape.mindConfig.nodeHeight,
                this@MindShape.mindConfig.horizontalSpacing,
                this@MindShape.mindConfig.verticalSpacing,
                this@MindShape.mindConfig.scale
            )
            this.headMindNode = this@MindShape.headMindNode.clone_2()
            //原对象range
            val serRectF = SerRectF()
            serRectF.left = this@MindShape.scaleRect.left
            serRectF.right = this@MindShape.scaleRect.right
            serRectF.top = this@MindShape.scaleRect.top
            serRectF.bottom = this@MindShape.scaleRect.bottom
            this.scaleRect.set(serRectF)
            this.start.set(serRectF.left, serRectF.top)
            this.end.set(serRectF.right, serRectF.bottom)

            // Appends the source path to whatever path the constructor left.
            this.mPath.addPath(this@MindShape.mPath)
            this.setPoint()
        }
        return copyShape
    }

}
