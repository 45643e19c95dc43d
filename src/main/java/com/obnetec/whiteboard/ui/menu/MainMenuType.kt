/*
 * Enum naming each main menu entry kind, including four pen slots.
 */
package com.obnetec.whiteboard.ui.menu

enum class MainMenuType {
  Pan, Eraser, Insert, Bg, Undo, Redo, Select, Multi, Clear, Comment, Memo, Menu, Tools, Qr,
  Switch, New, Previous, Next, List, Pen1, Pen2, Pen3, Pen4
}
