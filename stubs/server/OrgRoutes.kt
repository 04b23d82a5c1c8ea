// The stand-in backend's endpoints (see StubServer.kt) called by the organiser screens (organiser/).
package stubserver

fun orgRoutes(r: MutableMap<String, Handler>) {
}
