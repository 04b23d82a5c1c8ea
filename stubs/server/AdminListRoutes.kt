// The stand-in backend's endpoints (see StubServer.kt) called by the admin's home and lists (MainActivityAdmin, admin_fragments, admin_adapters).
package stubserver

fun adminListRoutes(r: MutableMap<String, Handler>) {
}
