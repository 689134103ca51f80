// Stand-in for the outside video-link resolver library (LowCostVideo), written from the app's
// callers alone. It fetches the page with OkHttp and collects its <source src=".." label=".."> links.
package com.ixmelia.anime.lowcostvideo

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixmelia.anime.lowcostvideo.Model.XModel
import okhttp3.OkHttpClient
import okhttp3.Request

class LowCostVideo(context: Context) {

    interface OnTaskCompleted {
        fun onTaskCompleted(vidURL: ArrayList<XModel>, multipleQuality: Boolean)
        fun onError()
    }

    private var listener: OnTaskCompleted? = null
    private val handler = Handler(Looper.getMainLooper())

    fun onFinish(listener: OnTaskCompleted) {
        this.listener = listener
    }

    /** Answers on the main thread: the links found, or onError when there are none. */
    fun find(url: String?) {
        Thread {
            val links = try {
                fetch(url)
            } catch (e: Exception) {
                ArrayList()
            }
            handler.post {
                if (links.isEmpty()) listener?.onError()
                else listener?.onTaskCompleted(links, links.size > 1)
            }
        }.start()
    }

    private fun fetch(url: String?): ArrayList<XModel> {
        val links = ArrayList<XModel>()
        if (url.isNullOrBlank()) return links
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return links
            val page = response.body()?.string() ?: return links
            for (tag in SOURCE_TAG.findAll(page)) {
                val attrs = ATTRIBUTE.findAll(tag.value)
                    .associate { it.groupValues[1].lowercase() to it.groupValues[3].replace("&amp;", "&") }
                val src = attrs["src"] ?: continue
                links.add(XModel().apply {
                    this.url = response.request().url().resolve(src)?.toString() ?: src
                    quality = attrs["label"] ?: ""
                })
            }
        }
        return links
    }

    companion object {
        private val client = OkHttpClient()
        private val SOURCE_TAG = Regex("<source\\b[^>]*>", RegexOption.IGNORE_CASE)
        private val ATTRIBUTE = Regex("([\\w-]+)\\s*=\\s*([\"'])(.*?)\\2")
    }
}
