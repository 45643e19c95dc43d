package com.obnetec.whiteboard.ui.windows.background.common

/**
 * A page of the Pexels photo API (curated or search): its page number and the photos on it.
 */
data class PexelsBase<T>(
    val page: Int,
    val photos: List<T>?
)
