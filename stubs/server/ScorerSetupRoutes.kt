// The stand-in backend's endpoints (see StubServer.kt) called by the scorer's match setup (MainActivityScorer, playing XIs, toss, openers).
package stubserver

fun scorerSetupRoutes(r: MutableMap<String, Handler>) {
}
