// The stand-in backend's endpoints (see StubServer.kt) called by the app's admin screens.
package stubserver

fun adminRoutes(r: MutableMap<String, Handler>) {
}
