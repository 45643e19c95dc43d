/*
 * Enum with two update kinds, TYPE_ALL and TYPE_CURRENT.
 */
package com.obnetec.whiteboard.common

enum class RqCodeUpdateType {
    TYPE_ALL,
    TYPE_CURRENT
}
