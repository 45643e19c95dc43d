/*
 * Lays out and draws an editable table on the whiteboard as a grid of TableNode cells, each linked
 * to its top, left, right and bottom neighbours and reached from headNode, the top-left cell.
 * Table width and height are never stored: they are summed when needed along the first row's right
 * links and the first column's bottom links. The add icons, offset strips, scaleRect and range are
 * rebuilt from those sums after each edit or transform. Insert, delete and add-shape calls change
 * the node graph and then call changeForm, which moves the start point, rebuilds the rects and
 * redraws onto the shared whiteboard canvas. Child shapes live in the cells and have parentForm
 * pointed back at this table.
 */
package com.obnetec.umind.shape

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant.GlobalConstant
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.scaleToWidth
import com.obnetec.umind.ktx.toByteArray
import com.obnetec.umind.manager.select.getFormShapeCount
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerPointF
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.pressurebrush.getDp

/**
 * row and column size only the initial grid; after that the linked nodes decide the layout, and
 * clone recounts both from the links.
 */
class FormShape(private var row: Int = 3, private var column: Int = 4):BaseShape() {
    companion object {
        /**
         * Default cell size for a new grid, and the floor below which autoResizeAllCells never
         * shrinks a row or column.
         */
        const val UNIT_WIDTH = 300f
        const val UNIT_HEIGHT = 160f
    }
    /**
     * True only after a scale whose pivot is exactly (0,0); translate resets it, and while it is
     * true scale skips updateNodeShapePos.
     */
    private var isGlobalScale = false
    private val width = GlobalConstant.WIDTH
    private val height = GlobalConstant.HEIGHT

