/*
 * Links messages into a reply tree. Each node has a parent, one current child, and prev/next
 * siblings that form a doubly linked list of alternative replies. addChild appends a node to that
 * list and selects it, and switchToChild selects another sibling.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import android.util.Log
import java.util.UUID

interface RelayNode {
    var parent: RelayNode?
    var next: RelayNode?
    var prev: RelayNode?
    var child: RelayNode?

    private val siblingCount: Int
        get() {
            // Rewinds to the first sibling, then counts forward, so a lone node gives 1.
            var count = 1
            var curr = this
            while (true) {
                curr = curr.prev ?: break
            }
            while (true) {
                curr = curr.next ?: break
                count ++
            }
            return count
        }

    private val currentSiblingIndex: Int
        get() {
            // Counts the steps back to the first sibling, so the head is index 1.
            var index = 1
            var curr = this
            while (true) {
                curr = curr.prev ?: break
                index ++
            }
            return index
        }

    val currPosString: String?
        get() {
            // Returns null for a lone node; the second of three siblings yields "2 / 3".
            return if (siblingCount <= 1) null else {
                "$currentSiblingIndex / $siblingCount"
            }
        }

    private fun addSibling(
        thisRelayNode: RelayNode,
        relayNode: RelayNode,
    ) {
        var currRelayNode = thisRelayNode
        while (true) {
            currRelayNode = (currRelayNode.next) ?: break
        }
        // find the last relayNode, then add it here.
        currRelayNode.next = relayNode
        relayNode.prev = currRelayNode
        // The appended node takes the shared parent and becomes its current child, so the newest
        // alternative is the one selected.
        relayNode.parent = thisRelayNode.parent
        relayNode.parent?.child = relayNode
    }

    private fun resetSiblingShip() {
        prev = null
        next = null
    }

    private fun switchToSibling(thisRelayNode: RelayNode, sibling: RelayNode) {
        // 在切换child时，已经知道子节点
        if (thisRelayNode.parent != sibling.parent) {
            Log.e("switchToSibling", "this:${thisRelayNode as? MessageCommon}\nthis.parent != sibling.parent：\n${sibling.parent as? MessageCommon}")
            return
        }
        var currRelayNode: RelayNode? = thisRelayNode
        while (true) {
            currRelayNode = currRelayNode?.prev ?: break
        }
        // 找到sibling序列的第一个，向后找，直到找到sibling
        while (currRelayNode != null) {
            if (currRelayNode === sibling) {
                thisRelayNode.parent?.child = currRelayNode
                break
            }
            currRelayNode = currRelayNode.next
        }
    }

    fun id(): UUID? {
        return (this as? MessageCommon)?.id
    }

    fun switchToChild(relayNode: RelayNode) {
        child?.let { switchToSibling(it, relayNode) }
    }

    // new message add as a child of this.
    fun addChild(child: RelayNode) {
        // If a child already exists, the new node joins its sibling list instead of replacing it.
        this.child?.let {
            addSibling(it, child)
            return
        }
        this.child = child
        child.parent = this
    }

    // detach this response from its links, then add it as a child of responseParent
    fun onResponseBuilt(responseParent: MessageCommon) {
        // Clears any links the response carried over from copying its request, so it is attached
        // with no prior position.
        child = null
        parent = null
        resetSiblingShip()
        responseParent.addChild(this)
    }
}
