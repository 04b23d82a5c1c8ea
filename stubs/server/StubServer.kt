/*
 * Stand-in for the app's REST backend, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver with org.json, doing the real work in memory. It serves
 * http://127.0.0.1:<port>/api/<Controller>/<Action>[/<id>...], takes parameters from the query string, a form body
 * or a JSON body, and answers in the JSON shapes the app reads. Each area's endpoints are in its own *Routes.kt file.
 * It starts with stubs/server/seed.json. Run alone: StubServer.main (prints the base URL for nextcricket.api).
 */
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One request: the action ("AdminApi/TeamList"), the path segments after it, and every parameter by name. */
class Req(val method: String, val action: String, val segments: List<String>, val params: Map<String, String>, val json: Any?) {
    /** A parameter from the query, the form or a JSON object body, its name matched case-insensitively. */
    fun param(name: String): String? = params.entries.firstOrNull { it.key.equals(name, true) }?.value
    fun str(name: String, def: String = "") = param(name) ?: def
    fun int(name: String, def: Int = 0) = param(name)?.trim()?.toIntOrNull() ?: def
    /** The id of "Action/<id>", "Action?id=" or "Action?ID=". */
    fun id(): String = segments.firstOrNull() ?: str("id")
}

typealias Handler = (Req, Store) -> Any?

/** In-memory tables of JSON rows, each row with an integer "ID" given on insert. */
class Store {
    val tables = HashMap<String, MutableList<JSONObject>>()
    val images = HashMap<String, ByteArray>()
    var baseUrl = ""
    private var nextId = 1

    fun table(name: String) = tables.getOrPut(name) { ArrayList() }
    fun insert(name: String, row: JSONObject): JSONObject {
        if (!row.has("ID")) row.put("ID", nextId++) else nextId = maxOf(nextId, row.optInt("ID") + 1)
        table(name).add(row); return row
    }
    fun find(name: String, id: Any?): JSONObject? = table(name).firstOrNull { it.opt("ID")?.toString() == id?.toString() }
    fun delete(name: String, id: Any?) = table(name).removeIf { it.opt("ID")?.toString() == id?.toString() }
    fun where(name: String, test: (JSONObject) -> Boolean) = table(name).filter(test)

    /** Keeps an uploaded base64 image and gives the URL it is served back at; a URL or blank is kept as it is. */
    fun saveImage(data: String?): String {
        if (data.isNullOrBlank() || data.startsWith("http")) return data ?: ""
        val key = "img${images.size + 1}.png"
        images[key] = java.util.Base64.getMimeDecoder().decode(data)
        return baseUrl + "Images/" + key
    }

    fun load(seed: JSONObject) {
        for (name in seed.keys()) { val rows = seed.getJSONArray(name); for (i in 0 until rows.length()) insert(name, rows.getJSONObject(i)) }
    }
}

class StubServer(seedFile: File = File("stubs/server/seed.json")) {
    val store = Store()
    private val routes = HashMap<String, Handler>()
    private var server: HttpServer? = null
    val baseUrl get() = store.baseUrl

    init {
        if (seedFile.exists()) store.load(JSONObject(seedFile.readText()))
        startRoutes(routes)
        adminListRoutes(routes)
        adminEditRoutes(routes)
        orgRoutes(routes)
        scorerSetupRoutes(routes)
        scoringRoutes(routes)
        scorerMoreRoutes(routes)
        offlineRoutes(routes)
    }

    fun start(port: Int = 0): StubServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/api/") { ex -> handle(ex) }
        s.start()
        server = s
        store.baseUrl = "http://127.0.0.1:${s.address.port}/api/"
        return this
    }

    fun stop() { server?.stop(0) }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.removePrefix("/api/").split('/').filter { it.isNotEmpty() }.map { dec(it) }
            if (path.size >= 2 && path[0] == "Images") return send(ex, 200, store.images[path[1]] ?: ByteArray(0), "image/png")
            val params = LinkedHashMap<String, String>()
            parseForm(ex.requestURI.rawQuery, params)
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            var json: Any? = null
            if (body.trimStart().startsWith("{") || body.trimStart().startsWith("[")) {
                json = JSONTokener(body).nextValue()
                (json as? JSONObject)?.let { o -> for (k in o.keys()) params[k] = o.opt(k).toString() }
            } else parseForm(body, params)
            val action = path.take(2).joinToString("/")
            val handler = routes.entries.firstOrNull { it.key.equals(action, true) }?.value
                ?: return send(ex, 404, "no endpoint $action".toByteArray(), "text/plain")
            val answer = handler(Req(ex.requestMethod, action, path.drop(2), params, json), store)
            val text = when (answer) { null -> ""; is JSONObject, is JSONArray -> answer.toString(); else -> answer.toString() }
            send(ex, 200, text.toByteArray(), "application/json; charset=utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, (e.toString()).toByteArray(), "text/plain")
        }
    }

    private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        if (text.isNullOrEmpty()) return
        for (pair in text.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            if (i < 0) into[dec(pair)] = "" else into[dec(pair.substring(0, i))] = dec(pair.substring(i + 1))
        }
    }

    private fun send(ex: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        @JvmStatic fun main(args: Array<String>) {
            val s = StubServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("stub server: ${s.baseUrl} (run the app with -Dnextcricket.api=${s.baseUrl})")
        }
    }
}
