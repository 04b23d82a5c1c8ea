// The stand-in backend's endpoints (see StubServer.kt) called by the app's start screens.
package stubserver

fun startRoutes(r: MutableMap<String, Handler>) {
}
