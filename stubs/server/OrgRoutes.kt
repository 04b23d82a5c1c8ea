// The stand-in backend's endpoints (see StubServer.kt) called by the app's org screens.
package stubserver

fun orgRoutes(r: MutableMap<String, Handler>) {
}
