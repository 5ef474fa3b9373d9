/*
 * Keeps a process-wide cache of reserved game ids in a synchronized set. isReserved answers from
 * memory, and the add and remove calls edit the set locally. refreshReservations rebuilds the set
 * by walking the server's reservation pages on an IO thread. The ids are gathered in a separate
 * set and swapped in only at the first empty page, so readers keep the old ids until the whole
 * list has arrived.
 */
package com.gh.common.repository

import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * Ids of the games the logged-in user has reserved, so download buttons can show "reserved"
 * without a request per game. The set is loaded from the server after login and start-up and is
 * kept in step by the reserve and cancel actions.
 */
object ReservationRepository {

    /**
     * Single calls are synchronized by the wrapper, while the swap in loadPage locks the set
     * itself so that clear and addAll happen as one step.
     */
    private val reservedGameIds: MutableSet<String> = Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun isReserved(gameId: String?): Boolean {
        // A null id counts as not reserved.
        gameId ?: return false
        return reservedGameIds.contains(gameId)
    }

    @JvmStatic
    fun addReservation(gameId: String) {
        reservedGameIds.add(gameId)
    }

    @JvmStatic
    fun removeReservation(gameId: String) {
        reservedGameIds.remove(gameId)
    }

    /**
     * Forgets every reservation and loads them again for the current user (none after logout).
     */
    @JvmStatic
    fun clearReservationCache() {
        // The refresh is asynchronous, so isReserved returns false for every game until the first
        // empty page is reached.
        reservedGameIds.clear()
        refreshReservations()
    }

    /**
     * Replaces the set with the user's reservations on the server, read page by page until an
     * empty page. Without a logged-in user the set is emptied.
     */
    @JvmStatic
    fun refreshReservations() {
        if (!UserManager.getInstance().isLoggedIn) {
            reservedGameIds.clear()
            return
        }
        // Each call starts at page 1 with a fresh set. Overlapping refreshes collect separately,
        // and the last one to finish replaces the set.
        loadPage(UserManager.getInstance().userId, 1, HashSet())
    }

    private fun loadPage(userId: String, page: Int, collected: HashSet<String>) {
        val application = HaloApp.getInstance().application
        RetrofitManager.getInstance(application).api
                .getGameReservations(userId, page, Utils.getTime(application))
                .subscribeOn(Schedulers.io())
                .subscribe(object : BiResponse<List<GameEntity>>() {
                    override fun onSuccess(data: List<GameEntity>) {
                        // The user may have logged out or changed while the pages were loading.
                        if (userId != UserManager.getInstance().userId) return
                        // For example, games on pages 1 and 2 and an empty page 3 lead to three
                        // requests, after which the set holds the ids from both pages.
                        if (data.isEmpty()) {
                            synchronized(reservedGameIds) {
                                reservedGameIds.clear()
                                reservedGameIds.addAll(collected)
                            }
                        } else {
                            // Ids repeated across pages collapse into a single entry in the set.
                            data.forEach { collected.add(it.id) }
                            loadPage(userId, page + 1, collected)
                        }
                    }
                })
    }
}
