// Replacement for com.dorrivan.lang.kit.LangKit (an in-house language library no registry serves): the texts of
// one tag, loaded from a JSON file in the assets, looked up by key.
package com.dorrivan.lang.kit

import com.blankj.utilcode.util.Utils
import org.json.JSONObject

object LangKit {
    private var tag = ""
    private val texts = HashMap<String, String>()

    fun setLangTag(tag: String): LangKit {
        this.tag = tag
        return this
    }

    /** Reads `{"<tag>": {"key": "text", …}}` from the assets; a file without the tag's object is read as flat key/text pairs. */
    fun loadByAssets(fileName: String): LangKit {
        val json = JSONObject(Utils.getApp().assets.open(fileName).bufferedReader().use { it.readText() })
        val table = json.optJSONObject(tag) ?: json
        texts.clear()
        for (key in table.keys()) {
            texts[key] = table.getString(key)
        }
        return this
    }

    /**
     * The text of [key], or "" for a key the table lacks (RecentUseData falls back to the name then);
     * before any table is loaded it throws NoSuchElementException, which setLangString catches.
     */
    fun getString(key: String): String {
        if (texts.isEmpty()) throw NoSuchElementException(key)
        return texts[key] ?: ""
    }
}