    /**
     * Highlight over part of an offset strip, set only while onClickOffsetButton runs its callback
     * and redraw; translate and scale keep it in step with the table.
     */
    private var selectRect : SerRectF? = null
    @Transient
    private val context = GlobalConstant.whiteboard.context
    @Transient
    var addBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_form_shape_add).scaleToWidth(getDp(14))

    var addBitmapBty = addBitmap?.toByteArray()
    /**
     * Hit and draw areas for the add-column and add-row icons and for the strips above and left of
     * the table; setAddButton and setOffsetRect recompute them from the node graph.
     */
    val addRightRect = SerRectF()
    val addBottomRect = SerRectF()
    val offsetTopRect = SerRectF()
    val offsetLeftRect = SerRectF()

    /**
     * Nine slots, the size Matrix.getValues fills; pathToPoint copies tempMatrix into it.
     */
    var tempfloat = FloatArray(9)

    /**
     * Last scaleRect corners as left, top, right, bottom, written by setPoint after each
     * transform.
     */
    private var points = arrayOfNulls<Float>(4)
    /**
     * Table bounds: set by setOffsetRect from the node sums, and by translate and scale from the
     * transformed path.
     */
    private var scaleRect = SerRectF()

    //边框
    val formPaint = SerPaint().apply {
        color = Color.WHITE
        strokeWidth = 2f.getDp()
        style = Paint.Style.STROKE
    }
    //按钮
    var formButtonPaint = SerPaint().apply {
        color = Color.parseColor("#DAE0E6")
        strokeWidth = 2f.getDp()
        style = Paint.Style.FILL
    }
    //按钮
    var formSelectButtonPaint = SerPaint().apply {
        color = Color.parseColor("#5AADFF")
        strokeWidth = 2f.getDp()
        style = Paint.Style.FILL
    }
    /**
     * Scratch matrix reset on every translate or scale, holding only that single step.
     */
    private var cacheMatrix = SerMatrix()


    /**
     * Unlike cacheMatrix, this accumulates every translate and scale applied to the table.
     */
    var tempMatrix : SerMatrix? = SerMatrix()
    private var pathEffect = SerPathEffect()
    /**
     * Every walk over the table starts here; insert and delete callbacks replace it when the
     * reported cell has neither a left nor a top neighbour.
     */
    var headNode: TableNode

    /**
     * Does nothing when addBitmapBty is null, leaving addBitmap as it is.
     */
    fun setBitmap(){
        addBitmapBty?.apply {
            addBitmap = BitmapFactory.decodeByteArray(this,0, size)
        }
    }

    /**
     * Order matters: setRange feeds the centred corners through setCurrent before onGraphGenerator
     * lays cells out from getStart(), and the icon and strip rects need headNode to exist.
     */
    init {
        mPath = SerPath()
        setRange()
        headNode = onGraphGenerator(row, column)
        setAddButton()
        setOffsetRect()
    }

    /**
     * Puts the add icons 4 dp off the table, the right one centred on the right edge and the
     * bottom one centred under the bottom edge. Example: top 50 and height 480 give rightY 530 and
     * a right icon top of 530 - 240 - h/2 = 290 - h/2, where h is the icon height. Nothing moves
     * if addBitmap is null.
     */
    private fun setAddButton(){
        // Right edge from the first row's widths only, summed along right links.
        val rightX = headNode.rectF.left + let {
            var distanceX = 0f
            var cursor : TableNode? = headNode
            while (cursor != null) {
                distanceX += cursor.rectF.width()
                cursor = cursor.right
            }
            distanceX
        }
        // Bottom edge from the first column's heights, summed along bottom links.
        val rightY = headNode.rectF.top + let {
            var distanceY = 0f
            var cursor : TableNode? = headNode
            while (cursor != null) {
                distanceY += cursor.rectF.height()
                cursor = cursor.bottom
            }
           distanceY
        }

        addBitmap?.also {
            val addRightCorrect = rightY - let {
                var distanceY = 0f
                var cursor : TableNode? = headNode
                while (cursor != null) {
                    distanceY += cursor.rectF.height()
                    cursor = cursor.bottom
                }
                distanceY/2
            } - it.height/2
            addRightRect.set(
                rightX + getDp(4),
                addRightCorrect,
                rightX + getDp(4) + it.width,
                addRightCorrect + it.height
            )
            addRightRect.set(addRightRect)


            val addBottomCorrect = rightX - let {
                var distanceX = 0f
                var cursor : TableNode? = headNode
                while (cursor != null) {
                    distanceX += cursor.rectF.width()
                    cursor = cursor.right
                }
                distanceX/2
            } - it.width/2

            addBottomRect.set(
                addBottomCorrect,
                rightY + getDp(4),
                addBottomCorrect + it.width,
                rightY + getDp(4) + it.height
            )
            addBottomRect.set(addBottomRect)
        }


    }

    /**
     * Builds two 8 dp strips set 4 dp away from the table, one above spanning its width and one to
     * the left spanning its height. The same sums set scaleRect and range, so range follows the
     * grid rather than the drawn path.
     */
    private fun setOffsetRect(){
        val topX = headNode.rectF.left
        val topY = headNode.rectF.top

        val rightX = headNode.rectF.left + let {
            var distanceX = 0f
            var cursor : TableNode? = headNode
            while (cursor != null) {
                distanceX += cursor.rectF.width()
                cursor = cursor.right
            }
            distanceX
        }
        val bottomY = headNode.rectF.top + let {
            var distanceY = 0f
            var cursor : TableNode? = headNode
            while (cursor != null) {
                distanceY += cursor.rectF.height()
                cursor = cursor.bottom
            }
            distanceY
        }

        // The top strip spans y from top - 12 dp to top - 4 dp; onClickOffsetButton relies on that
        // 12 dp offset to reach the first row.
        offsetTopRect.set(topX, topY - getDp(8) - getDp(4), rightX,topY - getDp(4))
        offsetTopRect.set(offsetTopRect)

        offsetLeftRect.set(topX - getDp(8) - getDp(4), topY, topX - getDp(4), bottomY)
        offsetLeftRect.set(offsetLeftRect)

        scaleRect.set(topX, topY, rightX, bottomY)
        range.set(scaleRect)

    }


    fun onDel(){
        headNode.onDel()
    }

    fun clearNodeShapeListHill(){
        headNode.clearNodeShapeList()
    }

    fun getNodeShapes() : List<BaseShape>{
        return headNode.getAllShapes()
    }


    /**
     * Ignored when the shape is already in a cell or flagged isInForm; otherwise headNode takes
     * it, the table redraws, and every cell shape gets parentForm set.
     */
    fun addBaseShape(shape : BaseShape){
        if (getNodeShapes().contains(shape)){
            return
        }
        if (shape.isInForm){
            return
        }
        headNode.addShape(shape)
        changeForm()
        updateSetInFormShapes()
    }

    /**
     * Hands the shape to headNode.onPutBaseShape, then has headNode run reShapes; parentForm is
     * not reassigned here.
     */
    fun putNodeShape(baseShape : BaseShape, updateShapes : List<BaseShape>){
        this.headNode.onPutBaseShape(baseShape,updateShapes)
        headNode.reShapes()
    }

    /**
     * Swaps baseShape for updateShape in the given cell, then re-points parentForm for all cell
     * shapes.
     */
    fun putNodeShape(node: TableNode, baseShape: BaseShape, updateShape: BaseShape){
        node.updateShape(baseShape,updateShape)
        updateSetInFormShapes()
    }

    /**
     * The list is copied before any shape already flagged isInForm goes through putNodeShape with
     * an empty list; the full copy, those shapes included, is then added at node.
     */
    fun addBaseShapes(shapes : List<BaseShape>, node: TableNode){
        val baseShapeMap = ArrayList<BaseShape>()
        baseShapeMap.addAll(shapes)
        shapes.forEachIndexed { index, baseShape ->
            if (baseShape.isInForm){
                val oldShape = arrayListOf<BaseShape>()
                putNodeShape(baseShape, oldShape)
            }

        }

        this.headNode.addBaseShapes(baseShapeMap, node)
        changeForm()
        updateSetInFormShapes()
    }

    /**
     * Run after cell contents change so every child refers back to this table.
     */
    private fun updateSetInFormShapes(){
        getNodeShapes().forEach {
            it.parentForm = this
        }
    }


    fun onCheckChooseNode(path: SerPath, onClick : (RectF?, TableNode?, Boolean) -> Unit) {
        val rect = SerRectF()
        path.computeBounds(rect, false)
        val resRect = getIntersection(rect)
        if (rect.width() > rect.height()) {
            resRect?.apply {
                val maxCurWidth = width()
                var distanceX = 0f
                var cursor: TableNode? = this@FormShape.headNode
                while (cursor != null) {
                    distanceX += cursor.rectF.width()
                    cursor = cursor.right
                }
            }
        } else {
            resRect?.apply {
                val maxCurHeight = height()
                var distanceY = 0f
                var cursor: TableNode? = this@FormShape.headNode
                while (cursor != null) {
                    distanceY += cursor.rectF.height()
                    cursor = cursor.bottom
                }
            }
        }
    }


    /**
     * Table bounds come from the same link sums used elsewhere. RectF.intersects needs positive
     * overlap, so a selection that only touches an edge gives null. Otherwise the result is the
     * overlap: selection (0,0,500,500) and table (100,50,1300,530) give (100,50,500,500).
     */
    private fun getIntersection(selectRect: RectF): RectF?{
        val result = RectF()
        val formRect = RectF()
        formRect.left = headNode.rectF.left
        formRect.top = headNode.rectF.top
        formRect.right = headNode.rectF.left + let {
            var distanceX = 0f
            var cursor : TableNode? = headNode
            while (cursor != null) {
                distanceX += cursor.rectF.width()
                cursor = cursor.right
            }
            distanceX
        }

        formRect.bottom = headNode.rectF.top + let {
            var distanceY = 0f
            var cursor : TableNode? = headNode
            while (cursor != null) {
                distanceY += cursor.rectF.height()
                cursor = cursor.bottom
            }
            distanceY
        }
        return if (RectF.intersects(selectRect, formRect)){
            result.set(selectRect)
            result.intersect(formRect)
            result
        } else{
            null
        }
    }




    /**
     * Both rects are tested, so a point inside both would add a column and a row. translate(0,0)
     * runs on every call, hit or not: it moves nothing, but it rebuilds scaleRect, points and the
     * icon rects and clears isGlobalScale.
     */
    fun onClickAddButton(x : Float, y : Float, onBack: ()-> Unit){
        if (addRightRect.contains(x, y)){
            insertRightCol()
            onBack()
        }
        if (addBottomRect.contains(x, y)){
            insertBottomRow()
            onBack()
        }
        translate(0f, 0f)
    }

    /**
     * A hit on the top strip moves the point 12 dp down into the first row, finds that column's
     * top cell and reports it with true. A hit on the left strip moves 12 dp right, finds that
     * row's first cell and reports false. Example: a tap at top - 8 dp becomes top + 4 dp, inside
     * the first row. No callback fires when no cell is found.
     */
    fun onClickOffsetButton(x : Float, y : Float, onClick : (RectF?, TableNode?,Boolean)-> Unit){
        if (offsetTopRect.contains(x, y)){
            findNodeRectNode(x, y + getDp(12))?.apply node@{
                // selectRect is set only for the callback and changeForm, so that redraw paints
                // the highlight onto the whiteboard canvas before it is cleared.
                selectRect = SerRectF().apply {
                    left = this@node.rectF.left
                    right = this@node.rectF.right
                    top = this@node.rectF.top - getDp(12)
                    bottom = this@node.rectF.top - getDp(4)
                }
                onClick(selectRect, this,true)
                changeForm()
                selectRect = null
            }

        }

        if (offsetLeftRect.contains(x, y)){
            findNodeRectNode(x + getDp(12), y)?.apply node@{
                selectRect = SerRectF().apply {
                    top = this@node.rectF.top
                    bottom = this@node.rectF.bottom
                    left = this@node.rectF.left - getDp(12)
                    right = this@node.rectF.left - getDp(4)
                }
                onClick(selectRect,this, false)
                changeForm()
                selectRect = null
            }
        }
    }

    /**
     * Follows right links to the first row's last cell and asks headNode to insert a column there,
     * with an empty callback that leaves headNode as it is.
     */
    fun insertRightCol(){
        var lastCol: TableNode? = null
        var curCol: TableNode? = headNode
        while (curCol != null) {
            lastCol = curCol
            curCol = curCol.right
        }

        lastCol?.also {
            headNode.insertColTableNode(it,true){

            }
        }

        changeForm()
    }

    /**
     * Follows bottom links to the first column's last cell and inserts a row there, again keeping
     * headNode.
     */
    fun insertBottomRow(){
        var lastRow: TableNode? = null
        var curRow: TableNode? = headNode

        while (curRow != null) {
            lastRow = curRow
            curRow = curRow.bottom
        }
        lastRow?.also {
            headNode.insertRowTableNode(it,true){}
        }
        changeForm()
    }

    /**
     * When the reported cell has no left and no top neighbour it is the new top-left corner and
     * replaces headNode; changeForm then moves the start point and icons to it.
     */
    fun insertRow(node : TableNode){
        headNode.insertRowTableNode(node){
             if (it.left == null && it.top == null){
                 headNode = it
             }
        }
        changeForm()
    }


    /**
     * Same head replacement as insertRow; shapes from the removed cells are also dropped from the
     * whiteboard's shape manager.
     */
    fun delRow(node : TableNode){
        headNode.delRowTableNode(node){
            head, delShapes->
            if (head.left == null && head.top == null){
                headNode = head
            }
            GlobalConstant.whiteboard.mShapeManager.removeAll(delShapes)
        }
        changeForm()
    }

    /**
     * Column counterpart of delRow, with the same head replacement and shape removal.
     */
    fun delCol(node : TableNode){
        headNode.delColTableNode(node){
            head, delShapes->
            if (head.left == null && head.top == null){
                headNode = head
            }
            GlobalConstant.whiteboard.mShapeManager.removeAll(delShapes)
        }
        changeForm()
    }


    fun insertCol(node : TableNode){
        headNode.insertColTableNode(node){
            if (it.left == null && it.top == null){
                headNode = it
            }
        }
        changeForm()
    }


    /**
     * Central refresh after any edit: the start point follows headNode's corner, and the icon and
     * strip rects are rebuilt before draw so the redraw uses them. The whiteboard is then
     * invalidated and its background regenerated.
     */
    fun changeForm(){
        getStart().x = headNode.rectF.left
        getStart().y = headNode.rectF.top
        setAddButton()
        setOffsetRect()
        val canvas = GlobalConstant.whiteboard.getCanvas()
        val paint = GlobalConstant.whiteboard.getStrokePaint()
        draw(canvas,paint)
        GlobalConstant.whiteboard.invalidate_()
        GlobalConstant.whiteboard.createBg()
    }



    /**
     * Both return null when the point lies in no cell; this one returns only the cell's rect.
     */
    fun findNodeRect(x : Float, y : Float) : SerRectF?{
        return headNode.findNodeRect(x, y)?.rectF
    }

    fun findNodeRectNode(x : Float, y : Float) : TableNode?{
        return headNode.findNodeRect(x, y)
    }

    /**
     * tempfloat gets tempMatrix's nine values first. Bitmap and formula children with null or
     * empty bytes get setBytes before their own pathToPoint, and every child is then converted in
     * turn.
     */
    override fun pathToPoint() {
        tempMatrix?.getValues(tempfloat)
        getNodeShapes().forEach {
            when (it) {
                is BitmapShape -> {
                    if (it.bytes == null || it.bytes?.size == 0) {
                        it.setBytes()
                    }
                }
                is FormulaShape -> {
                    if (it.bytes == null || it.bytes?.size == 0) {
                        it.setBytes()
                    }
                }
            }
            it.pathToPoint()
        }
    }

    /**
     * Builds a row by col grid of UNIT_WIDTH by UNIT_HEIGHT cells from getStart() and links each
     * cell to its neighbours; cells on the outer edges keep null on those sides. Example: start
     * (100,50) puts cell r=1, c=2 at x 700 to 1000 and y 210 to 370. row and col must be at least
     * 1, or tableRects[0][0] throws.
     */
    private fun onGraphGenerator(row : Int, col : Int) : TableNode{


        val tableRects = mutableListOf<MutableList<TableNode>>()
        repeat(row){
            r->
            val nodes = mutableListOf<TableNode>()

            repeat(col){
                c->
                val rectF = SerRectF().also {
                    it.left = getStart().x + c* UNIT_WIDTH
                    it.right = it.left + UNIT_WIDTH
                    it.top = getStart().y + r * UNIT_HEIGHT
                    it.bottom = it.top + UNIT_HEIGHT
                    it.set(it)
                }
                TableNode(rectF = rectF).apply {
                    nodes.add(this)
                }

            }
            tableRects.add(nodes)
        }
        // A second pass is needed because cells in later rows do not exist until the first pass
        // ends.
        tableRects.forEachIndexed { r , _ ->
            tableRects[r].forEachIndexed { c, node ->
                if (r > 0){
                    node.top = tableRects[r-1][c]
                }
                if (c > 0){
                    node.left = tableRects[r][c-1]
                }
                if (c<col-1){
                    node.right = tableRects[r][c+1]
                }

                if (r < row-1){
                    node.bottom = tableRects[r+1][c]
                }
            }
        }

        return tableRects[0][0]
    }



    /**
     * The path and every cell move by (dx, dy), and the icons and strips are rebuilt from the
     * moved cells. selectRect is shifted by hand because it is not part of the graph.
     */
    override fun translate(dx: Float, dy: Float) {
        cacheMatrix.setTranslate(dx,dy)
        tempMatrix?.postTranslate(dx, dy)
        mPath.transform(cacheMatrix)
        mPath.computeBounds(scaleRect, false)
        scaleRect.set(scaleRect)
        headNode.onTranslate(dx, dy)
        setAddButton()
        setOffsetRect()
        setPoint()
        selectRect?.also {
            it.top += dy
            it.bottom += dy
            it.left += dx
            it.right += dx
            it.set(it)
        }

        isGlobalScale = false
    }


    /**
     * The path is scaled about the pivot, and its new bounds go to headNode.onScale. selectRect is
     * mapped through the same matrix. Cell shape positions are updated only when the pivot is not
     * (0,0).
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        isGlobalScale = px == 0f && py == 0f

        cacheMatrix.setScale(sx, sy, px, py)
        tempMatrix?.postScale(sx, sy, px, py)
        mPath.transform(cacheMatrix)
        mPath.computeBounds(scaleRect, false)
        scaleRect.set(scaleRect)

        headNode.onScale(sx, sy, px, py, scaleRect)
        setAddButton()
        setOffsetRect()
        setPoint()

        selectRect?.also {
            cacheMatrix.mapRect(it)
        }

        selectRect?.also {
            it.set(it)
        }


        if (!isGlobalScale){
            headNode.updateNodeShapePos()
        }

    }

    /**
     * On the first point (isStart false) the path restarts at that point before the base class
     * records it.
     */
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        if (!isStart){
            mPath.reset()
            mPath.moveTo(x, y)
            mPath.setPathPoints(floatArrayOf(x,y))

        }
        super.setCurrent(x, y, action, pressure)
    }

    /**
     * With a null paint, the icon and strip rects are rebuilt first. Unlike draw, the outline is
     * the stored mPath, always in formPaint. Each child uses its own cPaint or falls back to
     * paint, and bitmap children draw their cached bitmap through their matrix instead of
     * baleDraw.
     */
    override fun baleDraw(canvas: Canvas?, paint: SerPaint?) {
        if (paint == null) {
            setAddButton()
            setOffsetRect()
        }
        canvas?.drawPath(mPath,formPaint)
        canvas?.drawBitmap(addBitmap,addRightRect.left, addRightRect.top,null)
        canvas?.drawBitmap(addBitmap,addBottomRect.left, addBottomRect.top,null)
        canvas?.drawRect(offsetTopRect, formButtonPaint)
        canvas?.drawRect(offsetLeftRect, formButtonPaint)
        selectRect?.also {
            canvas?.drawRect(it, formSelectButtonPaint)
        }
        getNodeShapes().forEach {
            val pt = it.cPaint ?: paint
            when (it){
                is BitmapShape->{
                        canvas?.drawBitmap(it.cacheBitmap,it.cacheMatrix,it.bitmapPaint)
                }


                is Base3DShape,
                is Arrow ,
                is AiTextShape ,
                is TextEditShape -> {
                    it.baleDraw(canvas, pt)
                }

                else -> {
                    it.baleDraw(canvas,pt)
                }
            }
        }
    }




    /**
     * Unlike baleDraw, this rebuilds mPath from the cells via drawTable, and children draw with
     * only their own cPaint: AiTextShape through draw, all others through baleDraw.
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)

        drawTable(getStart().x, getStart().y, canvas, formPaint)
        canvas.drawBitmap(addBitmap,addRightRect.left, addRightRect.top,null)
        canvas.drawBitmap(addBitmap,addBottomRect.left, addBottomRect.top,null)
        canvas.drawRect(offsetTopRect,formButtonPaint)
        canvas.drawRect(offsetLeftRect,formButtonPaint)
        selectRect?.also {
            canvas.drawRect(it,formSelectButtonPaint)
        }
        getNodeShapes().forEach {
            when (it){
                is BitmapShape->{
                    it.also {
                        canvas.drawBitmap(it.cacheBitmap,it.cacheMatrix,it.bitmapPaint)
                    }

                }

                is AiTextShape -> {
                    it.also {
                        val pt = it.cPaint
                        it.draw(canvas, pt)
                    }
                }

                else ->{
                    it.baleDraw(canvas, it.cPaint)
                }
            }
        }


    }

    /**
     * Same as draw without the child shapes.
     */
    fun drawForm(canvas: Canvas,paint: SerPaint){
        super.draw(canvas, paint)

        drawTable(getStart().x, getStart().y, canvas, formPaint)
        canvas.drawBitmap(addBitmap, addRightRect.left, addRightRect.top,null)
        canvas.drawBitmap(addBitmap, addBottomRect.left, addBottomRect.top,null)
        canvas.drawRect(offsetTopRect,formButtonPaint)
        canvas.drawRect(offsetLeftRect,formButtonPaint)
        selectRect?.also {
            canvas.drawRect(it,formSelectButtonPaint)
        }

    }




    /**
     * Row and column counts come from the first column's bottom links and the first row's right
     * links. The new FormShape runs its own init, then its grid is replaced by a clone of this
     * one's nodes. parentForm is re-pointed to the copy, and its start, end, path and range are
     * taken from the copied cells and path.
     */
    override fun clone(): FormShape {
        var rows = 1
        var rowCursor : TableNode = headNode
        while (rowCursor.bottom != null) {
            rows++
            rowCursor = rowCursor.bottom!!
        }
        var cols = 1
        var colCursor : TableNode = headNode
        while (colCursor.right != null) {
            cols++
            colCursor = colCursor.right!!
        }

        return FormShape(rows, cols).also {
            it.cPaint = SerPaint(cPaint)
            it.headNode = headNode.clone(it.headNode)
            it.updateSetInFormShapes()
            it.getNodeShapes().forEach { nodeShape ->
                nodeShape.parentForm = it
            }
            it.row = rows
            it.column = cols
            val rectF = SerRectF()
            rectF.left = it.headNode.rectF.left
            rectF.top = it.headNode.rectF.top
            rectF.right = it.headNode.rectF.left + let {
                var distanceX = 0f
                var cursor : TableNode? = it.headNode
                while (cursor != null) {
                    distanceX += cursor.rectF.width()
                    cursor = cursor.right
                }
                distanceX
            }
            rectF.bottom = it.headNode.rectF.top + let {
                var distanceY = 0f
                var cursor : TableNode? = it.headNode
                while (cursor != null) {
                    distanceY += cursor.rectF.height()
                    cursor = cursor.bottom
                }
                distanceY
            }
            // scaleRect ends up as the copied path's bounds, because computeBounds below writes
            // over the rect built from the cell sums.
            it.scaleRect = rectF
            it.getStart().set(rectF.left, rectF.top)
            it.getEnd().set(rectF.right, rectF.bottom)
            it.mPath.set(mPath)
            it.mPath.computeBounds(it.scaleRect, false)
            it.range.set(it.scaleRect)

        }
    }

    /**
     * Returns a new padded rect, 16 dp out on top and left and 20 dp on right and bottom. The
     * offset strips reach 12 dp out and the add icons begin 4 dp out. Example: if getDp(16) is 32
     * and getDp(20) is 40, range (100,50,1300,530) gives (68,18,1340,570).
     */
    override fun getRange(): SerRectF {
        return if (range != null){
            range.reRectF()
            SerRectF().apply {
                left = range.left
                top = range.top
                right = range.right
                bottom = range.bottom
                top -= getDp(16).toFloat()
                left -= getDp(16).toFloat()
                right += getDp(20).toFloat()
                bottom += getDp(20).toFloat()

            }
        }else{
            scaleRect.reRectF()
            scaleRect
        }
    }


    override fun setStart(start: SerPointF){
        super.setStart(start)
        getStart().set(start)
    }

    /**
     * Called at the end of translate and scale, after scaleRect holds the new bounds.
     */
    private fun setPoint(){
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom


    }

    /**
     * Centres a column by row grid of default cells on the whiteboard and sends its corners
     * through setCurrent as actions 0 then 1, the values of MotionEvent.ACTION_DOWN and ACTION_UP.
     * Example: WIDTH 1920, HEIGHT 1080, 3 rows, 4 columns and no other forms give (360,300) and
     * (1560,780).
     */
    private fun setRange(){
        val shapes = GlobalConstant.whiteboard.mShapeManager.getAllList()
        // Each existing form shifts the new one diagonally so they do not overlap
        val formSize = shapes.getFormShapeCount * getDp(40)
        val startX = width/2f - column * UNIT_WIDTH/2 + formSize
        val startY = height/2f- row * UNIT_HEIGHT/2 + formSize
        val endX = width/2f + column * UNIT_WIDTH/2 + formSize
        val endY = height/2f + row * UNIT_HEIGHT/2 + formSize
        setCurrent(startX, startY,0,1f)
        setCurrent(endX, endY,1,1f)

    }

    /**
     * Clears the path and redraws on the whiteboard canvas; draw rebuilds the path from the cells.
     */
    fun initShape(){
        mPath.reset()
        val whiteboard = GlobalConstant.whiteboard
        val canvas = whiteboard.getCanvas()
        val paint = whiteboard.getStrokePaint()
        draw(canvas, paint)
    }


    /**
     * Rebuilds the outline at the given corner using the whiteboard stroke paint rather than
     * formPaint.
     */
    private fun reDrawForm(startX: Float, startY: Float){
        mPath.reset()
        val canvas = GlobalConstant.whiteboard.getCanvas()
        val paint = GlobalConstant.whiteboard.getStrokePaint()
        drawTable(startX, startY, canvas, paint)
    }

    /**
     * The outline is one path holding a clockwise rectangle per cell, row by row down the first
     * column, so edges shared by neighbouring cells are added twice. startX and startY only place
     * the first moveTo; the rectangles come from the nodes. The do-while condition moves node to
     * its bottom neighbour and stops after the last row.
     */
    private fun drawTable(startX:Float, startY: Float, canvas: Canvas,paint: SerPaint){
        mPath.reset()
        mPath.moveTo(startX, startY)
        var node  = headNode
        do {
            drawNodeRectPath(node, mPath)
        }while (node.bottom?.also { node = it } != null)

        mPath.close()

        canvas.drawPath(mPath, paint)
    }

    private fun drawNodeRectPath(node: TableNode, nodeRect: Path){
        var cur : TableNode? = node
        while (cur != null) {
            nodeRect.addRect(cur.rectF,Path.Direction.CW)
            cur = cur.right
        }
    }

    /**
     * Rebuilds the outline at the serialized shape's range corner and restores the icon rects.
     * Each child then redraws itself, and headNode repositions the cell shapes.
     */
    override fun deserializationReDraw(canvas: Canvas, shape: BaseShape) {
        reDrawForm(shape.range.left, shape.range.top)
        setAddButton()
        setOffsetRect()
        getNodeShapes().forEach {
           it.deserializationReDraw(canvas, it)
        }
        headNode.reNodeShapePos()
    }

    fun removeAllNodeShapes() {
        headNode.removeAllShapes()
    }

    /**
     * Grows rows and columns to fit their content, then redraws; sizes never drop below the unit
     * cell.
     */
    fun autoResizeAllCells(){
        val rowHeights = calculateRowHeights()
        val colWidths = calculateColWidths()
        applyNewSizes(rowHeights, colWidths)
        changeForm()
    }

    /**
     * One height per row, walking down the first column and right along each row; each height is
     * the row's largest content height, at least UNIT_HEIGHT.
     */
    private fun calculateRowHeights():List<Float>{
        val heights = mutableListOf<Float>()
        var currentRow:TableNode? = headNode
        while (currentRow != null) {
            var maxRowHeight = UNIT_HEIGHT
            var cell : TableNode? = currentRow
            while (cell != null) {

                val cellContentHeight = calculateNodeContentHeight(cell)
                if (cellContentHeight > maxRowHeight){
                    maxRowHeight = cellContentHeight
                }
                cell = cell.right
            }

            heights.add(maxRowHeight)
            currentRow = currentRow.bottom
        }
        return heights

    }

    /**
     * Mirror of calculateRowHeights: one width per column, walking right along the first row and
     * down each column.
     */
    private fun calculateColWidths(): MutableList<Float>{

        val widths = mutableListOf<Float>()
        var currentCol :TableNode? = headNode
        while (currentCol != null) {
            var maxColWidth = UNIT_WIDTH
            var cell : TableNode? = currentCol
            while (cell != null) {
                val cellContentWidth = calculateNodeContentWidth(cell)
                if (cellContentWidth > maxColWidth){
                    maxColWidth = cellContentWidth
                }
                cell = cell.bottom
            }
            widths.add(maxColWidth)
            currentCol = currentCol.right
        }
        return widths
    }

    /**
     * Content width is the horizontal span of all the cell's shape ranges plus 16 dp on each side,
     * never below UNIT_WIDTH. Example: ranges 120 to 380 and 200 to 520 span 400; if 16f.getDp()
     * is 32, the cell needs 464.
     */
    private fun calculateNodeContentWidth(cell: TableNode):Float{
        if (cell.shapes.isEmpty()){
            return UNIT_WIDTH
        }

        var contentMaxRight = -Float.MAX_VALUE
        var contentMinLeft = Float.MAX_VALUE

        cell.shapes.forEach {
            val shapeRange = it.range;
            if (shapeRange.left < contentMinLeft) contentMinLeft = shapeRange.left
            if (shapeRange.right > contentMaxRight) contentMaxRight = shapeRange.right
        }
        if (contentMinLeft == Float.MAX_VALUE || contentMaxRight == -Float.MAX_VALUE){
            return UNIT_WIDTH
        }
        val contentWidth = contentMaxRight - contentMinLeft
        return (contentWidth + 16f.getDp()*2).coerceAtLeast(UNIT_WIDTH)

    }

    /**
     * Vertical version of calculateNodeContentWidth, floored at UNIT_HEIGHT.
     */
    private fun calculateNodeContentHeight( cell: TableNode):Float{
        if (cell.shapes.isEmpty()){
            return UNIT_HEIGHT
        }

        var contentMaxBottom = -Float.MAX_VALUE
        var contentMinTop = Float.MAX_VALUE

        cell.shapes.forEach {
            val shapeRange = it.range;
            if (shapeRange.top < contentMinTop) contentMinTop = shapeRange.top
            if (shapeRange.bottom > contentMaxBottom) contentMaxBottom = shapeRange.bottom
        }
        if (contentMinTop == Float.MAX_VALUE || contentMaxBottom == -Float.MAX_VALUE){
            return UNIT_HEIGHT
        }
        val contentHeight = contentMaxBottom - contentMinTop
        return (contentHeight + 16f.getDp()*2).coerceAtLeast(UNIT_HEIGHT)

    }

    /**
     * Lays every cell edge to edge from headNode's top-left, giving each cell its row's height and
     * its column's width, so all cells in a column share one x range. Example: widths [300, 464],
     * heights [160, 200] and head at (100,50) put cell (1,1) at (400,210,864,410). The loops stop
     * at whichever ends first, the graph or the lists.
     */
    private fun applyNewSizes(rowHeights: List<Float>, colWidths:List<Float>){
        var currentY = headNode.rectF.top
        var currentRow: TableNode? = headNode
        var rowIndex = 0
        while (currentRow != null && rowIndex< rowHeights.size) {
            var currentX = headNode.rectF.left
            var cell: TableNode? = currentRow
            var colIndex = 0
            while (cell != null && colIndex < colWidths.size) {
                cell.rectF.left = currentX
                cell.rectF.top = currentY
                cell.rectF.right = cell.rectF.left + colWidths[colIndex]
                cell.rectF.bottom = cell.rectF.top + rowHeights[rowIndex]
                cell.rectF.set(cell.rectF)
                currentX += colWidths[colIndex]
                cell = cell.right
                colIndex++
            }
            currentY += rowHeights[rowIndex]
            currentRow = currentRow.bottom
            rowIndex++
        }
    }
}
