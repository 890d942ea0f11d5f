/*
 * Checks ColorSetMapper: battery levels map to five colour sets in bands of twenty, and each group
 * getter returns a new, independent list.
 */
package com.elrelin.edgelightingalert.lighting.ultis

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorSetMapperTest {

    @Test
    fun eachTwentyPercentOfBatteryHasItsOwnSet() {
        // The levels come in pairs at each band's edges (0/19, 20/39, … 80/100), so each pair must
        // match and the change from 19 to 20 must be visible.
        val names = listOf(0, 19, 20, 39, 40, 59, 60, 79, 80, 100)
            .map { ColorSetMapper.getColorSetForBatteryLevel(it).name }
        assertEquals(5, names.distinct().size)
        for (i in names.indices step 2) assertEquals(names[i], names[i + 1])
        assertNotEquals(names[1], names[2])
    }

    @Test
    fun eachGroupCallGivesAFreshListTheEditorMayClearAndMark() {
        // The first list is marked and cleared; a later call must still give six unselected items,
        // so the lists share no storage.
        val first = ColorSetMapper.getFirstGroup()
        first[0].isSelected = true
        first.clear()
        val again = ColorSetMapper.getFirstGroup()
        assertEquals(6, again.size)
        assertEquals(false, again[0].isSelected)
        // No colour set name may appear in more than one group.
        val names = (again + ColorSetMapper.getSecondGroup() + ColorSetMapper.getThirdGroup()).map { it.name }
        assertEquals(names.size, names.distinct().size)
    }
}
