package com.quararo.marketplace

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quararo.marketplace.data.Job
import com.quararo.marketplace.data.Payout
import com.quararo.marketplace.data.SupabaseRepo
import com.quararo.marketplace.data.Technician
import kotlinx.coroutines.delay

val SaGreen = Color(0xFF007A4B)
val SaGold = Color(0xFFFFB612)
val SaRed = Color(0xFFDE3831)
private val Dark = Color(0xFF0A0A0A)
val Panel = Color(0xFF1B1B1B)
val Line = Color(0xFF2E2E2E)

@Composable
fun MainApp() {
    var jobs by remember { mutableStateOf(listOf<Job>()) }
    var techs by remember { mutableStateOf(listOf<Technician>()) }
    var payouts by remember { mutableStateOf(listOf<Payout>()) }
    var selectedTab by remember { mutableIntStateOf(0) }

    // Reload jobs and technicians every 30 seconds; a failed load waits for the next round
    LaunchedEffect(Unit) {
        while (true) {
            // Jobs are assigned before technicians are fetched, so if the technician load throws,
            // the new jobs stay and the old technician list is kept.
            try { jobs = SupabaseRepo.getJobs(); techs = SupabaseRepo.getTechnicians() }
            catch (_: Exception) {}
            // The wait starts after the loads finish, so the first load runs at once and the
            // rounds are 30 s plus load time apart. Leaving the composition cancels the loop here.
            delay(30000)
        }
    }

    Scaffold(
        topBar = { MainAppTopBar() },
        bottomBar = {
            NavigationBar(containerColor = Color(0xFF141414)) {
                MainAppNavigationItems(selectedTab) { selectedTab = it }
            }
        },
        containerColor = Dark
    ) { padding ->
        when (selectedTab) {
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

@Composable fun TechnicianList(technicians: List<Technician>, modifier: Modifier = Modifier) {
    LazyColumn(modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        items(technicians) { TechnicianListItem(it) }
    }
}

@Composable fun EarningsScreen(payouts: List<Payout>, modifier: Modifier = Modifier) {
    val total = payouts.sumOf { it.amountRand }
    // Only the exact status "paid" counts. For example, payouts of 100 "paid" and 50 "pending"
    // give total 150 and paid 100.
    val paid = payouts.filter { it.status == "paid" }.sumOf { it.amountRand }
    LazyColumn(modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { EarningsSummary(total, paid) }
        items(payouts) { EarningsItem(it) }
    }
}
