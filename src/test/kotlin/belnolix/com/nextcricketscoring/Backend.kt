package belnolix.com.nextcricketscoring

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The stub server, started once per run on 127.0.0.1 (port 0), with nextcricket.api pointing the app at it. */
object Backend {
    val server: StubServer by lazy {
        StubServer().start().also { System.setProperty("nextcricket.api", it.baseUrl) }
    }
    val store get() = server.store

    /** Idles the main looper (where Volley delivers) until [done] holds or 10 s pass; returns [done]'s last answer. */
    fun waitFor(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }
}
