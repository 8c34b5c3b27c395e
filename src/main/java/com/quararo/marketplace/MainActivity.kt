/*
 * Shows a dark, three-tab marketplace screen: MainApp keeps job, technician and payout lists in
 * remembered state and refills them from SupabaseRepo in a polling loop. The tab index is a
 * MutableIntState handed to the navigation bar content and read by the Scaffold body, which shows
 * jobs, technicians or earnings for index 0, 1 or 2. Every row sits in the same bordered
 * PanelCard, and money values go through rand.
 */
package com.quararo.marketplace

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quararo.marketplace.data.Job
import com.quararo.marketplace.data.Payout
import com.quararo.marketplace.data.SupabaseRepo
import com.quararo.marketplace.data.Technician
import kotlinx.coroutines.delay

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MaterialTheme(darkColorScheme()) { MainApp() } }
    }
}

/**
 * Opaque colours (alpha FF); in this file SaGreen marks open jobs and paid payouts, SaGold marks
 * amounts, and SaRed marks jobs that are not open.
 */
val SaGreen = Color(0xFF007A4B)
val SaGold = Color(0xFFFFB612)
val SaRed = Color(0xFFDE3831)
private val Dark = Color(0xFF0A0A0A)
val Panel = Color(0xFF1B1B1B)
val Line = Color(0xFF2E2E2E)

@Composable
fun MainApp() {
    // Lists start empty, so each tab shows no rows until the first load returns.
    var jobs by remember { mutableStateOf(listOf<Job>()) }
    var techs by remember { mutableStateOf(listOf<Technician>()) }
    var payouts by remember { mutableStateOf(listOf<Payout>()) }
    val selectedTab = remember { mutableIntStateOf(0) }

    // Reload jobs, technicians and payouts every 30 seconds; a failed load waits for the next round
    LaunchedEffect(Unit) {
        // Unit as the key starts the loop once; it stops only when MainApp leaves composition and
        // the effect's coroutine is cancelled.
        while (true) {
            // Each list is assigned before the next is fetched, so if a later load throws,
            // the lists loaded before it stay and the later ones keep their old rows.
            try { jobs = SupabaseRepo.getJobs(); techs = SupabaseRepo.getTechnicians(); payouts = SupabaseRepo.getPayouts() }
            catch (_: Exception) {}
            // Waiting after the load makes the first load immediate and spaces later rounds 30
            // seconds plus load time apart.
            delay(30000)
        }
    }

    Scaffold(
        topBar = { MainAppTopBar() },
        bottomBar = {
            NavigationBar(containerColor = Color(0xFF141414)) {
                MainAppNavigationBarContent(selectedTab)
            }
        },
        containerColor = Dark
    ) { padding ->
        when (selectedTab.intValue) {
            // Scaffold padding keeps each list clear of both bars; an index outside 0 to 2 leaves
            // the body empty.
            0 -> JobList(jobs, Modifier.padding(padding))
            1 -> TechnicianList(techs, Modifier.padding(padding))
            2 -> EarningsScreen(payouts, Modifier.padding(padding))
        }
    }
}

@Composable fun JobList(jobs: List<Job>, modifier: Modifier = Modifier) {
    LazyColumn(modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        items(jobs) { JobListItem(it) }
    }
}

/**
 * Items are built by index, and each row reads technicians[it]; the key helper is given the list
 * and an id selector.
 */
@Composable fun TechnicianList(technicians: List<Technician>, modifier: Modifier = Modifier) {
    LazyColumn(modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        items(
            technicians.size,
            key = TechnicianListKeyLambda({ it.id }, technicians),
            contentType = TechnicianListContentTypeLambda(TechnicianListDefaultContentType, technicians),
        ) { TechnicianListItem(technicians[it]) }
    }
}

@Composable fun EarningsScreen(payouts: List<Payout>, modifier: Modifier = Modifier) {
    // Only a status exactly equal to "paid" counts as paid: 100.0 paid plus 50.0 pending gives a
    // total of 150.0 and paid 100.0; an empty list gives 0.0 for both.
    val total = payouts.sumOf { it.amountRand }
    val paid = payouts.filter { it.status == "paid" }.sumOf { it.amountRand }
    LazyColumn(modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { EarningsSummary(total, paid) }
        items(payouts) { EarningsItem(it) }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable fun MainAppTopBar() =
    TopAppBar(title = { Text(stringResource(R.string.app_name), color = SaGold, fontWeight = FontWeight.Bold) })

/**
 * Formats with the default locale, so 1234.5 becomes "R 1234.50" with no thousands grouping, and
 * the decimal mark follows that locale.
 */
fun rand(amount: Double) = "R %.2f".format(amount)

@Composable private fun PanelCard(content: @Composable ColumnScope.() -> Unit) =
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(Panel), border = BorderStroke(1.dp, Line), content = content)

@Composable fun JobListItem(job: Job) = PanelCard {
    Column(Modifier.padding(14.dp)) {
        Text(job.title, color = Color.White, fontWeight = FontWeight.Bold)
        // listOfNotNull drops a null province: town "A" alone shows "📍 A", and with province "B"
        // it shows "📍 A, B".
        Text("📍 " + listOfNotNull(job.town, job.province).joinToString(", "), color = Color(0xFF9A9A9A))
        job.deviceType?.let { Text(it, color = Color.White) }
        Text(rand(job.payRand), color = SaGold, fontWeight = FontWeight.Bold)
        // Only the exact status "open" is green; Job.fromMap supplies "open" when the status field
        // is missing.
        Text(job.status, color = if (job.status == "open") SaGreen else SaRed)
    }
}

@Composable fun TechnicianListItem(technician: Technician) = PanelCard { TechnicianCardContent(technician) }

@Composable fun EarningsSummary(total: Double, paid: Double) = PanelCard {
    Column(Modifier.padding(14.dp)) {
        Text("Earnings", color = Color.White, fontWeight = FontWeight.Bold)
        Text("Total: ${rand(total)}", color = SaGold)
        Text("Paid out: ${rand(paid)}", color = SaGreen)
    }
}

@Composable fun EarningsItem(payout: Payout) = PanelCard {
    Row(Modifier.fillMaxWidth().padding(14.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(rand(payout.amountRand), color = Color.White)
        Text(payout.status, color = if (payout.status == "paid") SaGreen else SaGold)
        // take(10) keeps the YYYY-MM-DD part of an ISO-8601 timestamp; a shorter string, such as
        // the empty default from Payout.fromMap, is shown whole.
        Text(payout.createdAt.take(10), color = Color(0xFF9A9A9A))
    }
}
