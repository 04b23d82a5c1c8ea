// The stand-in backend's endpoints (see StubServer.kt) called by the app's scorer screens.
package stubserver

fun scorerRoutes(r: MutableMap<String, Handler>) {
}
