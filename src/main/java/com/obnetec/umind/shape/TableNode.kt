/*
 * Models a drawn table as a grid of cells joined by top, left, right and bottom links. Each cell
 * keeps its bounds, the shapes placed in it, and each shape's offset from the cell's top-left
 * corner divided by scaleSize. Most whole-table operations start from the head cell (no left and
 * no top neighbour) and go through rightNodeChange, which visits a cell, everything below it, then
 * the next cell to the right, so cells are visited column by column. Adding a shape finds the cell
 * under the shape's anchor point, grows that cell with reDrawTable (stretching its row and column
 * and pushing the rest of the grid outward), then records the shape's offset. Inserts and deletes
 * relink neighbours, shift the later cells and report the resulting first or head cell through a
 * callback; updateNodeShapePos uses the recorded offsets to put shapes back after cell bounds
 * change.
 */
package com.obnetec.umind.shape

import android.graphics.RectF
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.manager.select.getTotalRectF
import com.obnetec.umind.serialization.SerPointF
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.pressurebrush.dp
import java.io.Serializable

/**
 * A single table cell that is also the entry point to the grid; neighbour links are null at the
 * table edges. Only the constructor properties take part in the generated equals, hashCode and
 * copy, so a cell made with copy starts with an empty shapeMap.
 */
