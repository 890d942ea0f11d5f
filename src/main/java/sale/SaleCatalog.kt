/*
 * Decides which promotional sale, if any, is running now and supplies its display settings. A
 * fixed list of dated sales is scanned first, each through its stages in order, and the first
 * stage whose inclusive range contains the current clock wins. Only when none matches is a
 * per-user offer spanning 72 hours from install time checked. Results pair the sale with the
 * matching stage's bounds, and hasActiveSale reduces that to a boolean.
 */
package sale

import android.content.Context
import android.graphics.Color
import com.azmobile.billing.c_2
import com.azmobile.billing.ext.g_2
import preferences.InstallTimeHelper

object SaleCatalog {
    /**
     * Order here is priority: an instant lying in stages of two entries resolves to the earlier
     * entry, and within one entry to its earlier stage.
     */
    private val sales = listOf(
        SaleStage(
            name = "Black Friday",
            stages = listOf(
                g_2.f(2024, 11, 18) to g_2.e(2024, 11, 25),
                g_2.f(2024, 11, 25) to g_2.e(2024, 12, 3)
            ),
            backgroundResId = c_2.d_2.o,
            offImageResId = c_2.d_2.p,
            buttonBuyBackgroundResId = c_2.d_2.c,
            closeButtonResId = c_2.d_2.v,
            timerDigitBackgroundResId = c_2.d_2.I,
            mainTextColor = Color.WHITE,
            secondaryTextColor = Color.parseColor("#CDCED4"),
            backgroundRatio = Pair(314, 552),
            closeButtonVerticalBias = 0.14F,
            giftBoxResId = c_2.h_2.a
        ),
        SaleStage(
            name = "Christmas Sale",
            stages = listOf(
                g_2.f(2024, 12, 8) to g_2.e(2024, 12, 15),
                g_2.f(2024, 12, 15) to g_2.e(2024, 12, 25)
            ),
            backgroundResId = c_2.d_2.q,
            offImageResId = c_2.d_2.s,
            buttonBuyBackgroundResId = c_2.d_2.c,
            closeButtonResId = c_2.d_2.v,
            timerDigitBackgroundResId = c_2.d_2.I,
            mainTextColor = Color.WHITE,
            secondaryTextColor = Color.parseColor("#D7D7D7"),
            backgroundRatio = Pair(322, 552),
            closeButtonVerticalBias = 0.22F,
            giftBoxResId = c_2.h_2.b
        ),
        SaleStage(
            name = "New Year Sale",
            stages = listOf(
                g_2.f(2024, 12, 26) to g_2.e(2024, 12, 28),
                g_2.f(2024, 12, 28) to g_2.e(2025, 1, 5)
            ),
            backgroundResId = c_2.d_2.E,
            offImageResId = c_2.d_2.F,
            buttonBuyBackgroundResId = c_2.d_2.d,
            closeButtonResId = c_2.d_2.w,
            timerDigitBackgroundResId = c_2.d_2.J,
            mainTextColor = Color.parseColor("#CF4031"),
            secondaryTextColor = Color.parseColor("#908989"),
            backgroundRatio = Pair(314, 552),
            closeButtonVerticalBias = 0.14F,
            giftBoxResId = c_2.h_2.a
        )
    )

    private fun createLimitedTimeOffer(context: Context): SaleStage {
        val installTime = InstallTimeHelper.getInstallTime(context)
        // 72 * 60 * 60 * 1000 = 259,200,000 milliseconds; the Long last factor makes the product
        // Long before it is added to installTime.
        val endTime = installTime + (72 * 60 * 60 * 1000L) // 72 hours from install

        return SaleStage(
            name = "Limited Time Offer",
            stages = listOf(installTime to endTime),
            backgroundResId = c_2.d_2.r,
            offImageResId = c_2.d_2.s,
            buttonBuyBackgroundResId = c_2.d_2.c,
            closeButtonResId = c_2.d_2.v,
            timerDigitBackgroundResId = c_2.d_2.I,
            mainTextColor = Color.WHITE,
            secondaryTextColor = Color.parseColor("#CFADFF"),
            backgroundRatio = Pair(314, 552),
            closeButtonVerticalBias = 0.14F,
            giftBoxResId = c_2.h_2.a
        )
    }

    /**
     * Returns a pair of (SaleStage, (startTime, endTime)) for current active sale, or (null, null) if none
     */
    fun findActiveSale(context: Context): Pair<SaleStage?, Pair<Long, Long>?> {
        // Made before the clock is read: on a fresh install this records the install time, which
        // must not come after the instant the stages are compared against.
        val limitedTimeOffer = createLimitedTimeOffer(context)
        // Read once so every stage is tested against the same instant.
        val currentTime = System.currentTimeMillis()

        // First check regular sales
        for (sale in sales) {
            for (stage in sale.stages) {
                val (startTime, endTime) = stage
                // Both bounds are inclusive, so an instant equal to endTime still counts as
                // active.
                if (currentTime in startTime..endTime) {
                    // Returns the sale with the stage pair itself, which becomes the (startTime,
                    // endTime) second half of the result.
                    return sale to stage
                }
            }
        }

        // If no regular sale is active, check the limited time offer
        for (stage in limitedTimeOffer.stages) {
            val (startTime, endTime) = stage
            // For example, installTime 1,000 gives a window of 1,000..259,201,000, inclusive at
            // both ends.
            if (currentTime in startTime..endTime) {
                return limitedTimeOffer to stage
            }
        }

        // Both halves are null together, never just one.
        return null to null
    }

    fun hasActiveSale(context: Context): Boolean {
        val (sale, stage) = findActiveSale(context)
        // Either null means no sale; findActiveSale sets both or neither.
        return sale != null && stage != null
    }
}
