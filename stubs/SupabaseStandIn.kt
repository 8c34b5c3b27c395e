// Stand-in for Supabase's REST interface, which can't be reached here: answers GET /rest/v1/<table> for
// the app's tables with their rows as a JSON array from PostgreSQL; 401 for a wrong apikey, 404 for any
// other table. Settings (system properties standin.*) default to this machine's PostgreSQL.
package stubs

import com.quararo.marketplace.BuildConfig
import com.sun.net.httpserver.HttpServer
import org.postgresql.Driver
import java.net.InetSocketAddress
import java.util.Properties

private fun setting(name: String, default: String) = System.getProperty("standin.$name", default)

class SupabaseStandIn(
    private val schema: String = setting("schema", "public"),
    private val key: String = setting("key", BuildConfig.SUPABASE_ANON_KEY),
) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", setting("port", "0").toInt()), 0)
    val url = "http://127.0.0.1:${server.address.port}"
    @Volatile var served = 0

    fun connect() = Driver().connect(setting("jdbc", "jdbc:postgresql://127.0.0.1:5432/test"), Properties().apply {
        put("user", setting("user", "postgres")); put("password", setting("password", "")); put("currentSchema", schema)
    })!!

    init {
        server.createContext("/rest/v1/") { exchange ->
            val table = exchange.requestURI.path.removePrefix("/rest/v1/")
            val (code, body) = when {
                exchange.requestHeaders.getFirst("apikey") != key -> 401 to "{}"
                table !in listOf("jobs", "technicians", "payouts") -> 404 to "{}"
                else -> 200 to connect().use {
                    val rows = it.createStatement().executeQuery("select coalesce(json_agg(t), '[]') from $table t")
                    rows.next()
                    rows.getString(1)
                }
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            served++
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
