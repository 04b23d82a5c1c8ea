// The stand-in backend's endpoints (see StubServer.kt) called by the admin's editors and detail screens (amin_edit_activities, other_activties).
package stubserver

fun adminEditRoutes(r: MutableMap<String, Handler>) {
}
