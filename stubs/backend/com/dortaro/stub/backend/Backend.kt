/*
 * Stand-in for the app's backend server, which can't be had here (README: "Stand-ins").
 * A small HTTP server on 127.0.0.1 (OkHttp's MockWebServer with a dispatcher) serving the endpoints
 * the app's jobs call, from in-memory state that the requests change. Each part of the app adds its
 * endpoints in its own file as an extension `fun Backend.xxxRoutes()` registered in [installAll].
 */
package com.dortaro.stub.backend

import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

class Backend {
    private val server = MockWebServer()
    private val routes = CopyOnWriteArrayList<Route>()

    /** Every request served, in order (tests read what the app sent). */
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> MockResponse?)

    /** One request being served: path parameters by name, query and body helpers. */
    class Call(val request: RecordedRequest, val params: Map<String, String>) {
        val url = request.requestUrl!!
        val body: String by lazy { request.body.readUtf8() }
        fun query(name: String): String? = url.queryParameter(name)
        fun header(name: String): String? = request.getHeader(name)
        fun json(): JSONObject = JSONObject(body.ifBlank { "{}" })
        fun form(): Map<String, String> = body.split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
        }
    }

    /**
     * Registers [handler] for [method] and a path such as "/api/supply/v1/tasks/{id}/start". A handler
     * that returns null passes the request on to the next route registered for it.
     */
    fun route(method: String, path: String, handler: (Call) -> MockResponse?) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex("^" + path.replace(Regex("\\{\\w+}"), "([^/]+)") + "/?$")
        routes.add(Route(method, pattern, names, handler))
    }

    fun start(): Backend {
        installAll()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.requestUrl?.encodedPath ?: return notFound()
                for (route in routes) {
                    if (route.method != request.method) continue
                    val match = route.pattern.find(path) ?: continue
                    val params = route.names.zip(match.groupValues.drop(1)).toMap()
                    val response = try {
                        route.handler(Call(request, params))
                    } catch (e: Exception) {
                        error(500, "Server error", e.toString())
                    }
                    return response ?: continue
                }
                return notFound()
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:43210/ */
    val baseUrl: String get() = server.url("/").toString()

    fun shutdown() = server.shutdown()

    /** Each part's endpoints; a part adds its `xxxRoutes()` call here. */
    private fun installAll() {
        apmRoutes()
        sessionRoutes()
        loginRoutes()
        coreRoutes()
        myTasksRoutes()
        menuRoutes()
        taskRoutes()
        mapRoutes()
        earningsRoutes()
        taxRoutes()
    }

    companion object {
        fun json(body: Any, code: Int = 200): MockResponse = MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json").setHeader("x-request-id", java.util.UUID.randomUUID().toString())
            .setBody(body.toString())

        /** A JSON:API error body: {"errors":[{"status","title","detail","data"}]}, the shape ResponseError reads. */
        fun error(code: Int, title: String, detail: String): MockResponse = json(
            JSONObject().put("errors", JSONArray().put(JSONObject().put("status", code.toString()).put("title", title).put("detail", detail).put("data", JSONObject()))),
            code
        )

        fun notFound(): MockResponse = error(404, "Not found", "No such endpoint")
    }
}
