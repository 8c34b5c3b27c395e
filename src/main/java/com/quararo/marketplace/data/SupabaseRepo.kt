/*
 * Fetches every row of one table over HTTP per getter and maps each to a data class with its
 * fromMap. select runs on the IO dispatcher, sends the anon key as both apikey and bearer token,
 * and parses the body as a JSON array of objects.
 */
package com.quararo.marketplace.data

import com.quararo.marketplace.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Reads the tables through Supabase's REST interface; throws when the answer isn't 2xx. */
object SupabaseRepo {
    suspend fun getJobs(): List<Job> = select("jobs").map(Job::fromMap)
    suspend fun getTechnicians(): List<Technician> = select("technicians").map(Technician::fromMap)
    suspend fun getPayouts(): List<Payout> = select("payouts").map(Payout::fromMap)

    private suspend fun select(table: String): List<Map<String, Any>> = withContext(Dispatchers.IO) {
        // A set supabase.url system property overrides the built-in address, which is how the
        // tests reach their local server.
        val url = System.getProperty("supabase.url") ?: BuildConfig.SUPABASE_URL
        val conn = URL("$url/rest/v1/$table?select=*").openConnection() as HttpURLConnection
        conn.setRequestProperty("apikey", BuildConfig.SUPABASE_ANON_KEY)
        conn.setRequestProperty("Authorization", "Bearer ${BuildConfig.SUPABASE_ANON_KEY}")
        if (conn.responseCode !in 200..299) throw IOException("$table: HTTP ${conn.responseCode}")
        val rows = JSONArray(conn.inputStream.bufferedReader().use { it.readText() })
        List(rows.length()) { toMap(rows.getJSONObject(it)) }
    }

    /**
     * Null columns are dropped and JSON arrays become lists, so fromMap treats a null like a
     * missing key.
     */
    private fun toMap(o: JSONObject) = o.keys().asSequence().filter { !o.isNull(it) }.associateWith { key ->
        o.get(key).let { v -> if (v is JSONArray) List(v.length()) { v.get(it) } else v }
    }
}
