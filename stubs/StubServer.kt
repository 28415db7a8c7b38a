// Stand-in for the app's API server: a JDK HttpServer on localhost, in memory.
package stubs

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class StubServer(port: Int, private val accounts: MutableMap<String, String>) {
    class Received(val path: String, val headers: Headers, val body: JSONObject)

    val received = CopyOnWriteArrayList<Received>()
    private val tokens = mutableSetOf<String>()
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/")
            val body = JSONObject(exchange.requestBody.reader().readText().ifEmpty { "{}" })
            received += Received(path, exchange.requestHeaders, body)
            val answer = when {
                path == "login" -> body.getString("email")
                    .takeIf { accounts[it] == body.getString("password") }
                    ?.let { JSONObject().put("token", UUID.randomUUID().toString().also { tokens += it }) }
                path == "password/reset" -> body.also { accounts[it.getString("email")] = it.getString("password") }
                exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") !in tokens -> null
                else -> body
            }
            val bytes = (answer ?: JSONObject()).toString().toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 401 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
