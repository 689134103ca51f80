package com.ixmelia.anime

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * Starts the API stand-in of stubs/api once for the whole test JVM, on a free port of this machine,
 * and points the app at it through the same setting the start uses (the anime.api.url property).
 */
fun useApiStandIn(): String {
    System.getProperty("anime.api.url")?.let { return it }
    val port = ServerSocket(0).use { it.localPort }
    val process = ProcessBuilder("python3", "stubs/api/server.py", "--port", "$port")
        .directory(File(System.getProperty("user.dir"))).redirectErrorStream(true)
        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    val deadline = System.currentTimeMillis() + 10_000
    while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
        check(System.currentTimeMillis() < deadline) { "API stand-in did not start" }
        Thread.sleep(50)
    }
    return "http://127.0.0.1:$port/".also { System.setProperty("anime.api.url", it) }
}

/** Runs the main looper until [done] holds: answers from the API arrive on background threads. */
fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "timed out waiting" }
        Thread.sleep(20)
    }
}
