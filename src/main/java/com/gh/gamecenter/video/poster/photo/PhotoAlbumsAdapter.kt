/*
 * Turns each row of an album cursor into an Album, then fills a photo_album_item row with the
 * name, count and cover taken from the cursor's columns. The adapter starts with no cursor, so it
 * shows rows only once a cursor is given to it.
 */
package com.gh.gamecenter.video.poster.photo

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.ImageUtils
import com.steam.app.R
import com.zhihu.matisse.internal.entity.Album

/**
 * The albums of the device (the cursor AlbumCollection delivers), each with its cover, name and
 * photo count; the album of every photo is named 全部图片.
 */
class PhotoAlbumsAdapter(context: Context) : CursorAdapter(context, null, false) {

    /**
     * Inflated without attaching to the parent. bindView fills the row every time the row is
     * shown.
     */
    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.photo_album_item, parent, false)
    }

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val album = Album.valueOf(cursor)
        // When album.e() is true, the fixed label replaces the cursor's name column.
        val name = if (album.e()) "全部图片" else cursor.getString(cursor.getColumnIndexOrThrow(Album.COLUMN_NAME))
        view.findViewById<TextView>(R.id.album_name).text = name
        // The count column is read as a long and shown as plain digits.
        view.findViewById<TextView>(R.id.album_count).text = cursor.getLong(cursor.getColumnIndexOrThrow(Album.COLUMN_COUNT)).toString()
        // The cover is loaded from the uri string in the cursor's uri column.
        ImageUtils.loadImage(view.findViewById<SimpleDraweeView>(R.id.album_cover), cursor.getString(cursor.getColumnIndexOrThrow(Album.COLUMN_URI)))
    }
}
