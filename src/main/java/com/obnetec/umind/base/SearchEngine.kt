/*
 * A fixed set of search engines is modelled as sealed subclasses, each carrying a query prefix, a
 * display name, a drawable id and a mutable selection flag. The EngineBase accessors below
 * dispatch with exhaustive when expressions to the subclass's own field. getFromUrlToEngin maps a
 * URL back to a freshly built engine by substring match.
 */
package com.obnetec.umind.base

import com.obnetec.umind.R

sealed class SearchEngine : EngineBase() {
    /**
     * Because isSel is a var in a data class, it takes part in equals and hashCode, so a selected
     * Google() no longer equals a plain Google().
     */
    data class Google(
        val url: String = "https://www.google.com/search?q=",
        val name: String = "Google",
        val iconResId: Int = R.drawable.ic_google,
        var isSel: Boolean = false
    ) : SearchEngine()
    data class Bing(
        val url: String = "https://www.bing.com/search?q=",
        val name: String = "Microsoft Bing",
        val iconResId: Int = R.drawable.ic_microsoft_bing,
        var isSel: Boolean = false
    ) : SearchEngine()
    data class Yahoo(
        val url: String = "https://search.yahoo.com/search?p=",
        val name: String = "Yahoo",
        val iconResId: Int = R.drawable.ic_yahoo,
        var isSel: Boolean = false
    ) : SearchEngine()
    data class Baidu(
        val url: String = "https://www.baidu.com/s?word=",
        val name: String = "Baidu",
        val iconResId: Int = R.drawable.ic_baidu,
        var isSel: Boolean = false
    ) : SearchEngine()
    data class Yandex(
        val url: String = "https://yandex.com/search/touch/?text=",
        val name: String = "Yandex",
        val iconResId: Int = R.drawable.ic_yandex,
        var isSel: Boolean = false
    ) : SearchEngine()
    data class Youtube(
        val url: String = "https://www.youtube.com/results?search_query=",
        val name: String = "Youtube",
        val iconResId: Int = R.drawable.ic_youtube,
        var isSel: Boolean = false
    ) : SearchEngine()
    /**
     * This prefix is a page path, not a query parameter, so the appended content is read as an
     * article title.
     */
    data class WikiPedia(
        val url: String = "https://en.wikipedia.org/wiki/",
        val name: String = "WikiPedia",
        val iconResId: Int = R.drawable.ic_wikipedia,
        var isSel: Boolean = false
    ) : SearchEngine()

    /**
     * The content is appended as given: "cats" with Bing yields a string ending in "q=cats".
     */
    override fun createEnginUrl(content: String): String {
        // The when needs no else branch because the class is sealed, so a new subclass fails to
        // compile until it gets a branch here and in the three accessors below.
        return when(this) {
            is Bing -> url+content
            is Google -> url+content
            is Yahoo -> url+content
            is Baidu -> url+content
            is Yandex -> url+content
            is Youtube -> url+content
            is WikiPedia -> url+content
        }
    }
    override fun getEnginIconResId(): Int {
        return when(this) {
            is Bing -> iconResId
            is Google -> iconResId
            is Yahoo -> iconResId
            is Baidu -> iconResId
            is Yandex -> iconResId
            is Youtube -> iconResId
            is WikiPedia -> iconResId
        }
    }

    override fun getEnginName(): String {
        return when(this) {
            is Bing -> name
            is Google -> name
            is Yahoo -> name
            is Baidu -> name
            is Yandex -> name
            is Youtube -> name
            is WikiPedia -> name
        }
    }

    override fun isSelStatus(): Boolean {
        return when(this) {
            is Bing -> isSel
            is Google -> isSel
            is Yahoo -> isSel
            is Baidu -> isSel
            is Yandex -> isSel
            is Youtube -> isSel
            is WikiPedia -> isSel
        }
    }
    /**
     * Each match returns a new default instance, so isSel is false whatever the caller's engine
     * held.
     */
    fun getFromUrlToEngin(url: String): EngineBase{
        // The first matching branch wins; a Baidu search URL reaches the Baidu branch only after
        // the Google and Bing prefixes fail to match.
        return when{
            url.contains(Google().url) -> Google()
            url.contains(Bing().url) -> Bing()
            url.contains(Baidu().url) -> Baidu()
            url.contains(Yahoo().url) -> Yahoo()
            url.contains(Yandex().url) -> Yandex()
            url.contains(Youtube().url) -> Youtube()
            url.contains(WikiPedia().url) -> WikiPedia()
            else -> {
                // Any URL with none of the prefixes, including an empty string, falls back to
                // Google.
                Google()
            }
        }

    }

}
