/*
 * Defines three image search engines as a sealed family, each data class holding a base URL,
 * display name, icon resource and mutable selection flag, all with defaults. The base overrides
 * use exhaustive when expressions, so a new case must be added to each of them.
 */
package com.obnetec.umind.base

import com.obnetec.umind.R

sealed class ImageSearchEngine : EngineBase() {
    /**
     * isSel is a var yet part of equality, so changing it alters equals and hashCode.
     */
    data class Google(
        val url: String = "https://lens.google.com/uploadbyurl?url=",
        val name: String = "Google",
        val iconResId: Int = R.drawable.ic_google,
        var isSel: Boolean = false
    ) : ImageSearchEngine()

    data class Bing(
        val url: String = "https://www.bing.com/images/search?view=detailv2&iss=sbi&FORM=SBIIRP&sbisrc=UrlPaste&q=imgurl:",
        val name: String = "Microsoft Bing",
        val iconResId: Int = R.drawable.ic_microsoft_bing,
        var isSel: Boolean = false
    ) : ImageSearchEngine()

    data class Yandex(
        val url: String = "https://yandex.com/images/search?url=",
        val name: String = "Yandex",
        val iconResId: Int = R.drawable.ic_yandex,
        var isSel: Boolean = false
    ) : ImageSearchEngine()

    override fun getEnginName(): String {
        return when (this) {
            is Google -> this.name
            is Bing -> this.name
            is Yandex -> this.name
        }
    }

    override fun getEnginIconResId(): Int {
        return when (this) {
            is Google -> this.iconResId
            is Bing -> this.iconResId
            is Yandex -> this.iconResId
        }
    }

    override fun isSelStatus(): Boolean {
        return when (this) {
            is Google -> this.isSel
            is Bing -> this.isSel
            is Yandex -> this.isSel
        }
    }

    /**
     * Appends content to the base URL without encoding; for Yandex, content "x" yields its base,
     * then x, then a fixed trailing parameter.
     */
    override fun createEnginUrl(content: String): String {
        return when(this){
            is Google -> {
                "${this.url}${content}"
            }
            is Bing -> {
                "${this.url}${content}"
            }
            is Yandex -> {
                "${this.url}${content}&rpt=imageview"
            }
        }
    }
}
