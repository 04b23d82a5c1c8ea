// The stand-in backend's endpoints (see StubServer.kt) called by ScoringScreen's ball-by-ball scoring.
package stubserver

fun scoringRoutes(r: MutableMap<String, Handler>) {
}
