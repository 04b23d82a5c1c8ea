// The stand-in backend's endpoints (see StubServer.kt) called by the app's offline screens.
package stubserver

fun offlineRoutes(r: MutableMap<String, Handler>) {
}
