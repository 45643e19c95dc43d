/*
 * Three bar lengths that VoiceView maps to vertical insets when it builds its lines.
 */
package com.obnetec.umind.view

enum class LineType {
    Long,
    Medium,
    Short
}
