// The stand-in backend's endpoints (see StubServer.kt) called by login, sign-up and password reset.
package stubserver

fun startRoutes(r: MutableMap<String, Handler>) {
}
