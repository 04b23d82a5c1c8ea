/*
 * Test helper shared by all tests. It holds one stub backend for the whole run and drives the
 * Robolectric main looper so that asynchronous Volley answers can be awaited.
 */
package belnolix.com.nextcricketscoring

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer

/** The stub server, started once per run on 127.0.0.1 (port 0), with nextcricket.api pointing the app at it. */
object Backend {
    val server: StubServer by lazy {
        // The property is set as soon as the server starts. The server must therefore be touched
        // before any activity reads the API address, which is why tests read Backend.server first.
        StubServer().start().also { System.setProperty("nextcricket.api", it.baseUrl) }
    }
    val store get() = server.store

    /** Idles the main looper (where Volley delivers) until [done] holds or 10 s pass; returns [done]'s last answer. */
    fun waitFor(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // The short sleep gives the server's threads time to answer between idles.
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * How many of this test's log lines under [tag] [match]: where two answers show alike on screen, what the app logs
     * of each (e.g. "my responce>>" and the answer, written before it is handled) tells them apart.
     */
    fun logged(tag: String, match: (String) -> Boolean = { true }) = ShadowLog.getLogsForTag(tag).count { match(it.msg) }

    /** The answers the app has logged ("my responce>>" under VOLLEY_res), empty lists too. */
    fun answers() = logged("VOLLEY_res") { it.startsWith("my responce>>") }
}
