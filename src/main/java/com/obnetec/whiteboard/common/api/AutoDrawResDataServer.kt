/*
 * Address of the zip archive that holds auto-draw resource data.
 */
package com.obnetec.whiteboard.common.api

object AutoDrawResDataServer {
    const val BASE_AUTO_DRAW_RES_DATA_SERVER =
        "http://files.example/app/data/adResData.zip"
}
