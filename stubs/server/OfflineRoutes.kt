// The stand-in backend's endpoints (see StubServer.kt) called by the offline scoring screens (offline/).
package stubserver

fun offlineRoutes(r: MutableMap<String, Handler>) {
}
