/*
 * Kinds of background item; Add marks the tile for adding a picture.
 */
package com.obnetec.whiteboard.ui.windows.background

enum class BackgroundTabEnum{
    Color,
    Shape,
    Picture,
    PicturePath,
    NetImageUrl,
    Add,
}
