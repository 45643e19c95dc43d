// Stand-in for the web searches of the AI lesson (google.url image search, youtube.url video search) and the video page host (cinemaphile.url).
package com.obnetec.standin.ai

import com.obnetec.standin.HttpStandin
import java.util.Collections

/**
 * - GET /search?udm=2&q=<words>: a results page whose images are <img class="ob5Hkd" src="<this host>/images?q=<words>">.
 * - GET /results?search_query=<words>: a results page carrying {"videoRenderer":{"videoId":"<id>"…} for the words,
 *   the id being the hex hash of the words.
 * - GET /watch?v=<id>: the video page of an id; /images?q=<words>: StandinModel's picture of the words.
 * The words of every search are kept in [imageSearches] and [videoSearches].
 */
class SearchServer : HttpStandin() {

    val imageSearches: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val videoSearches: MutableList<String> = Collections.synchronizedList(mutableListOf())

    fun videoId(words: String) = "%08x".format(words.hashCode())

    override fun routes() {
        route("/search") { ex ->
            val words = query(ex)["q"].orEmpty()
            imageSearches += words
            val src = "$url/images?q=" + java.net.URLEncoder.encode(words, "UTF-8")
            reply(ex, 200, "<html><body><div><img class=\"ob5Hkd\" alt=\"${escape(words)}\" src=\"$src\"></div></body></html>", "text/html")
        }
        route("/results") { ex ->
            val words = query(ex)["search_query"].orEmpty()
            videoSearches += words
            val data = "{\"contents\":[{\"videoRenderer\":{\"videoId\":\"${videoId(words)}\",\"title\":{\"runs\":[{\"text\":\"${escape(words)}\"}]}}}]}"
            reply(ex, 200, "<html><body><script>var ytInitialData = $data;</script></body></html>", "text/html")
        }
        route("/watch") { ex ->
            reply(ex, 200, "<html><body><video src=\"/videos/${escape(query(ex)["v"].orEmpty())}\"></video></body></html>", "text/html")
        }
        route("/images") { ex ->
            reply(ex, 200, StandinModel.png(StandinModel.draw(query(ex)["q"].orEmpty(), 320, 200)), "image/png")
        }
    }

    private fun escape(text: String) = text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
}
