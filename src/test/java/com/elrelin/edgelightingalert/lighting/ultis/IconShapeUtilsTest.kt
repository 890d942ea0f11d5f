/*
 * Covers IconShapeUtils: parsing shape names at the first dash, the icon category list built from
 * resources, and drawable creation for one icon.
 */
package com.elrelin.edgelightingalert.lighting.ultis

import com.elrelin.edge.lighting.colors.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IconShapeUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun shapeNamesSplitAtTheFirstDashAndTextShapesLoseTheirPrefix() {
        // The name splits once into category and icon number; the text shape below keeps its later
        // dashes in the second part.
        assertArrayEquals(arrayOf("Default", "05"), IconShapeUtils.splitShapeName("Default-05"))
        assertArrayEquals(arrayOf("text", "Ann-Marie"), IconShapeUtils.splitShapeName("text-Ann-Marie"))
        // A name without a dash gives a single part.
        assertEquals(1, IconShapeUtils.splitShapeName("line").size)
        assertEquals("Ann-Marie", IconShapeUtils.getTextFromShape("text-Ann-Marie"))
    }

    @Test
    fun categoriesHoldTheLineIconTheOldShapesAndTheYourNameCategory() {
        val categories = IconShapeUtils.getIconCategories(context)
        // The category for the user's own text comes last and has no icons.
        assertEquals(context.getString(R.string.your_name), categories.last().name)
        assertTrue(categories.last().icons.isEmpty())
        // Builds names as "category-icon", the same form that splitShapeName takes apart.
        val names = categories.flatMap { c -> c.icons.map { "${c.name}-${it.name}" } }
        assertTrue(categories.any { c -> c.icons.any { it.name == "line" } })
        // The names old settings are mapped to (heart, dot, moon, snow, sun).
        for (old in listOf("Default-01", "Default-05", "Default-07", "Default-13", "Default-15")) {
            assertTrue(old, old in names)
        }
        val icon = categories.first().icons.first { it.name == "05" }
        // The test expects this icon's drawable to be 96 wide.
        assertEquals(96, IconShapeUtils.createIconDrawable(context, icon).intrinsicWidth)
    }
}
