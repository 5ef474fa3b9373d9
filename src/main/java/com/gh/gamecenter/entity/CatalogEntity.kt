/*
 * Carries a catalog, parsed from JSON by Gson field names and passed across Android Parcels. A
 * catalog holds three sort settings in CatalogSwitch and a list of SubCatalogEntity entries. Each
 * class writes its fields in a fixed order in writeToParcel and reads them back in that same order
 * in its Parcel constructor, which CREATOR calls. The catalog nests its children by calling their
 * writeToParcel and CREATOR directly, so the layout of each nested type is part of the catalog's
 * own layout.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CatalogEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var switch: CatalogSwitch = CatalogSwitch(),
        @SerializedName("has_special")
        var hasSpecial: Boolean = false,
        @SerializedName("sub_catalogs")
        var subCatalog: List<SubCatalogEntity> = listOf()
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misaligns every later read.
     */
    constructor(source: Parcel): this(
            source.readString(),
            source.readString(),
            CatalogSwitch.CREATOR.createFromParcel(source),
            source.readInt() != 0,
            ArrayList<SubCatalogEntity>().apply {
                // The count written before the children tells how many SubCatalogEntity records
                // follow; a count of 0 yields an empty list.
                repeat(source.readInt()) {
                    add(SubCatalogEntity.CREATOR.createFromParcel(source))
                }
            }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        // Writes the switch inline with no null marker or class name, so the constructor must read
        // it back through CatalogSwitch.CREATOR at this same point.
        switch.writeToParcel(this, 0)
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        writeInt((if (this@CatalogEntity.hasSpecial == true) 1 else 0))
        // The size goes first so the reader knows how many children to read: size 2 is followed by
        // two child records.
        writeInt(subCatalog.size)
        subCatalog.forEach {
            it.writeToParcel(this, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogEntity> = object : Parcelable.Creator<CatalogEntity> {
            override fun createFromParcel(source: Parcel): CatalogEntity = CatalogEntity(source)
            override fun newArray(size: Int): Array<CatalogEntity?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds the three sort values, for hot, new and star ordering, named by their JSON keys.
     */
    data class CatalogSwitch(
            @SerializedName("sort_hot")
            var hotSort: String = "",
            @SerializedName("sort_new")
            var newSort: String = "",
            @SerializedName("sort_star")
            var starSort: String = ""
    ): Parcelable {
        /**
         * Reads the three strings in write order: hot, new, then star.
         */
        constructor(source: Parcel): this(
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(hotSort)
            writeString(newSort)
            writeString(starSort)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CatalogSwitch> = object : Parcelable.Creator<CatalogSwitch> {
                override fun createFromParcel(source: Parcel): CatalogSwitch = CatalogSwitch(source)
                override fun newArray(size: Int): Array<CatalogSwitch?> = arrayOfNulls(size)
            }
        }
    }

    data class SubCatalogEntity(
            @SerializedName("_id")
            var id: String = "",
            var name: String = "",
            var icon: String = "",
            var type: String = "",
            var link: LinkEntity = LinkEntity(),
            var recommended: Boolean = false
    ): Parcelable {
        /**
         * Follows the order of writeToParcel: four strings, the link, then the recommended flag as
         * an int.
         */
        constructor(source: Parcel): this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readParcelable(SubCatalogEntity::class.java.classLoader),
                source.readInt() != 0
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(name)
            writeString(icon)
            writeString(type)
            // writeParcelable records the link's class before its fields, which matches the
            // readParcelable call in the constructor.
            writeParcelable(link, flags)
            writeInt(if (recommended) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubCatalogEntity> = object : Parcelable.Creator<SubCatalogEntity> {
                override fun createFromParcel(source: Parcel): SubCatalogEntity = SubCatalogEntity(source)
                override fun newArray(size: Int): Array<SubCatalogEntity?> = arrayOfNulls(size)
            }
        }
    }
}
