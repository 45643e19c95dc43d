// Stand-in for the AI models behind the chat and image servers: replies computed from the conversation, pictures drawn from a prompt.
package com.obnetec.standin.ai

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import org.json.JSONArray

/**
 * The "model": it answers the last user message, telling how many user turns the conversation had and
 * which media came with it; a message that shows the form of its answer after "Example:" (or "(Example):")
 * gets that form back, up to "(End of example)"; a request for N questions ("出N道") whose message shows a JSON
 * array of one question gets that question N times. The text streams in pieces of a few words. Pictures are stripes, one per
 * word of the prompt, coloured from the word, on a background coloured from the whole prompt.
 */
object StandinModel {

    /** A turn of a conversation: role (system, user, assistant), its text and the media URLs it carries. */
    class Turn(val role: String, val text: String, val media: List<String> = emptyList())

    private val formExample = Regex("(?i)example\\)?:\\**[ \\t]*\\n")
    private val askedCount = Regex("出(\\d+)道")

    fun reply(turns: List<Turn>): String {
        val users = turns.filter { it.role == "user" }
        val last = users.lastOrNull() ?: return "Nothing to answer."
        formExample.find(last.text)?.let { return last.text.substring(it.range.last + 1).substringBefore("(End of example)").trimEnd() }
        askedCount.find(last.text)?.let { asked ->
            val example = runCatching {
                JSONArray(last.text.substring(last.text.indexOf('[', asked.range.last), last.text.lastIndexOf(']') + 1)).getJSONObject(0)
            }.getOrNull()
            if (example != null) return JSONArray(List(asked.groupValues[1].toInt()) { example }).toString(2)
        }
        val media = if (last.media.isEmpty()) "" else " with " + last.media.joinToString(", ")
        return "Reply to \"${last.text}\"$media (user turn ${users.size})"
    }

    /** The reply cut after every third space, so that the pieces joined give the text again. */
    fun pieces(text: String): List<String> {
        val out = mutableListOf<String>()
        var start = 0
        var spaces = 0
        text.forEachIndexed { i, c ->
            if (c == ' ' && ++spaces % 3 == 0) {
                out += text.substring(start, i + 1)
                start = i + 1
            }
        }
        if (start < text.length) out += text.substring(start)
        return out
    }

    fun colorOf(text: String): Color = Color.getHSBColor((text.hashCode() and 0xffff) / 65535f, 0.6f, 0.9f)

    fun draw(prompt: String, width: Int, height: Int, highlight: Int = -1): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = colorOf(prompt)
        g.fillRect(0, 0, width, height)
        val words = prompt.split(Regex("\\s+")).filter { it.isNotEmpty() }
        val total = words.sumOf { it.length }.coerceAtLeast(1)
        var x = 0
        words.forEachIndexed { i, word ->
            val w = width * word.length / total
            g.color = colorOf(word)
            val inset = if (i == highlight) 0 else height / 6
            g.fillRect(x, inset, w, height - 2 * inset)
            x += w
        }
        g.dispose()
        return image
    }

    fun png(image: BufferedImage): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    /** An animated GIF: one frame per word (at most 8), each with that word's stripe drawn full height. */
    fun gif(prompt: String, width: Int, height: Int): ByteArray {
        val frames = prompt.split(Regex("\\s+")).count { it.isNotEmpty() }.coerceIn(1, 8)
        val writer = ImageIO.getImageWritersByFormatName("gif").next()
        val out = ByteArrayOutputStream()
        ImageIO.createImageOutputStream(out).use { stream ->
            writer.output = stream
            writer.prepareWriteSequence(null)
            repeat(frames) { writer.writeToSequence(IIOImage(draw(prompt, width, height, it), null, null), null) }
            writer.endWriteSequence()
        }
        writer.dispose()
        return out.toByteArray()
    }
}
