// Stand-in for the PRDownloader library (not served here): the members this app calls, downloading
// over real HTTP into the given folder, with listeners called on the main thread.
package com.downloader

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Holds only a message here, while the library's Error also tells server errors from connection
 * errors.
 */
class Error(val message: String?)

class Progress(@JvmField val currentBytes: Long, @JvmField val totalBytes: Long)

interface OnDownloadListener {
    fun onDownloadComplete()
    fun onError(error: Error)
}

interface OnProgressListener {
    fun onProgress(progress: Progress)
}

object PRDownloader {
    private val executor = Executors.newCachedThreadPool()
    private val running = ConcurrentHashMap<Int, Future<*>>()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String) = DownloadRequestBuilder(url, dirPath, fileName)

    /** Stops the download with this id; none of its listeners is called after this. */
    @JvmStatic
    fun cancel(downloadId: Int) {
        running.remove(downloadId)?.cancel(true)
    }

    class DownloadRequestBuilder(private val url: String, private val dirPath: String, private val fileName: String) {
        fun build() = DownloadRequest(url, dirPath, fileName)
    }

    class DownloadRequest(private val url: String, private val dirPath: String, private val fileName: String) {
        private var progressListener: OnProgressListener? = null

        fun setOnProgressListener(listener: OnProgressListener) = apply { progressListener = listener }

        fun start(listener: OnDownloadListener): Int {
            val id = "$url/$dirPath/$fileName".hashCode()
            running[id] = executor.submit {
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    if (connection.responseCode >= 400) throw IOException("HTTP ${connection.responseCode} for $url")
                    val total = connection.contentLengthLong
                    File(dirPath).mkdirs()
                    // Writes straight to the final name, so a failed or cancelled download leaves
                    // a partial file there; the library writes a temp file and renames it when
                    // done.
                    connection.inputStream.use { input ->
                        File(dirPath, fileName).outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0 || Thread.currentThread().isInterrupted) break
                                output.write(buffer, 0, read)
                                done += read
                                val progress = Progress(done, total)
                                main.post { if (running.containsKey(id)) progressListener?.onProgress(progress) }
                            }
                        }
                    }
                    main.post { if (running.remove(id) != null) listener.onDownloadComplete() }
                } catch (e: IOException) {
                    main.post { if (running.remove(id) != null) listener.onError(Error(e.toString())) }
                }
            }
            return id
        }
    }
}
