/*
 * Debug text, hashing and equality for linked message nodes. Neighbours are always referenced by
 * id, never by the node itself, so none of these functions recurse through the chain. keyInfo
 * lists the node's own id and its parent, child, prev and next ids. toString adds the class name
 * and the message fields. The top-level wrappers with distinct JVM names expose the same functions
 * in argument form.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

/**
 * A missing neighbour prints as null; for example, a root node shows parent:null.
 */
val RelayNode.keyInfo: String
    get() = "id:" + this.id() + "\n" +
            "parent:" + this.parent?.id() + "\n" +
            "child :" + this.child?.id() + "\n" +
            "prev  :" + this.prev?.id() + "\n" +
            "next  :" + this.next?.id()

/**
 * A property, not an override, so Any.toString is unaffected.
 */
val MessageCommon.toString: String
    get() = this::class.simpleName + "\n==========" + "\n" +
            keyInfo + "\n" +
            //u ======#=====#=====> MessageBase
            "senderType=$senderType" + "\n" +
            "status=$status" + "\n" +
            "messageType=$messageType" + "\n" +
            "content=$content" + "\n" +
            "timestamp=$timestamp" + "\n" +
            "aiModelName=$aiModelName" + "\n" +
            //u ======#=====#=====> MessageCommon
            "token=$token" + "\n" +
            "maxTokens=$maxTokens" + "\n" +
            "temperature=$temperature"

/**
 * Hashes the id, status, content and the parent, prev and next ids; child is not included.
 */
internal fun MessageCommon.customHash(): Int {
    var result = id.hashCode()

    result = 31 * result + status.hashCode()
    result = 31 * result + content.hashCode()

    // Through Kotlin's nullable hashCode, a null neighbour contributes 0.
    result = 31 * result + (parent?.id().hashCode())
    result = 31 * result + (prev?.id().hashCode())
    result = 31 * result + (next?.id().hashCode())

    return result
}

internal fun MessageCommon.customEquals(other: Any?): Boolean {
    if (other !is MessageCommon) return false

    if (this.id != other.id) return false
    if (this.status != other.status) return false

    // Here, content counts as equal whenever the two hash codes match.
    if (this.content.hashCode() != other.content.hashCode()) return false

    if (this.parent?.id() != other.parent?.id()) return false
    if (this.child?.id() != other.child?.id()) return false
    if (this.prev?.id() != other.prev?.id()) return false
    if (this.next?.id() != other.next?.id()) return false

    return true
}

// The call forms the message classes use: customHash(this), customEquals(this, other), getToString(this)
// and getToString().
@JvmName("customHashOf")
internal fun customHash(message: MessageCommon): Int = message.customHash()

@JvmName("customEqualsOf")
internal fun customEquals(message: MessageCommon, other: Any?): Boolean = message.customEquals(other)

@JvmName("getToStringOf")
internal fun getToString(message: MessageCommon): String = message.toString

@JvmName("getToStringOfThis")
internal fun MessageCommon.getToString(): String = toString