data class TableNode(
    var top: TableNode? = null,
    var left: TableNode? = null,
    var right: TableNode? = null,
    var bottom: TableNode? = null,
    var shapes: MutableList<BaseShape> = ArrayList(),
    var rectF: SerRectF = SerRectF(),
    var scaleSize: Float = 1.0f
) : Serializable {

    /**
     * shape 在单元格内的相对位置（除以 scaleSize）与对应的 shape
     */
    private val shapeMap: MutableList<Pair<SerPointF, BaseShape>> = ArrayList()

    private fun isHeadNode(): Boolean {
        return left == null && top == null && (bottom != null || right != null)

    }

    /**
     * Counts this cell and every cell reached through bottom links, so it is the table's row count
     * only when called on a top-row cell; from row 3 of a 5-row table it returns 3.
     */
    fun getRowCount(): Int {
        var rowCount = 0
        var emitRow: TableNode? = this
        while (emitRow != null) {
            rowCount++
            emitRow = emitRow.bottom
        }
        return rowCount
    }

    /**
     * Mirror of getRowCount along right links: from the second cell of a 4-column row it returns
     * 3.
     */
    fun getColumnCount(): Int {
        var colCount = 0
        var emitCol: TableNode? = this
        while (emitCol != null) {
            colCount++
            emitCol = emitCol.right
        }
        return colCount
    }

    /**
     * Sums cell widths along the right chain only, so it matches the distance from this cell's
     * left edge to the row's right edge only while neighbouring cells touch.
     */
    fun getWidth(): Float {
        var width = 0.0f
        var node: TableNode? = this
        while (node != null) {
            width += node.rectF.width()
            node = node.right
        }
        return width
    }

    /**
     * Sums cell heights along the bottom chain, the vertical counterpart of getWidth.
     */
    fun getHeight(): Float {
        var height = 0.0f
        var node: TableNode? = this
        while (node != null) {
            height += node.rectF.height()
            node = node.bottom
        }
        return height
    }

    /**
     * Follows right links to the last cell of this cell's row; returns this when there is no right
     * neighbour.
     */
    fun getEndRowNode(): TableNode {
        var endRow = this
        var emitEndRow: TableNode? = this
        while (emitEndRow != null) {
            endRow = emitEndRow
            emitEndRow = emitEndRow.right
        }
        return endRow
    }

    /**
     * Follows bottom links to the last cell of this cell's column; returns this when there is no
     * bottom neighbour.
     */
    fun getEndColNode(): TableNode {
        var endCol = this
        var emitEndNode: TableNode? = this
        while (emitEndNode != null) {
            endCol = emitEndNode
            emitEndNode = emitEndNode.bottom
        }
        return endCol
    }

    /**
     * Visits every cell reachable from this one and returns the last visited cell whose bounds
     * fully enclose rectF, or null when none does; if several cells match, the one visited last
     * wins.
     */
    fun isContains(rectF: RectF): TableNode? {
        var clickNode: TableNode? = null
        rightNodeChange(this) { node, _ ->
            if (node != null && node.rectF.contains(rectF)) {
                clickNode = node
            }
        }
        return clickNode
    }

    /**
     * Copies bounds, scaleSize and shapes from this grid into the already built grid cloneNode,
     * walking both grids in step; where either grid runs out of cells, the walk stops on that
     * branch. Only shapes recorded in shapeMap are cloned, so a shape in shapes without an offset
     * entry is not carried over. The target keeps its existing shapes and the clones are appended.
     */
    fun clone(cloneNode: TableNode): TableNode {
        cloneRightNode(cloneNode, this) { bind, node ->
            if (bind != null) {
                bind.rectF = SerRectF().apply {
                    this.left = node?.rectF?.left ?: 0f
                    this.top = node?.rectF?.top ?: 0f
                    this.right = node?.rectF?.right ?: 0f
                    this.bottom = node?.rectF?.bottom ?: 0f
                }
                bind.rectF.set(bind.rectF)
                // Iterates shapeMap rather than shapes so each clone comes with its recorded
                // offset; the new SerPointF built from that offset is a separate object, so a
                // later reNodeShapePos on one grid does not touch the other.
                node?.shapeMap?.forEach {
                    val clones = it.second.clone()
                    bind.shapes.add(clones)
                    clones.isInForm = true
                    bind.shapeMap.add(SerPointF(it.first) to clones)
                }
                bind.scaleSize = node?.scaleSize ?: 1.0f
            }
        }
        return cloneNode
    }

    private fun cloneShape(shapes: List<BaseShape>?): List<BaseShape> {
        val cloneShape = ArrayList<BaseShape>()
        shapes?.forEach {
            cloneShape.add(it.clone())
        }
        return cloneShape
    }

    /**
     * Same order as rightNodeChange but over two grids at once: pairs a cell with its counterpart,
     * handles the column below through cloneBottomNode, then moves right in both; recursion ends
     * as soon as either side is null.
     */
    private fun cloneRightNode(
        cloneNode: TableNode?,
        tableNode: TableNode?,
        onClone: ((bind: TableNode?, node: TableNode?) -> Unit)
    ) {
        cloneNode?.let { node ->
            tableNode?.let {
                onClone(node, it)
                cloneBottomNode(node.bottom, it.bottom, onClone)
                cloneRightNode(node.right, it.right, onClone)
            }
        }
    }

    /**
     * Walks down one column of both grids in step, stopping at the shorter column.
     */
    private fun cloneBottomNode(
        cloneNode: TableNode?,
        tableNode: TableNode?,
        onClone: ((bind: TableNode?, node: TableNode?) -> Unit)
    ) {
        cloneNode?.let {
            tableNode?.let { node ->
                onClone(it, node)
                cloneBottomNode(it.bottom, node.bottom, onClone)
            }
        }
    }

    /**
     * In every reachable cell, drops offset entries whose shape is no longer in the cell's list,
     * such as after clearNodeShapeList or removeAllShapes, which change only the lists.
     */
    fun reShapes() {
        rightNodeChange(this) { node, _ ->
            node?.apply {
                val outDated = ArrayList<Pair<SerPointF, BaseShape>>()
                shapeMap.forEach {
                    if (!shapes.contains(it.second)) {
                        outDated += it
                    }
                }
                shapeMap.removeAll(outDated)
            }
        }
    }

    /**
     * Removes every shape of every reachable cell from the whiteboard's shape manager; the cells
     * keep their own lists and offsets.
     */
    fun onDel() {
        rightNodeChange(this) { _, shapes ->
            Constant.GlobalConstant.whiteboard.mShapeManager.removeAll(shapes)
        }
    }

    /**
     * In each reachable cell holding baseShape, replaces it with updateShapes. The old shape is
     * marked as outside the form, its parentForm is cleared and its offset entry removed. The
     * added shapes go to the end of the list without being marked as in the form or given offsets;
     * a later reNodeShapePos records them.
     */
    fun onPutBaseShape(baseShape: BaseShape, updateShapes: List<BaseShape>) {
        rightNodeChange(this) { node, shapes ->
            val findShape = shapes.find { it == baseShape }
            if (findShape != null) {
                findShape.isInForm = false
                // updateShapes are appended before removal, and remove takes out the first equal
                // element, which is the original entry because it sits earlier in the list.
                shapes.addAll(updateShapes)
                shapes.remove(findShape)
                findShape.parentForm = null
                node?.let { tableNode ->
                    tableNode.shapeMap.find { it.second == findShape }?.let {
                        tableNode.shapeMap.remove(it)
                    }
                }
            }
        }
    }

    /**
     * Works on this cell only. The old shape, if present, is flagged deleted and outside the form
     * and removed from both the list and the offsets. updateShape is then appended and flagged in
     * the form whether or not the old one was found, and no offset is recorded for it here.
     */
    fun updateShape(baseShape: BaseShape, updateShape: BaseShape) {
        val oldShape = shapes.find { it == baseShape }
        oldShape?.let {
            it.isDel = true
            it.isInForm = false
            shapes.remove(it)
            val findShapeItem = shapeMap.find { b -> b.second == it }
            if (findShapeItem != null) {
                shapeMap.remove(findShapeItem)
            }
        }
        updateShape.isInForm = true
        shapes.add(updateShape)
    }

    /**
     * node should be the first-column cell of the row to insert at, since the new row gets one
     * cell for each cell from node rightwards. With isEnd the row is appended below node's row;
     * otherwise it goes above it and node's row and every row below move down by
     * FormShape.UNIT_HEIGHT. onBack receives the new row's first cell, which is the new head when
     * inserting above the top row.
     */
    fun insertRowTableNode(
        node: TableNode,
        isEnd: Boolean = false,
        onBack: (TableNode) -> Unit
    ) {
        val firstNode = createInsertRowNodes(node, isEnd).first()
        onBack(firstNode)
    }

    /**
     * Column twin of insertRowTableNode: node should be the top cell of a column, and onBack gets
     * the new column's top cell, which is the new head when inserting before the first column.
     */
    fun insertColTableNode(
        node: TableNode,
        isEnd: Boolean = false,
        onBack: (TableNode) -> Unit
    ) {
        val firstNode = createInsertColNodes(node, isEnd).first()
        onBack(firstNode)
    }

    /**
     * node should be the first-column cell of the row to remove, since the row is collected
     * through right links from it. Each removed cell is unlinked by joining its top and bottom
     * neighbours, but its own links are left set, so node.bottom can still be read afterwards.
     * onBack gets the head and all removed shapes, and is not called when no head is found, e.g.
     * when deleting the only row of a one-row table.
     */
    fun delRowTableNode(node: TableNode, onBack: (TableNode, List<BaseShape>) -> Unit) {
        val delRowForm = ArrayList<TableNode>()
        val delShapes = ArrayList<BaseShape>()
        var delNode2: TableNode? = node
        while (delNode2 != null) {
            delRowForm.add(delNode2)
            delShapes.addAll(delNode2.shapes)
            delNode2 = delNode2.right
        }
        // When node is itself the head, its bottom neighbour becomes the new head; otherwise the
        // head is found by climbing top links, which only reaches it from the first column.
        val headNode = if (node.left == null && node.top == null && (node.bottom != null || node.right != null)) {
            node.bottom
        } else {
            findHeadNode(node, true)
        }

        delRowForm.forEach {
            val topNode = it.top
            topNode?.bottom = it.bottom
            it.bottom?.top = topNode
        }
        // Shifting starts at node.bottom and covers that cell and everything below and to the
        // right of it. Example: deleting a 60-high row moves every later cell and its shapes up by
        // 60.
        val offsetY = -node.rectF.height()
        val bottomNode = node.bottom
        bottomNode?.let { calculateNodeRect(it, 0.0f, offsetY) }
        headNode?.let { onBack(it, delShapes) }
    }

    /**
     * Column twin of delRowTableNode: node should be the top cell of the column, neighbours across
     * each removed cell are joined, and later columns move left by node's width. The head is
     * node.right when node was the head; otherwise it is found by climbing left links.
     */
    fun delColTableNode(node: TableNode, onBack: (TableNode, List<BaseShape>) -> Unit) {
        val delColForm = ArrayList<TableNode>()
        val delShapes = ArrayList<BaseShape>()
        var delNode2: TableNode? = node
        while (delNode2 != null) {
            delColForm.add(delNode2)
            delShapes.addAll(delNode2.shapes)
            delNode2 = delNode2.bottom
        }
        val headNode = if (node.left == null && node.top == null && (node.bottom != null || node.right != null)) {
            node.right
        } else {
            findHeadNode(node, false)
        }
        delColForm.forEach {
            val leftNode = it.left
            leftNode?.right = it.right
            it.right?.left = leftNode
        }
        val offsetX = -node.rectF.width()
        val rightNode = node.right
        rightNode?.let { calculateNodeRect(it, offsetX, 0.0f) }
        headNode?.let { onBack(it, delShapes) }
    }

    /**
     * Calls reRectF on each reachable cell's bounds and on the range of every shape in those
     * cells.
     */
    fun reNodeRectF() {
        rightNodeChange(this) { node, shapes ->
            node?.apply { rectF.reRectF() }
            shapes.forEach { it.range.reRectF() }
        }
    }

    // 按记录的相对位置移动各节点中的 shape
    fun updateNodeShapePos() {
        // For each offset entry, the target top-left is the cell's top-left plus the offset times
        // scaleSize, and the shape is translated by the gap from its range's top-left. Example:
        // cell left 100, offset x 10 and scaleSize 2 give x 120, so a range starting at 115 moves
        // 5 to the right.
        rightNodeChange(this) { node, _ ->
            node?.apply {
                // Entries whose shape has left the list are skipped, and only the last such entry
                // seen is removed on each call, whereas reShapes removes all of them.
                var outDated: Pair<SerPointF, BaseShape>? = null
                shapeMap.forEach {
                    if (!shapes.contains(it.second)) {
                        outDated = it
                        return@forEach
                    }
                    val pos = SerPointF(
                        rectF.left + it.first.x * scaleSize,
                        rectF.top + it.first.y * scaleSize
                    )
                    val offsetX = pos.x - it.second.range.left
                    val offsetY = pos.y - it.second.range.top
                    it.second.translate(offsetX, offsetY)
                }
                outDated?.let { shapeMap.remove(it) }
            }
        }
    }

    // 重新记录各节点中 shape 的相对位置
    fun reNodeShapePos() {
        // Any listed shape without an entry first gets one with a placeholder point. Then every
        // entry's offset is rebuilt from the shape's current range, the inverse of
        // updateNodeShapePos. Example: range left 130, cell left 100 and scaleSize 1.5 give x 20;
        // a scaleSize of zero makes the offsets infinite or NaN.
        rightNodeChange(this) { node, _ ->
            node?.apply {
                shapes.forEach { s -> if (shapeMap.none { it.second == s }) shapeMap.add(SerPointF() to s) }
                shapeMap.forEach {
                    val pos = SerPointF().apply {
                        x = (it.second.range.left - rectF.left) / scaleSize
                        y = (it.second.range.top - rectF.top) / scaleSize
                    }
                    it.first.set(pos)
                }
            }
        }
    }

    /**
     * Returns loopNode when it has no left or top neighbour but at least one other neighbour;
     * otherwise it climbs top links (rightSearch true) or left links (false) and repeats. It
     * returns null when the climb reaches an edge cell that is not the head, such as a top-row
     * cell with a left neighbour, and also for a lone single-cell table.
     */
    private fun findHeadNode(loopNode: TableNode?, rightSearch: Boolean): TableNode? {
        var headNode: TableNode? = null
        loopNode?.apply {
            if (left == null && top == null && (bottom != null || right != null)) {
                headNode = loopNode
            } else {
                headNode = if (rightSearch) top?.let {
                    findHeadNode(it, true)
                } else {
                    left?.let {
                        findHeadNode(it, false)
                    }
                }
            }
        }
        return headNode
    }

    /**
     * Builds one empty cell for each cell from loopNode rightwards, links them left to right, then
     * splices them below or above that row. In the non-end case the grid is shifted from loopNode
     * after splicing; the new cells sit above loopNode and are outside that shift, so they keep
     * the old top edge while the old row moves down.
     */
    private fun createInsertRowNodes(loopNode: TableNode, isEnd: Boolean): List<TableNode> {
        var columnCount = 1
        var node2: TableNode = loopNode
        // Counts loopNode plus each right neighbour; the splicing step walks the same chain again,
        // which keeps its index within rowForm.
        while (node2.right != null) {
            node2 = node2.right ?: break
            columnCount++
        }
        val rowForm = ArrayList<TableNode>()
        for (i in 0 until columnCount) {
            rowForm += TableNode()
        }
        buildRowLeftRightRelationships(rowForm, columnCount)
        if (isEnd) {
            buildRowTopBottomRelationshipsEnd(loopNode, rowForm)
        } else {
            buildRowTopBottomRelationships(loopNode, rowForm)
            val offsetY = FormShape.UNIT_HEIGHT
            calculateNodeRect(loopNode, 0.0f, offsetY)
        }
        return rowForm
    }

    /**
     * Chains the new cells so the first has no left and the last no right neighbour; columnCount
     * equals rowForm.size here.
     */
    private fun buildRowLeftRightRelationships(rowForm: List<TableNode>, columnCount: Int) {
        rowForm.forEachIndexed { index, tableNode ->
            tableNode.left = if (index == 0) null else rowForm[index - 1]
            tableNode.right = if (index == columnCount - 1) null else rowForm[index + 1]
        }
    }

    /**
     * Splices each new cell between emitNode and its old top neighbour, fixing links on both
     * sides. The new cell gets emitNode's horizontal span and a height of FormShape.UNIT_HEIGHT
     * starting at emitNode's current top.
     */
    private fun buildRowTopBottomRelationships(loopNode: TableNode?, rowForm: List<TableNode>) {
        var emitNode = loopNode
        var index = 0
        while (emitNode != null) {
            val rowNode = rowForm[index]
            rowNode.top = emitNode.top
            rowNode.bottom = emitNode
            emitNode.top?.bottom = rowNode
            emitNode.top = rowNode
            rowNode.rectF.top = emitNode.rectF.top
            rowNode.rectF.left = emitNode.rectF.left
            rowNode.rectF.right = emitNode.rectF.right
            rowNode.rectF.bottom = rowNode.rectF.top + FormShape.UNIT_HEIGHT
            index++
            emitNode = emitNode.right
        }
    }

    /**
     * Hangs each new cell under emitNode, so loopNode's row is expected to be the last one: any
     * existing bottom link of those cells is replaced, and the new cell gets no bottom. It starts
     * at emitNode's bottom edge.
     */
    private fun buildRowTopBottomRelationshipsEnd(loopNode: TableNode?, rowForm: List<TableNode>) {
        var node: TableNode?
        var emitNode = loopNode
        var index = 0
        while (emitNode != null) {
            val rowNode = rowForm[index]
            rowNode.top = emitNode
            emitNode.bottom = rowNode
            rowNode.rectF.top = emitNode.rectF.bottom
            rowNode.rectF.left = emitNode.rectF.left
            rowNode.rectF.right = emitNode.rectF.right
            rowNode.rectF.bottom = rowNode.rectF.top + FormShape.UNIT_HEIGHT
            node = emitNode
            emitNode = node.right
            index++
        }
    }

    /**
     * Column twin of buildRowLeftRightRelationships: the first new cell has no top, the last no
     * bottom.
     */
    private fun buildColTopBottomRelationships(colForm: List<TableNode>, rowCount: Int) {
        colForm.forEachIndexed { index, tableNode ->
            tableNode.top = if (index == 0) null else colForm[index - 1]
            tableNode.bottom = if (index == rowCount - 1) null else colForm[index + 1]
        }
    }

    /**
     * Splices each new cell between emitNode and its old left neighbour. The new cell gets
     * emitNode's vertical span and a width of FormShape.UNIT_WIDTH starting at emitNode's left
     * edge, read before createInsertColNodes shifts emitNode right.
     */
    private fun buildColLeftRightRelationships(loopNode: TableNode?, colForm: List<TableNode>) {
        var index = 0
        var emitNode = loopNode
        while (emitNode != null) {
            val colNode = colForm[index]
            colNode.left = emitNode.left
            colNode.right = emitNode
            emitNode.left?.right = colNode
            emitNode.left = colNode
            colNode.rectF.left = emitNode.rectF.left
            colNode.rectF.top = emitNode.rectF.top
            colNode.rectF.bottom = emitNode.rectF.bottom
            colNode.rectF.right = colNode.rectF.left + FormShape.UNIT_WIDTH
            index++
            emitNode = emitNode.bottom
        }
    }

    /**
     * Attaches each new cell to the right of emitNode, so loopNode is expected to be in the last
     * column; any existing right link of those cells is replaced.
     */
    private fun buildColLeftRightRelationshipsEnd(loopNode: TableNode?, colForm: List<TableNode>) {
        var index = 0
        var emitNode = loopNode
        while (emitNode != null) {
            val colNode = colForm[index]
            colNode.left = emitNode
            emitNode.right = colNode
            colNode.rectF.left = emitNode.rectF.right
            colNode.rectF.top = emitNode.rectF.top
            colNode.rectF.bottom = emitNode.rectF.bottom
            colNode.rectF.right = colNode.rectF.left + FormShape.UNIT_WIDTH
            index++
            emitNode = emitNode.bottom
        }
    }

    /**
     * Column counterpart: node should be the top cell of its column. Non-end inserts shift node's
     * column and every column to its right by FormShape.UNIT_WIDTH.
     */
    private fun createInsertColNodes(loopNode: TableNode, isEnd: Boolean = false): List<TableNode> {
        // Counts loopNode and every cell below it, so the new column has one cell per row from
        // loopNode down.
        var rowCount = 1
        var node2: TableNode = loopNode
        while (node2.bottom != null) {
            node2 = node2.bottom ?: break
            rowCount++
        }
        val colForm = ArrayList<TableNode>()
        for (i in 0 until rowCount) {
            colForm += TableNode()
        }
        buildColTopBottomRelationships(colForm, rowCount)
        if (isEnd) {
            buildColLeftRightRelationshipsEnd(loopNode, colForm)
        } else {
            buildColLeftRightRelationships(loopNode, colForm)
            val offsetX = FormShape.UNIT_WIDTH
            calculateNodeRect(loopNode, offsetX, 0.0f)
        }
        return colForm
    }


    /**
     * 将 recipientNode 及其右侧、下方的节点连同其中的 shape 一起平移
     */
    private fun calculateNodeRect(
        recipientNode: TableNode?,
        offsetLeft: Float,
        offsetTop: Float
    ) {
        // Cells above recipientNode's row or left of its column are not reached, because the walk
        // follows only bottom and right links.
        rightNodeChange(recipientNode) { node, shapes ->
            node?.apply {
                rectF.top += offsetTop
                rectF.bottom += offsetTop
                rectF.left += offsetLeft
                rectF.right += offsetLeft
            }
            shapes.forEach { it.translate(offsetLeft, offsetTop) }
        }
    }

    /**
     * Moves every reachable cell and each of its shapes by (x, y); recorded offsets stay valid
     * because cells and shapes move together. Called on the head, it moves the whole table.
     */
    fun onTranslate(x: Float, y: Float) {
        rightNodeChange(this) { node, shapes ->
            node?.apply {
                rectF.left += x
                rectF.right += x
                rectF.top += y
                rectF.bottom += y
                rectF.set(rectF)
            }
            shapes.forEach { it.translate(x, y) }
        }
    }

    /**
     * Runs in two passes. The first moves every cell so this cell's top-left lands on scaleRect's
     * top-left, and scales each shape by (sx, sy) about (px, py). The second rebuilds cell sizes,
     * scaling each cell from its current size and then snapping it to neighbours that are already
     * placed, so cells keep shared edges.
     */
    fun onScale(sx: Float, sy: Float, px: Float, py: Float, scaleRect: SerRectF) {
        val offsetDx = scaleRect.left - this.rectF.left
        val offsetDy = scaleRect.top - this.rectF.top
        rightNodeChange(this) { node, shapes ->
            node?.apply {
                this.rectF.left += offsetDx
                this.rectF.right += offsetDx
                this.rectF.top += offsetDy
                this.rectF.bottom += offsetDy
                this.rectF.set(this.rectF)
            }
            shapes.forEach { it.scale(sx, sy, px, py) }
        }
        // Column-by-column order ensures that a cell's top neighbour (earlier in the same column)
        // and left neighbour (previous column) already have final bounds; scaleSize grows by sx
        // only. Example: a 100 by 50 head with sx 2 and sy 1.5 becomes 200 by 75 from its
        // unchanged top-left, and a 40-high cell below it starts at the head's new bottom and is
        // 60 high.
        rightNodeChange(this) { node, _ ->
            node?.apply {
                scaleSize *= sx
                val scaleW = (this.rectF.width()) * sx
                val scaleH = (this.rectF.height()) * sy
                // The head keeps its top-left and takes the scaled size.
                if (left == null && top == null && (bottom != null || right != null)) {
                    this.rectF.right = this.rectF.left + scaleW
                    this.rectF.bottom = this.rectF.top + scaleH
                }
                // First-column cells copy the horizontal span of the cell above and start at its
                // bottom.
                if (left == null) {
                    top?.let {
                        this.rectF.left = it.rectF.left
                        this.rectF.right = it.rectF.right
                        this.rectF.top = it.rectF.bottom
                        this.rectF.bottom = this.rectF.top + scaleH
                    }
                }

                // Top-row cells start at the left neighbour's right edge and copy its vertical
                // span.
                if (top == null) {
                    left?.let {
                        this.rectF.left = it.rectF.right
                        this.rectF.right = this.rectF.left + scaleW
                        this.rectF.top = it.rectF.top
                        this.rectF.bottom = it.rectF.bottom
                    }
                }
                // Interior cells take their width from the cell above and their bottom from the
                // cell to the left, so their own scaled size is not used.
                if (top != null && left != null) {
                    this.rectF.left = top!!.rectF.left
                    this.rectF.right = top!!.rectF.right
                    this.rectF.top = top!!.rectF.bottom
                    this.rectF.bottom = left!!.rectF.bottom
                }
            }
        }
    }

    /**
     * Visits node, then the cells below it through bottomNodeChange, then recurses to node.right.
     * From the head this reaches every cell in column order; from another cell it reaches only the
     * block to the right of and below it. Recursion depth grows with the column count plus the
     * rows per column.
     */
    private fun rightNodeChange(
        node: TableNode?,
        process: (node: TableNode?, shapes: MutableList<BaseShape>) -> Unit
    ) {
        node?.let {
            process(it, it.shapes)
            bottomNodeChange(it.bottom, process)
            rightNodeChange(it.right, process)
        }
    }

    /**
     * Visits node and each cell below it, depth first.
     */
    private fun bottomNodeChange(
        node: TableNode?,
        process: (node: TableNode?, shapes: MutableList<BaseShape>) -> Unit
    ) {
        node?.let {
            process(it, it.shapes)
            bottomNodeChange(it.bottom, process)
        }
    }

    /**
     * Converts a shape's range top-left into the cell-relative offset stored in shapeMap, the same
     * formula reNodeShapePos uses.
     */
    private fun getShapeInFormPos(range: SerRectF, node: TableNode): SerPointF {
        return SerPointF().apply {
            x = (range.left - node.rectF.left) / node.scaleSize
            y = (range.top - node.rectF.top) / node.scaleSize
        }
    }

    /**
     * The anchor is the shape's start point, or the range's top-left when start lies outside the
     * range. If this cell holds the anchor the shape goes here; otherwise rightFindNode searches
     * the grid from this cell, and the shape is added nowhere when no cell matches.
     */
    fun addShape(shape: BaseShape) {
        val startPos = SerPointF(shape.start)
        if (!shape.range.contains(shape.start.x, shape.start.y)) {
            startPos.set(shape.range.left, shape.range.top)
        }
        if (this.rectF.contains(startPos.x, startPos.y)) {
            shapes.add(shape)
            shape.isInForm = true

            // reDrawTable runs before the offset is recorded. When the cell grows, it calls
            // reNodeShapePos, which already records the shape, so the check below adds an entry
            // only when the cell did not need to grow.
            reDrawTable(this)
            if (shapeMap.none { it.second == shape }) shapeMap.add(getShapeInFormPos(shape.range, this) to shape)
        } else {
            rightFindNode(this, shape)
        }
    }

    /**
     * Removes NewCurv, Arrow and LineShape instances from every reachable cell's list; their
     * offset entries stay until reShapes or updateNodeShapePos drops them.
     */
    fun clearNodeShapeList() {
        rightNodeChange(this) { _, shapes ->
            shapes.removeIf { it is NewCurv || it is Arrow || it is LineShape }
        }
    }

    /**
     * Collects shapes from every reachable cell into a new list, in traversal order.
     */
    fun getAllShapes(): List<BaseShape> {
        val shapes = ArrayList<BaseShape>()
        rightNodeChange(this) { _, list -> shapes.addAll(list) }
        return shapes
    }

    /**
     * Adds all shapes to node without any position check, grows node to fit them, then marks each
     * one as in the form and records offsets for any that reDrawTable did not already record.
     */
    fun addBaseShapes(shapes: List<BaseShape>, node: TableNode) {
        node.shapes.addAll(shapes)
        reDrawTable(node)
        shapes.forEach {
            it.isInForm = true
            if (node.shapeMap.none { p -> p.second == it }) node.shapeMap.add(getShapeInFormPos(it.range, node) to it)
        }
    }

    // 找到包含 (x, y) 的节点
    fun findNodeRect(x: Float, y: Float): TableNode? {
        // Returns this when its bounds contain the point; otherwise searches from this cell along
        // its row to the right, then down the first column whose span holds x.
        if (!rectF.contains(x, y)) {
            return rightFindNode(this, x, y)
        } else {
            return this
        }
    }

    //  先往右边找
    private fun rightFindNode(node: TableNode, x: Float, y: Float): TableNode? {
        // Only the first column whose open x span holds x is searched downwards, and its result is
        // returned even when null, so later columns are not tried; x exactly on a border does not
        // match.
        if (node.rectF.left < x && node.rectF.right > x) {
            return bottomFindNode(node, x, y)
        }
        return node.right?.let { rightFindNode(it, x, y) }
    }

    //  再往下面找
    private fun bottomFindNode(node: TableNode, x: Float, y: Float): TableNode? {
        // Open span check, so y exactly on a top or bottom edge does not match.
        if (node.rectF.top < y && node.rectF.bottom > y) {
            return node
        }
        return node.bottom?.let { bottomFindNode(it, x, y) }
    }

    // 找到 shape 起点所在的节点并放入
    private fun rightFindNode(node: TableNode, shape: BaseShape) {
        // Same search as the point version, using the shape's anchor; the anchor is recomputed at
        // every step of the walk.
        val startPos = SerPointF(shape.start)
        if (!shape.range.contains(shape.start.x, shape.start.y)) {
            startPos.set(shape.range.left, shape.range.top)
        }
        if (node.rectF.left < startPos.x && node.rectF.right > startPos.x) {
            bottomFindNode(node, shape)
        } else {
            node.right?.let { rightFindNode(it, shape) }
        }
    }

    private fun bottomFindNode(node: TableNode, shape: BaseShape) {
        val startPos = SerPointF(shape.start)
        if (!shape.range.contains(shape.start.x, shape.start.y)) {
            startPos.set(shape.range.left, shape.range.top)
        }
        // Once the cell is found, the shape is added, marked and the cell grown, and the offset
        // recorded as in addShape; if no cell matches, the shape stays unplaced.
        if (node.rectF.top < startPos.y && node.rectF.bottom > startPos.y) {
            node.shapes.add(shape)
            shape.isInForm = true
            reDrawTable(node)
            if (node.shapeMap.none { it.second == shape }) node.shapeMap.add(getShapeInFormPos(shape.range, node) to shape)
        } else {
            node.bottom?.let { bottomFindNode(it, shape) }
        }
    }

    /**
     * Sizes this cell's row to the tallest shape box among the row's cells, and its column to the
     * widest box in the column, but only when that box exceeds FormShape.UNIT_HEIGHT high or
     * FormShape.UNIT_WIDTH wide. Example: a 260-tall row whose tallest content is 200 gives
     * offsetTop 60, so bottom edges move up 60 and the row becomes 200 tall. Rows below and
     * columns to the right are not shifted.
     */
    fun reNodeTable() {
        var tableTotalRect = shapes.getTotalRectF()
        var leftNode: TableNode? = this.left
        var rightNode: TableNode? = this.right
        var topNode: TableNode? = this.top
        var bottomNode: TableNode? = this.bottom
        var rowTotalRect = tableTotalRect
        // The row's tallest box starts as this cell's own box and is replaced only by strictly
        // taller boxes from cells to the left and right; the column search below does the same for
        // width.
        while (leftNode != null) {
            val leftShape = leftNode.shapes.getTotalRectF()
            if (leftShape.height() > rowTotalRect.height()) {
                rowTotalRect = leftShape
            }
            leftNode = leftNode.left
        }

        while (rightNode != null) {
            val rightShape = rightNode.shapes.getTotalRectF()
            if (rightShape.height() > rowTotalRect.height()) {
                rowTotalRect = rightShape
            }
            rightNode = rightNode.right
        }

        while (topNode != null) {
            val topShape = topNode.shapes.getTotalRectF()
            if (topShape.width() > tableTotalRect.width()) {
                tableTotalRect = topShape
            }
            topNode = topNode.top
        }

        while (bottomNode != null) {
            val bottomShape = bottomNode.shapes.getTotalRectF()
            if (bottomShape.width() > tableTotalRect.width()) {
                tableTotalRect = bottomShape
            }
            bottomNode = bottomNode.bottom
        }

        // A negative offsetTop grows the row instead: a 150-high row whose tallest content is 200
        // gives -50, so bottom edges move down 50. Content no taller than FormShape.UNIT_HEIGHT
        // leaves the row unchanged.
        val offsetTop = if (rowTotalRect.height() > FormShape.UNIT_HEIGHT) {
            this.rectF.height() - rowTotalRect.height()
        } else {
            0f
        }

        val offsetLeft = if (tableTotalRect.width() > FormShape.UNIT_WIDTH) {
            this.rectF.width() - tableTotalRect.width()
        } else {
            0f
        }

        // Only the row's bottom edges and the column's right edges change; shapes are not moved.
        nodeSelfLeftHeight(this, 0.0f, -offsetTop)
        nodeSelfRightHeight(this.right, 0.0f, -offsetTop)
        nodeSelfTopWidth(this, 0.0f, -offsetLeft)
        nodeSelfBottomWidth(this.bottom, 0.0f, -offsetLeft)
    }

    /**
     * Grows node so it encloses every shape it holds plus an 8 dp margin, then keeps the grid
     * aligned. Nothing changes when the cell already encloses every shape box.
     */
    private fun reDrawTable(node: TableNode) {
        var totalRect = SerRectF().plus(node.rectF)
        node.shapes.forEach {
            // Bitmap shapes use points[0] to points[3] as left, top, right and bottom.
            if (it is BitmapShape) {
                val baseRect = RectF(
                    it.points[0],
                    it.points[1],
                    it.points[2],
                    it.points[3]
                )
                totalRect = totalRect.plus(baseRect)
            } else {
                val baseRect = RectF(
                    it.start.x,
                    it.start.y,
                    it.range.right,
                    it.range.bottom
                )
                // A range whose top-left is exactly (0, 0) is replaced by a box from start to the
                // range's bottom-right.
                totalRect = if (it.range.left == 0f && it.range.top == 0f) {
                    totalRect.plus(baseRect)
                } else {
                    totalRect.plus(it.range)
                }
            }
        }
        if (node.rectF.contains(totalRect)) return
        // A negative inset enlarges the box on all four sides, so once any shape sticks out, every
        // edge moves outward. Example: an accumulated box of 0..150 by 0..100 around a 0..100 by
        // 0..100 cell with margin d gives offsetLeft -d, offsetRight 50+d, offsetTop -d and
        // offsetBottom d.
        totalRect.inset(
            (-8.0f).dp,
            (-8.0f).dp
        )
        val offsetTop = totalRect.top - node.rectF.top
        val offsetLeft = totalRect.left - node.rectF.left
        val offsetRight = totalRect.right - node.rectF.right
        val offsetBottom = totalRect.bottom - node.rectF.bottom

        node.rectF.left = totalRect.left
        node.rectF.top = totalRect.top
        node.rectF.right = totalRect.right
        node.rectF.bottom = totalRect.bottom

        node.rectF.set(totalRect)

        // Cells in the same row get the same top and bottom change, and cells in the same column
        // the same left and right change; these edges are stretched, not moved, so shared borders
        // still meet the grown cell.
        nodeSelfLeftHeight(node.left, offsetTop, offsetBottom)
        nodeSelfRightHeight(node.right, offsetTop, offsetBottom)
        nodeSelfTopWidth(node.top, offsetLeft, offsetRight)
        nodeSelfBottomWidth(node.bottom, offsetLeft, offsetRight)
        // Whole rows above and below and whole columns to the left and right are then translated
        // with their shapes by how far each edge moved, so they do not overlap the grown cell.
        if (offsetTop != 0f) {
            moveOffsetTop(node.top, offsetTop)
        }
        if (offsetBottom != 0f) {
            moveOffsetBottom(node.bottom, offsetBottom)
        }
        if (offsetLeft != 0f) {
            moveOffsetLeft(node.left, offsetLeft)
        }
        if (offsetRight != 0f) {
            moveOffsetRight(node.right, offsetRight)
        }
        // Runs on the receiver, not on node, so offsets are rebuilt for the block to the right of
        // and below this cell, which includes node whenever node was reached from this cell.
        reNodeShapePos()
    }

    // 调整 node 及其上方节点的左右边界
    private fun nodeSelfTopWidth(node: TableNode?, offsetLeft: Float, offsetRight: Float) {
        node?.apply {
            this.rectF.left += offsetLeft
            this.rectF.right += offsetRight
            this.rectF.set(this.rectF)
            nodeSelfTopWidth(this.top, offsetLeft, offsetRight)
        }
    }

    // 调整 node 及其左侧节点的上下边界
    private fun nodeSelfLeftHeight(node: TableNode?, offsetTop: Float, offsetBottom: Float) {
        node?.apply {
            this.rectF.top += offsetTop
            this.rectF.bottom += offsetBottom
            this.rectF.set(this.rectF)
            nodeSelfLeftHeight(this.left, offsetTop, offsetBottom)
        }
    }

    /**
     * Adjusts the top and bottom edges of node and every cell to its right.
     */
    private fun nodeSelfRightHeight(node: TableNode?, offsetTop: Float, offsetBottom: Float) {
        node?.apply {
            this.rectF.top += offsetTop
            this.rectF.bottom += offsetBottom
            this.rectF.set(this.rectF)
            nodeSelfRightHeight(this.right, offsetTop, offsetBottom)
        }
    }

    /**
     * Adjusts the left and right edges of node and every cell below it.
     */
    private fun nodeSelfBottomWidth(node: TableNode?, offsetLeft: Float, offsetRight: Float) {
        node?.apply {
            this.rectF.left += offsetLeft
            this.rectF.right += offsetRight
            this.rectF.set(this.rectF)
            nodeSelfBottomWidth(this.bottom, offsetLeft, offsetRight)
        }
    }

    /**
     * Translates node's whole column (node plus the cells above and below it) horizontally with
     * its shapes, then repeats for each column further left.
     */
    private fun moveOffsetLeft(node: TableNode?, offsetLeft: Float) {
        node?.apply {
            this.rectF.left += offsetLeft
            this.rectF.right += offsetLeft
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(offsetLeft, 0.0f) }
            moveOffsetTopNodeLeft(this.top, offsetLeft)
            moveOffsetBottomNodeLeft(this.bottom, offsetLeft)
            moveOffsetLeft(this.left, offsetLeft)
        }
    }

    /**
     * Moves node and every cell above it horizontally with their shapes.
     */
    private fun moveOffsetTopNodeLeft(node: TableNode?, offsetLeft: Float) {
        node?.apply {
            this.rectF.left += offsetLeft
            this.rectF.right += offsetLeft
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(offsetLeft, 0.0f) }
            moveOffsetTopNodeLeft(this.top, offsetLeft)
        }
    }

    private fun moveOffsetBottomNodeLeft(node: TableNode?, offsetLeft: Float) {
        node?.apply {
            this.rectF.left += offsetLeft
            this.rectF.right += offsetLeft
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(offsetLeft, 0.0f) }
            moveOffsetBottomNodeLeft(this.bottom, offsetLeft)
        }
    }

    /**
     * Translates node's whole column horizontally with its shapes, then repeats for each column
     * further right.
     */
    private fun moveOffsetRight(node: TableNode?, offsetRight: Float) {
        node?.apply {
            this.rectF.left += offsetRight
            this.rectF.right += offsetRight
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(offsetRight, 0.0f) }
            moveOffsetTopNodeRight(this.top, offsetRight)
            moveOffsetBottomNodeRight(this.bottom, offsetRight)
            moveOffsetRight(this.right, offsetRight)
        }
    }

    private fun moveOffsetTopNodeRight(node: TableNode?, offsetRight: Float) {
        node?.apply {
            this.rectF.left += offsetRight
            this.rectF.right += offsetRight
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(offsetRight, 0.0f) }
            moveOffsetTopNodeRight(this.top, offsetRight)
        }
    }

    private fun moveOffsetBottomNodeRight(node: TableNode?, offsetRight: Float) {
        node?.apply {
            this.rectF.left += offsetRight
            this.rectF.right += offsetRight
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(offsetRight, 0.0f) }
            moveOffsetBottomNodeRight(this.bottom, offsetRight)
        }
    }

    /**
     * Translates node's whole row (node plus the cells to its left and right) vertically with its
     * shapes, then repeats for each row above.
     */
    private fun moveOffsetTop(node: TableNode?, offsetTop: Float) {
        node?.apply {
            this.rectF.top += offsetTop
            this.rectF.bottom += offsetTop
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(0.0f, offsetTop) }
            moveOffsetLeftNodeTop(this.left, offsetTop)
            moveOffsetRightNodeTop(this.right, offsetTop)
            moveOffsetTop(this.top, offsetTop)
        }
    }

    private fun moveOffsetLeftNodeTop(node: TableNode?, offsetTop: Float) {
        node?.apply {
            this.rectF.top += offsetTop
            this.rectF.bottom += offsetTop
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(0.0f, offsetTop) }
            moveOffsetLeftNodeTop(this.left, offsetTop)
        }
    }

    private fun moveOffsetRightNodeTop(node: TableNode?, offsetTop: Float) {
        node?.apply {
            this.rectF.top += offsetTop
            this.rectF.bottom += offsetTop
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(0.0f, offsetTop) }
            moveOffsetRightNodeTop(this.right, offsetTop)
        }
    }

    /**
     * Translates node's whole row vertically with its shapes, then repeats for each row below.
     */
    private fun moveOffsetBottom(node: TableNode?, offsetBottom: Float) {
        node?.apply {
            this.rectF.top += offsetBottom
            this.rectF.bottom += offsetBottom
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(0.0f, offsetBottom) }
            moveOffsetLeftNodeBottom(this.left, offsetBottom)
            moveOffsetRightNodeBottom(this.right, offsetBottom)
            moveOffsetBottom(this.bottom, offsetBottom)
        }
    }

    private fun moveOffsetLeftNodeBottom(node: TableNode?, offsetBottom: Float) {
        node?.apply {
            this.rectF.top += offsetBottom
            this.rectF.bottom += offsetBottom
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(0.0f, offsetBottom) }
            moveOffsetLeftNodeBottom(this.left, offsetBottom)
        }
    }

    private fun moveOffsetRightNodeBottom(node: TableNode?, offsetBottom: Float) {
        node?.apply {
            this.rectF.top += offsetBottom
            this.rectF.bottom += offsetBottom
            this.rectF.set(this.rectF)
            this.shapes.forEach { it.translate(0.0f, offsetBottom) }
            moveOffsetRightNodeBottom(this.right, offsetBottom)
        }
    }

    /**
     * Empties every reachable cell's shape list; offset entries are left in place and can be
     * dropped with reShapes.
     */
    fun removeAllShapes() {
        rightNodeChange(this) { node, shapes ->
            node?.shapes?.clear()
            shapes.clear()
        }
    }

}
