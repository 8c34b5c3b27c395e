/*
 * Lays out one technician's summary in a padded, full-width column: a header row with the name and
 * the average rating, a grey line with the town and completed job count, and a line of skills
 * shown only when there are any. It only reads Technician fields and keeps no state of its own.
 */
package com.quararo.marketplace

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quararo.marketplace.data.Technician

/**
 * Content of a technician's card: name and rating on one row, then town and
 * jobs done, then the skills if there are any.
 */
@Composable
internal fun ColumnScope.TechnicianCardContent(technician: Technician) {
    // The 14 dp padding applies on all four sides inside the full width, so every line below
    // starts 14 dp in.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween puts the name at the start and pushes the rating to the far end of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = technician.fullName,
                color = Color.White,
                fontWeight = FontWeight.Bold,
            )
            // The rating is inserted using its string form, so a ratingAvg of 4.5 shows as "★
            // 4.5".
            Text(
                text = "★ ${technician.ratingAvg}",
                color = SaGold,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // A null town becomes an empty string, so for 12 jobs the line reads "📍  - 12 jobs done"
        // with nothing before the dash.
        Text(
            text = "📍 ${technician.town ?: ""} - ${technician.jobsDone} jobs done",
            color = Color(0xFF9A9A9A),
            fontSize = 11.sp,
        )
        // With no skills this line is left out entirely rather than rendered as an empty Text.
        if (technician.skills.isNotEmpty()) {
            // Skills are joined with a middle dot, so ["Plumbing", "Tiling"] shows as "Plumbing ·
            // Tiling".
            Text(
                text = technician.skills.joinToString(" · "),
                color = SaGreen,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
