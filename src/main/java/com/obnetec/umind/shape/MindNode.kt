/*
 * Keeps a mind-map tree in which each node owns a rectangle, a connection line from its parent's
 * right-centre to its own left-centre, and a list of drawn shapes stored with offsets relative to
 * that rectangle. Laying out places children in a column to the right of their parent, centred on
 * the parent's vertical middle, using the measured size of each child's whole subtree. When a
 * shape is added, the node it lands on grows to enclose it, and every ancestor is then laid out
 * again. Translating and scaling change rectangles, connection lines and shapes together, so the
 * stored offsets stay valid.
 */
package com.obnetec.umind.shape

import android.graphics.Path
import android.graphics.RectF
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.serialization.SerPointF
import com.obnetec.umind.serialization.SerRectF
import java.io.Serializable
import java.util.LinkedList
import java.util.Queue
import kotlin.math.min

/**
 * parentId holds the parent node itself and is null only on the root; each pair in shapes holds
 * the shape's offset from rectF's top-left divided by mindConfig.scale.
 */
class MindNode(
    var parentId: MindNode ?=null,
    var position: SerPointF = SerPointF(0f, 0f),
    var childrenSize: Int = 0,
    val children: MutableList<MindNode> = mutableListOf(),
    var connectionLine: ConnectionLine = ConnectionLine(),
    var rectF: SerRectF = SerRectF(),
    var shapes: MutableList<Pair<SerPointF, BaseShape>> = mutableListOf(),
    val mindConfig: MindConfig =MindConfig()
): Serializable {
    fun isHeadNode() = parentId==null

    /**
     * Width runs from this node's left edge to the rightmost edge anywhere in its subtree, so it
     * includes every descendant column.
     */
    fun getWidth(): Float {
        val left = rectF.left
        val right = getNodeRectRight(this)
        return right - left
    }
    /**
     * Height runs from the topmost to the bottommost edge found anywhere in the subtree.
     */
    fun getHeight(): Float {
        val top = getNodeRectTop(this)
        val bottom = getNodeRectBottom(this)
        return bottom - top
    }

    /**
     * Appends childrenSize new default children with no size, and then lets reDrawMind give them
     * the default size and place them.
     */
    fun initNode() {
        for (i in 1..childrenSize) {
            val node = MindNode()
            node.parentId = this
            children.add(node)
        }
        reDrawMind(this)
    }

    /**
     * The corner radius is 20 unless either side is 40 or less; for example, a 30 by 100 rectangle
     * gets a radius of 30/3 = 10.
     */
    fun getPath(): Path {
        var r = 20f
        if (rectF.width() <= r * 2 || rectF.height() <= r * 2) {
            r = min(rectF.width(), rectF.height()) / 3
        }
        return Path().apply {
            addRoundRect(rectF, r, r, Path.Direction.CW)
        }
    }
    //重绘子节点区域
    private fun reDrawMind(node: MindNode) {
        // Spacing and default sizes come from the receiver's mindConfig, not from the node
        // argument's, and a node without children is left unchanged.
        if (node.children.isEmpty()){
            return
        }
        //计算子组件最大的宽度
        var width = mindConfig.nodeWidth
        // A child counts its subtree height once its own rectangle is wider than 1, and counts the
        // default nodeHeight before that.
        var height = 0f
        node.children.forEach {
            height += if (it.rectF.width() > 1f) it.getHeight() else mindConfig.nodeHeight
            val itw = it.getWidth()
            if (itw > width){
                width = itw
            }
        }
        // Only the gaps between children add spacing, so n children add (n-1) gaps.
        height += ((node.children.size - 1) * mindConfig.verticalSpacing)
        // The column width is the widest child subtree, but never less than nodeWidth.
        val totalWidth = node.rectF.width()+mindConfig.horizontalSpacing+width
        val fhei = if (node.children.first().getHeight() > 1f) node.children.first().getHeight() else mindConfig.nodeHeight
        val bhei = if (node.children.last().getHeight() > 1f) node.children.last().getHeight() else mindConfig.nodeHeight
        // This is the distance from the parent's centre up to the first child's centre, which
        // centres the span between the first and last child centres. For two children 50 high with
        // spacing 20, height is 120, top is 35, the column starts 60 above the centre, and the
        // child centres sit at -35 and +35.
        val top = (height - fhei/2 - bhei/2)/2
        val dibR = RectF().apply {
            set(node.rectF.left, node.rectF.centerY()-top-fhei/2, node.rectF.left+totalWidth, node.rectF.centerY()-top-fhei/2+height)
        }
        // Because dibR starts at the parent's left edge, childRect.left works out to the parent's
        // right edge plus horizontalSpacing.
        val childRect = RectF().apply {
            set(dibR.right - width, dibR.top, dibR.right, dibR.bottom)
        }
        val from = SerPointF(node.rectF.right, node.rectF.centerY())
        var childY = 0f
        node.children.forEach {
            //节点宽度
            var nodeWidth = if (it.getWidth() > 0) it.getWidth() else mindConfig.nodeWidth
            //节点高度
            var nodeHeight = if (it.getHeight() > 0) it.getHeight() else mindConfig.nodeHeight
            // Each child starts below the previous one by that child's height plus
            // verticalSpacing.
            val topLeft = SerPointF(childRect.left, childRect.top + childY)
            childY += nodeHeight + mindConfig.verticalSpacing
            // A child that already has a size is moved with its whole subtree, so that its left
            // edge and subtree top land on topLeft; the move also redraws its connection line.
            if (it.getWidth()>0&&it.getHeight()>0){
                reNodeRect_translate(topLeft.x-it.rectF.left, topLeft.y-getNodeRectTop(it), it)
            }else {
                // A child with no size gets the default rectangle at topLeft, and its line ends at
                // the middle of that rectangle's left edge.
                it.position.set(topLeft)
                val to = SerPointF(topLeft.x, topLeft.y + RectF().apply {
                    this.left = topLeft.x
                    this.top = topLeft.y
                    this.right = this.left + mindConfig.nodeWidth
                    this.bottom = this.top + mindConfig.nodeHeight
                }.height()/2)
                it.rectF.set(RectF().apply {
                    this.left = topLeft.x
                    this.top = topLeft.y
                    this.right = this.left + mindConfig.nodeWidth
                    this.bottom = this.top + mindConfig.nodeHeight
                })
                it.connectionLine.from.set(from)
                it.connectionLine.to.set(to)
            }
        }
    }
    //返回子节点右侧的最大值
    fun getNodeRectRight(node: MindNode?): Float {
        // Searches the whole subtree for the largest right edge; a null node gives 0.
        var maxValue = node?.rectF?.right ?: 0f
        node?.children?.forEach {
            val v = getNodeRectRight(it)
            if (v>maxValue)
                maxValue = v
        }

        return maxValue
    }

    //返回子节点顶部的最小值
    fun getNodeRectTop(node: MindNode?): Float {
        // Searches the whole subtree for the smallest top edge; a null node gives Float.MAX_VALUE,
        // so it never wins the minimum.
        var value = node?.rectF?.top ?: Float.MAX_VALUE
        node?.children?.forEach {
            val v = getNodeRectTop(it)
            if (v < value)
                value = v
        }

        return value
    }
    //返回子节点底部的最大值
    fun getNodeRectBottom(node: MindNode?): Float {
        // Searches the whole subtree for the largest bottom edge; a null node gives 0.
        var value = node?.rectF?.bottom ?: 0f
        node?.children?.forEach {
            val v = getNodeRectBottom(it)
            if (v > value)
                value = v
        }

        return value
    }
    //添加新的图形
    fun addShape(shape: BaseShape): Boolean {
        // The shape's start is used only where it is positive; otherwise the corner of its range
        // stands in.
        val start = SerPointF().apply {
            this.x = if (shape.start.x > 0) shape.start.x else shape.getRange().left
            this.y = if (shape.start.y > 0) shape.start.y else shape.getRange().top
        }
        // The search starts from the root, so the shape can attach to any node in the tree, and
        // the method returns false when no node contains the point.
        val parent = findNode(start.x,start.y) ?: return false

        // Each edge of the parent is kept if it already clears the shape by more than getDp(5);
        // otherwise it is pushed getDp(10) past the shape.
        val nodeRect =  RectF().apply {
            this.left = if (parent.rectF.left < shape.getRange().left - getDp(5)) parent.rectF.left  else shape.getRange().left-getDp(10)
            this.top = if (parent.rectF.top < shape.getRange().top- getDp(5)) parent.rectF.top else shape.getRange().top-getDp(10)
            this.right = if (parent.rectF.right > shape.getRange().right+ getDp(5)) parent.rectF.right else shape.getRange().right+getDp(10)
            this.bottom = if (parent.rectF.bottom > shape.getRange().bottom+ getDp(5)) parent.rectF.bottom else shape.getRange().bottom+getDp(10)
        }
        // The offset is divided by scale so that reShapesPos can multiply it back after zooming.
        val startPoint = SerPointF().apply {
            this.x = (shape.getRange().left - nodeRect.left) / mindConfig.scale
            this.y = (shape.getRange().top - nodeRect.top) / mindConfig.scale
        }
        parent.shapes.add(Pair(startPoint, shape))
        reMindNodeChange(shape, parent)

        return true
    }
    //添加多个图形
    fun addShapes(shapes: List<BaseShape>,parent:MindNode) {
        // Android's union copies the first non-empty rectangle into an empty one, so starting from
        // an empty RectF gives the plain bounding box.
        var addRect = RectF()
        if (shapes.isEmpty()) return

        shapes.forEach {
            addRect.union(it.getRange())
        }
        // Offsets are measured from the grown rectangle, using the same 5/10 margin rule that
        // reMindNodeChange then applies to the node.
        val nodeRect =  RectF().apply {
            this.left = if (parent.rectF.left < addRect.left- getDp(5)) parent.rectF.left  else addRect.left - getDp(10)
            this.top = if (parent.rectF.top < addRect.top- getDp(5)) parent.rectF.top else addRect.top - getDp(10)
            this.right = if (parent.rectF.right > addRect.right+ getDp(5)) parent.rectF.right else addRect.right + getDp(10)
            this.bottom = if (parent.rectF.bottom > addRect.bottom+ getDp(5)) parent.rectF.bottom else addRect.bottom + getDp(10)
        }
        shapes.forEach {
            val startPoint = SerPointF().apply {
                this.x = (it.range.left - nodeRect.left) / mindConfig.scale
                this.y = (it.range.top - nodeRect.top) / mindConfig.scale
            }
            parent.shapes.add(Pair(startPoint, it))
        }
        // The node grows once, to fit the whole group, before its ancestors are laid out again.
        reMindNodeChange(addRect, parent)
    }
    //更新图形位置
    fun updateShapesPos() {
        // Recomputes every offset in this subtree from the current ranges, which is needed after
        // shapes move independently of their node.
        shapes.forEach {
            val startPoint = SerPointF().apply {
                this.x = (it.second.getRange().left - rectF.left) / mindConfig.scale
                this.y = (it.second.getRange().top - rectF.top) / mindConfig.scale
            }
            it.first.set(startPoint)
        }
        children.forEach { it.updateShapesPos() }
    }
    /**
     * Visits nodes level by level and hands over each node's own shapes list, so changes made by
     * the callback affect the node.
     */
    fun findShapesBFS(root: MindNode, onChange: (node:MindNode,shapes:MutableList<Pair<SerPointF, BaseShape>>)->Unit) {
        val queue: Queue<MindNode> = LinkedList()
        queue.add(root)

        while (!queue.isEmpty()) {
            val node = queue.poll()
            // 处理当前节点
            node?.let { onChange(it, it.shapes) }

            // 将子节点加入队列
            node?.children?.forEach {
                queue.add(it)
            }
        }
    }
    //拿到子节点下所有图形
    fun getAllShapes(): List<BaseShape>{
        // Order is preorder: a node's shapes come before those of its children, and children are
        // taken in list order.
        val result = mutableListOf<BaseShape>()
        shapes.forEach { result.add(it.second) }
        children.forEach {
            val shapes = it.getAllShapes()
            result.addAll(shapes)
        }
        return result
    }
    //移除图形
    fun removeShape(baseShape: BaseShape): Boolean {
        // Returning right after removeAt stops the loop before the changed list is iterated
        // further, and only the first equal entry is removed.
        shapes.forEachIndexed { index, pair ->
            if (baseShape == pair.second){
                shapes.removeAt(index)
                return true
            }
        }
        // Searches depth-first and stops at the first subtree that removed the shape.
        children.forEach {
            if (it.removeShape(baseShape)) return true
        }
        return false
    }
    //移除多个图形
    fun removeShapes(shapes: List<BaseShape>,parent:MindNode) {
        // Only the given parent's own list is searched, not its children; matches are collected
        // first and removed afterwards, so the list is not changed while it is being iterated.
        val removeList = mutableListOf<Pair<SerPointF, BaseShape>>()
        if (shapes.isEmpty()) return

        parent.shapes.forEach {
            if (shapes.contains(it.second)){
                removeList.add(it)
                if (it.second.parentMind != null){
                    it.second.parentMind = null
                }
            }
        }
        // removeAll also drops any duplicate pairs that are equal to a collected one.
        parent.shapes.removeAll(removeList)
    }
    //清除所有图形
    fun removeShapeAll() {
        // Clears the shape lists of this node and of every descendant.
        removeShapes(this)
    }
    private fun removeShapes( parent:MindNode) {
        parent.shapes.clear()
        parent.children.forEach {
            removeShapes(it)
        }
    }
    //进行缩放
    fun onScale(sx: Float, sy: Float, px: Float, py: Float, scaleRect: SerRectF) {
        // Sizes shrink or grow with their left and top edges fixed, so the tree drifts. The
        // translate then puts the root's left edge on scaleRect.left and the subtree top on
        // scaleRect.top.
        nodeRectChange(sx, sy,this)
        reNodeRect_translate(scaleRect.left - rectF.left, scaleRect.top - getNodeRectTop(this), this)
        // This runs last, after the rectangles are final, so that offsets multiplied by scale land
        // on the moved nodes.
        reShapesPos(this)
    }
    //进行平移
    fun onTranslate(x: Float, y: Float){
        // Moves the whole subtree by the same amount.
        reNodeRect_translate(x,y,this)
    }
    //重新设置节点矩形
    private fun reNodeRect_translate(x: Float, y: Float,_Node: MindNode?){
        if (_Node == null) return
        _Node.rectF.left += x
        _Node.rectF.top += y
        _Node.rectF.right += x
        _Node.rectF.bottom += y
        _Node.rectF.set(_Node.rectF)
        // position always mirrors the rectangle's top-left.
        _Node.position.set(_Node.rectF.left,_Node.rectF.top)
        // The parent has already been moved when this runs, because recursion goes parent first,
        // so the line uses the parent's new edge.
        if (_Node.parentId != null){
            val from = SerPointF(_Node.parentId?.rectF?.right?:0f, _Node.parentId?.rectF?.centerY()?:0f)
            val to = SerPointF(_Node.rectF.left, _Node.rectF.centerY())
            _Node.connectionLine.from.set(from)
            _Node.connectionLine.to.set(to)
        }
        _Node.shapes.forEach {
            it.second.translate(x,y)
        }
        // Children are moved after their parent so their lines can read its updated rectangle.
        _Node.children.forEach { reNodeRect_translate(x,y,it) }
    }
    //重新放置图形
    private fun reShapesPos(_Node: MindNode){
        // Each shape is moved by the difference between its current range corner and the node's
        // top-left plus offset times scale.
        _Node.shapes.forEach {
            val startPoint = SerPointF(
                _Node.rectF.left + it.first.x * mindConfig.scale,
                _Node.rectF.top + it.first.y * mindConfig.scale)

            val sw = startPoint.x - it.second.getRange().left
            val sh = startPoint.y - it.second.getRange().top
            it.second.translate(sw,sh)
        }
        _Node.children.forEach { reShapesPos(it) }
    }
    //重新设置节点矩形
    private fun nodeRectChange(sx: Float,sy: Float,_Node: MindNode){
        // Left and top stay fixed while width and height are multiplied; for example, a 100-wide
        // node with sx 2 ends at left + 200.
        val scaleW = _Node.rectF.width() * sx
        val scaleH = _Node.rectF.height() * sy
        _Node.rectF.right = _Node.rectF.left + scaleW
        _Node.rectF.bottom = _Node.rectF.top + scaleH
        // Each shape is scaled about its own start point, not about the node.
        _Node.shapes.forEach {
            it.second.scale(sx,sy,it.second.start.x,it.second.start.y)
        }
        // Children are scaled before reDrawMind, so each layout measures subtrees that are already
        // scaled.
        _Node.children.forEach { nodeRectChange(sx, sy, it) }
        reDrawMind(_Node)
    }
    //图形改变后改变节点矩形
    private fun reMindNodeChange(baseShape: BaseShape,_Node: MindNode){
        // A range corner at or below 0 is replaced by the shape's start coordinate.
        var addRect = RectF()
        addRect.left = if (baseShape.getRange().left <= 0) baseShape.start.x else baseShape.getRange().left
        addRect.top = if (baseShape.getRange().top <= 0) baseShape.start.y else baseShape.getRange().top
        addRect.right = baseShape.getRange().right
        addRect.bottom = baseShape.getRange().bottom
        // For a BitmapShape, the first four values of points are taken as left, top, right and
        // bottom, in place of its range.
        when(baseShape) {
            is BitmapShape -> {
                addRect.set(baseShape.points[0], baseShape.points[1],baseShape.points[2], baseShape.points[3])
            }
        }
        // Uses the same rule as addShape: an edge that already clears the shape by more than
        // getDp(5) stays; otherwise it moves to getDp(10) beyond it.
        val nodeRect =  RectF().apply {
            this.left = if (_Node.rectF.left < addRect.left- getDp(5)) _Node.rectF.left  else addRect.left - getDp(10)
            this.top = if (_Node.rectF.top < addRect.top- getDp(5)) _Node.rectF.top else addRect.top - getDp(10)
            this.right = if (_Node.rectF.right > addRect.right+ getDp(5)) _Node.rectF.right else addRect.right + getDp(10)
            this.bottom = if (_Node.rectF.bottom > addRect.bottom+ getDp(5)) _Node.rectF.bottom else addRect.bottom + getDp(10)
        }
        _Node.rectF.set(nodeRect)
        // The node's growth can push its siblings, so this node and every ancestor are laid out
        // again.
        updateNodeRectLayout(_Node)
    }
    private fun reMindNodeChange(addRect: RectF,_Node: MindNode){
        val nodeRect =  RectF().apply {
            this.left = if (_Node.rectF.left < addRect.left- getDp(5)) _Node.rectF.left  else addRect.left - getDp(10)
            this.top = if (_Node.rectF.top < addRect.top- getDp(5)) _Node.rectF.top else addRect.top - getDp(10)
            this.right = if (_Node.rectF.right > addRect.right+ getDp(5)) _Node.rectF.right else addRect.right + getDp(10)
            this.bottom = if (_Node.rectF.bottom > addRect.bottom+ getDp(5)) _Node.rectF.bottom else addRect.bottom + getDp(10)
        }
        _Node.rectF.set(nodeRect)
        updateNodeRectLayout(_Node)
    }

    //用x、y值查找mindNode
    fun findNode(x: Float, y: Float): MindNode? {
        // The search always starts at the root, whichever node it is called on.
        var root: MindNode = this

        while (root.parentId != null) {
            root = root.parentId!!
        }
        return checkInNode(x,y,root)
    }
    //重新设置节点矩形
    fun reMindNodeRect(){
        this.parentId?.let {
        }
        // BitmapShape ranges are skipped here; the other shapes' ranges are passed through
        // reRectF.
        this.shapes.forEach {
            if (it.second !is BitmapShape)
                it.second.getRange().reRectF()
        }
        this.position.set(this.rectF.left, this.rectF.top)
        // Each child's connection line is rebuilt from this node's right-centre to the child's
        // left-centre before the child recurses.
        this.children.forEach {
            it.rectF.reRectF()
            it.connectionLine.from.set(this.rectF.right, this.rectF.centerY())
            it.connectionLine.to.set(it.rectF.left, it.rectF.centerY())
            it.reMindNodeRect()
        }
    }
    //重新赋值节点矩形
    fun reMindRect(){
        // Recomputes the sizes and layout of this node's whole subtree.
        reNodeRect(this)
    }
    //传入总节点
    private fun reNodeRect(_Node: MindNode){
        val nodeWidth = mindConfig.nodeWidth
        val nodeHeight = mindConfig.nodeHeight
        // An empty node is only capped to nodeWidth by nodeHeight, never enlarged.
        if (_Node.shapes.isEmpty()) {
            if (_Node.rectF.width() > nodeWidth) {
                _Node.rectF.right = _Node.rectF.left + nodeWidth
            }
            if (_Node.rectF.height() > nodeHeight) {
                _Node.rectF.bottom = _Node.rectF.top + nodeHeight
            }
        }else {
            // A node with shapes becomes their bounding box padded by getDp(10), at least
            // nodeWidth by nodeHeight and extended to the right and downward.
            var addRect = RectF()
            _Node.shapes.forEach {
                addRect.union(it.second.getRange())
            }
            addRect.set(addRect.left-getDp(10),addRect.top-getDp(10),addRect.right+getDp(10),addRect.bottom+getDp(10))
            if (addRect.width() < nodeWidth)
                addRect.right = addRect.left + nodeWidth
            if (addRect.height() < nodeHeight)
                addRect.bottom = addRect.top + nodeHeight
            _Node.rectF.set(addRect)
            // Offsets are rebuilt against the new rectangle so that later rescaling still places
            // the shapes correctly.
            _Node.shapes.forEach {
                val startPoint = SerPointF().apply {
                    this.x = (it.second.getRange().left - addRect.left) / mindConfig.scale
                    this.y = (it.second.getRange().top - addRect.top) / mindConfig.scale
                }
                it.first.set(startPoint)
            }
        }
        // Children are handled first, so reDrawMind lays this node out from their final sizes.
        _Node.children.forEach { reNodeRect(it) }
        reDrawMind(_Node)
    }
    //递归判断位置是否在节点上
    fun checkInNode(x: Float, y: Float, _Node: MindNode): MindNode? {
        // A point left of the node, or between its right edge and the first child's left edge,
        // returns null without visiting the children. Otherwise the children are tried in order
        // and the first hit wins.
        if (_Node.rectF.contains(x, y)) {
            return _Node
        } else if (_Node.children.size != 0 && !(x < _Node.rectF.left) && !(x > _Node.rectF.right && x < _Node.children[0].rectF.left)) {
            // The inner return leaves the whole function on a non-null hit; a null result only
            // skips to the next child.
            _Node.children.forEach { return checkInNode(x, y, it) ?: return@forEach }
        }
        return null
    }
    //判断矩形是否完全包含在节点上
    fun isContains(rect:RectF): MindNode?{
        // Preorder search that returns the first node whose rectangle fully encloses rect.
        if (rectF.contains(rect)) {
            return this
        } else {
            children.forEach {
                val contains = it.isContains(rect)
                if (contains != null) return contains
            }
        }
        return null
    }

    fun clone_2(): MindNode {
        return cloneNode(this)
    }
    /**
     * Makes a deep copy: shapes are copied through clone(), offsets get fresh points, and each
     * copied child is pointed at the copied parent. The root copy keeps a null parent.
     */
    private fun cloneNode(node: MindNode): MindNode {
        val _node = MindNode()
        _node.position.set(node.position)
        _node.childrenSize = node.childrenSize
        _node.rectF.set(node.rectF)
        _node.connectionLine.from.set(node.connectionLine.from)
        _node.connectionLine.to.set(node.connectionLine.to)
        _node.mindConfig.set(node.mindConfig)
        node.shapes.forEach {
            val clone = it.second.clone()
            _node.shapes.add(Pair(SerPointF(it.first), clone))
        }
        node.children.forEach {
            val cloneChild = cloneNode(it)
            cloneChild.parentId = _node
            _node.children.add(cloneChild)
        }
        // Runs after the children are attached, using the original node's mindConfig for spacing.
        reDrawMind(_node)
        return _node
    }
    //传入总节点，设置所有节点的mindConfig
    fun setMindConfig(node: MindNode, mindConfig: MindConfig){
        // Copies the values into each node's existing config object rather than sharing one.
        node.mindConfig.set(mindConfig)
        node.children.forEach {
            setMindConfig(it, mindConfig)
        }
    }

    /**
     * The new child copies this node's config and starts its line at this node's right-centre.
     */
    fun addChildNode( index: Int = 0) {
        val from = SerPointF(rectF.right, rectF.centerY())
        val node = MindNode().apply { parentId = this@MindNode
            this.connectionLine.from.set(from)
            this.mindConfig.set(this@MindNode.mindConfig)
        }
        // Index 0 and index childrenSize both append at the end. An index between them inserts at
        // that position, and any other index adds nothing; for example, with three children, index
        // 2 inserts before the third child, while index 5 is ignored.
        when(index) {
            0 -> {
                children.add(node)
            }
            childrenSize -> {
                children.add(node)
            }
            else -> {
                if (index >0 && index < childrenSize) {
                    children.add(index, node)
                }
            }
        }
        // The count is resynchronised even when nothing was added.
        childrenSize = children.size
        updateNodeRectLayout(this)
    }

    /**
     * Lays out this node's children and then each ancestor in turn, because a changed subtree size
     * shifts the columns above it.
     */
    fun updateNodeRectLayout(node: MindNode) {
        reDrawMind(node)
        if (node.parentId != null){
            updateNodeRectLayout(node.parentId!!)
        }
    }
}
