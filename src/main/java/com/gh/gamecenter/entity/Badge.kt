/*
 * Holds a badge's name, icon and optional actions, and flattens them into a Parcel so the badge
 * can travel between Android components. Reading mirrors writing step by step. Each action goes
 * through BadgeAction's own parcel methods, so the two classes' layouts must stay in step.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

data class Badge(var name: String = "",
                 var icon: String = "",
                 var actions: List<BadgeAction>? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(icon)
        // Presence flag, then size, then each action
        val actions = actions
        if (actions != null) {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            for (action in actions) {
                action.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR: Parcelable.Creator<Badge> {
        override fun createFromParcel(parcel: Parcel): Badge {
            val name = parcel.readString()!!
            val icon = parcel.readString()!!
            // A nonzero flag means a size and that many actions follow. Null writes only 0, while
            // an empty list writes 1 then 0 and reads back as an empty list, not null.
            val actions = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<BadgeAction>(size)
                repeat(size) {
                    list.add(BadgeAction.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }
            return Badge(name = name, icon = icon, actions = actions)
        }

        override fun newArray(size: Int): Array<Badge?> {
            return arrayOfNulls(size)
        }
    }

}
