/*
 * Provides property delegates that find a view by id on first read and cache it, for activities,
 * fragments and RecyclerView view holders. Each bindView passes a receiver-specific finder to
 * required, which builds a Lazy that runs the lookup once and throws if the id is missing.
 */
package kotterknife

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Function: 你还在用findViewById?快来KotterKnife!
 */
/**
 * Bind View holders
 */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = required(id,
    viewFinder)

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = required(id,
    viewFinder)

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(
    id, viewFinder)

/**
 * Internal
 */
private val Activity.viewFinder: Activity.(Int) -> View?
    get() = { findViewById(it) }

/**
 * The first read must happen while the fragment has a view, otherwise the !! throws.
 */
private val Fragment.viewFinder: Fragment.(Int) -> View?
    get() = { view!!.findViewById(it) }

private val RecyclerView.ViewHolder.viewFinder: RecyclerView.ViewHolder.(Int) -> View?
    get() = { itemView.findViewById(it) }

private fun <T, V : View> required(id: Int, finder: T.(Int) -> View?) = Lazy { t: T, desc ->
    t.finder(id) as V? ?: throw IllegalStateException("View ID $id for '${desc.name}' not found.")
}

private class Lazy<in T, out V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private object EMPTY

    /**
     * EMPTY marks a value not yet looked up; once set, the cached view is never cleared.
     */
    private var value: Any? = EMPTY

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        return value as V
    }
}
