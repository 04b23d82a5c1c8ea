// The stand-in backend's endpoints (see StubServer.kt) called by the scorer's more options, scorecards, commentary, man of the match and DLS.
package stubserver

fun scorerMoreRoutes(r: MutableMap<String, Handler>) {
}
