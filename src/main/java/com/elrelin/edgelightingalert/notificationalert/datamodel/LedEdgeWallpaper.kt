/*
 * Describes one edge-lighting wallpaper and makes it Parcelable by hand. writeToParcel writes six
 * fields in a fixed order, and Creator reads them back in that same order. The icon field is never
 * written, so a copy restored from a parcel always has a null icon.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.elrelin.edgelightingalert.lighting.models.Icon

data class LedEdgeWallpaper(
    val name: String,
    val category: String,
    var backgroundName: String = "",
    var backgroundUrl: String = "",
    var colors: List<String> = listOf(),
    var borderShape: String = "line",
) : Parcelable {

    /**
     * icon is declared in the class body, so the data class's equals, hashCode, copy and toString
     * ignore it.
     */
    var icon: Icon? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(category)
        out.writeString(backgroundName)
        out.writeString(backgroundUrl)
        out.writeStringList(colors)
        out.writeString(borderShape)
    }

    class Creator : Parcelable.Creator<LedEdgeWallpaper> {
        override fun createFromParcel(parcel: Parcel): LedEdgeWallpaper {
            // Reads must follow writeToParcel's order exactly. Each !! throws if the parcel holds
            // null at that slot.
            return LedEdgeWallpaper(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<LedEdgeWallpaper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LedEdgeWallpaper> = Creator()
    }
}
