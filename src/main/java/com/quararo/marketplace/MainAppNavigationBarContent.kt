/*
 * Fills a navigation bar row with three tabs that share one MutableIntState. Each item reads the
 * state to decide whether it is selected and writes its own index on click, so one tab shows as
 * selected while the state holds 0, 1 or 2.
 */
package com.quararo.marketplace

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.sp

/**
 * Items of the main app's NavigationBar: three tabs, each selected when
 * [selectedTab] holds its index and selecting it on click.
 */
@Composable
internal fun RowScope.MainAppNavigationBarContent(
    selectedTab: MutableIntState,
) {
    // Index 0 is Home; because every item reads intValue during composition, writing 0 here
    // recomposes all three items.
    NavigationBarItem(
        selected = selectedTab.intValue == 0,
        onClick = { selectedTab.intValue = 0 },
        icon = { Text("🏠", fontSize = 20.sp) },
        label = { Text("Home", fontSize = 10.sp) },
    )
    // Index 1 is Listings, the same read-and-write pattern on the shared state.
    NavigationBarItem(
        selected = selectedTab.intValue == 1,
        onClick = { selectedTab.intValue = 1 },
        icon = { Text("📋", fontSize = 20.sp) },
        label = { Text("Listings", fontSize = 10.sp) },
    )
    // Index 2 is Profile; a state value outside 0..2 leaves every item unselected.
    NavigationBarItem(
        selected = selectedTab.intValue == 2,
        onClick = { selectedTab.intValue = 2 },
        icon = { Text("👤", fontSize = 20.sp) },
        label = { Text("Profile", fontSize = 10.sp) },
    )
}
