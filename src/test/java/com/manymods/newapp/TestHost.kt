/*
 * Sets up what a test needs around Main. start clears the content cache, favorites and Picasso,
 * then brings Main up; serve answers HTTP on port 8080 while a block runs; idleUntil drives the
 * main looper until a condition holds. serve must wrap the other calls for requests to reach its
 * routes.
 */
package com.manymods.newapp

import android.os.Looper
import app.consent.ContentCache
import com.manymods.newapp.activities.Main
import com.manymods.newapp.interfaces.ContentM
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import java.net.InetSocketAddress

/** The host's part for tests: Picasso's provider, the app's server on this machine, Main started. */
object TestHost {
    const val SERVER = "http://localhost:8080/"
    /**
     * Read relative to the working directory, so tests must run from the folder holding src.
     */
    val png: ByteArray = File("src/main/res/drawable/filled_star.png").readBytes()

    /**
     * With files of 2 and name "Hat", the last list holds SERVER + files/Hat1.mcpack and
     * files/Hat2.mcpack; files of 0 gives an empty list.
     */
    fun item(name: String, image: String, files: Int) = ContentM(
        name, image, "<b>$name</b> for you", arrayListOf(SERVER + "a.png", SERVER + "b.png"),
        ArrayList((1..files).map { "${SERVER}files/$name$it.mcpack" })
    )

    /** Starts Main on these items, as the app does after its content cache is filled. */
    fun start(items: List<ContentM>? = null): ActivityController<Main> {
        // Copied, so later changes to the caller's list don't reach the cache; null leaves it
        // null.
        ContentCache.cachedContent = items?.let { ArrayList(it) }
        ContentCache.favorites = null
        // A new process has no Picasso yet; the one of an earlier test lost its threads with it.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "net.sorokinapps.bikini.com.squareup.picasso")
        // setup() takes Main through create, start and resume and makes it visible.
        return Robolectric.buildActivity(Main::class.java).setup()
    }

    /** Serves these paths on the app's server address while the block runs; others answer 404. */
    fun serve(routes: Map<String, () -> ByteArray>, block: () -> Unit) {
        // Binds port 8080 on each call, so nested calls, or anything else on that port, fail at
        // once.
        val server = HttpServer.create(InetSocketAddress("localhost", 8080), 0)
        server.createContext("/") { exchange ->
            val body = routes[exchange.requestURI.path]?.invoke()
            // A length of -1 tells HttpServer there is no body.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        try {
            block()
        } finally {
            server.stop(0)
        }
    }

    /** Runs the main looper until the condition holds, for answers that arrive from other threads. */
    fun idleUntil(condition: () -> Boolean) {
        // Each round advances the looper clock 50 ms and then sleeps 50 ms of real time for other
        // threads, so 200 rounds give about 10 s before the test fails.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        fail("condition not met in time")
    }
}
