/*
 * The launch intent and the result intent both carry the row position under DATA_POSITION_TAG, and
 * -1 is read as no position. The result stores the entity under its class's simple name, which is
 * why the receiving side looks it up by its own item's class. Fields are copied by reflection, so
 * the list keeps its item object and only its @Synchronize values change.
 */
package com.gh.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.gh.common.annotation.Synchronize
import java.lang.reflect.Modifier

/**
 * Carries a changed entity back from a detail page to the list row that opened it.
 *
 * The list starts the page with [startActivityForResult], which tags the intent with the row
 * position. When the page closes, [setResultAndFinish] returns its current entity together with
 * that position, and the list applies it with [handleResultData].
 */
object SyncDataBetweenPageHelper {

    const val DATA_POSITION_TAG = "DATA_POSITION_TAG"

    @JvmStatic
    fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int, position: Int) {
        // Read back by setResultAndFinish from the page's own intent.
        intent.putExtra(DATA_POSITION_TAG, position)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Without an Activity to receive the result the page is simply started.
     */
    @JvmStatic
    fun startActivityForResult(context: Context, intent: Intent, requestCode: Int, position: Int) {
        intent.putExtra(DATA_POSITION_TAG, position)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            // A non-Activity context can only start an activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * When the activity was opened through [startActivityForResult], sets RESULT_OK with the data
     * (stored under its class's simple name) and the row position, finishes it and returns true.
     * Otherwise, or without data, it does nothing and returns false.
     */
    @JvmStatic
    fun setResultAndFinish(activity: Activity, data: Parcelable?): Boolean {
        val position = activity.intent?.getIntExtra(DATA_POSITION_TAG, -1) ?: -1
        // A page opened without the helper has no position and leaves finishing to its caller.
        if (position == -1 || data == null) return false

        val result = Intent()
        result.putExtra(DATA_POSITION_TAG, position)
        result.putExtra(data.javaClass.simpleName, data)
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
        return true
    }

    /**
     * Copies the fields marked [Synchronize] from the returned entity onto the list's entity for
     * the returned position, then asks the callback to redraw that row.
     */
    @JvmStatic
    fun <T : Any> handleResultData(data: Intent?, callBack: OnSyncCallBack<T>) {
        data ?: return
        val position = data.getIntExtra(DATA_POSITION_TAG, -1)
        if (position == -1) return

        val target = callBack.getSyncData(position) ?: return
        // Looked up under the list item's class name, matching the key setResultAndFinish used, so
        // an entity of another class is not found.
        val source = data.getParcelableExtra<Parcelable>(target.javaClass.simpleName) ?: return
        // Classes that merely share a simple name are rejected here.
        if (source.javaClass != target.javaClass) return

        var clazz: Class<*>? = target.javaClass
        // Walks up the hierarchy so that annotated fields declared in superclasses are copied too;
        // Object declares none.
        while (clazz != null && clazz != Any::class.java) {
            for (field in clazz.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || !field.isAnnotationPresent(Synchronize::class.java)) continue
                try {
                    field.isAccessible = true
                    // Copies the value reference as it is, so an object field ends up shared by
                    // both entities, not cloned. A field that fails is logged and the rest are
                    // still copied.
                    field.set(target, field.get(source))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            clazz = clazz.superclass
        }
        callBack.notifyItemChanged(position)
    }
}
