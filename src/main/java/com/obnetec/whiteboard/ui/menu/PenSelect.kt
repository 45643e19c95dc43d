/*
 * Enum of pen choices, fine and thick for four pens, plus Other.
 */
package com.obnetec.whiteboard.ui.menu

enum class PenSelect {
  Pan1fine, Pan1thick, Pan2fine, Pan2thick, Pan3fine, Pan3thick, Pan4fine, Pan4thick, Other
}
