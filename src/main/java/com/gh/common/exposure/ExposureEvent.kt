/*
 * Describes one exposure of a game as a Parcelable record: the shown game's data as payload, the
 * source path, the events that led to it, the event type, and meta, time and id that are filled in
 * when each event is built. createEvent builds the payload from a nullable GameEntity. It takes
 * welcome-dialog fields from the last event in the trace when the entity lacks them. It then
 * stores the new event back on the entity.
 */
package com.gh.common.exposure

import android.os.Parcelable
import com.gh.common.exposure.meta.Meta
import com.gh.common.exposure.meta.MetaUtil
import com.gh.common.exposure.time.TimeUtil
import com.gh.common.util.normalizeBy
import com.gh.gamecenter.entity.GameEntity
import kotlinx.android.parcel.Parcelize
import java.util.UUID

/**
 * Default arguments are evaluated on each construction, so every new event gets a fresh id, time
 * and meta, while copy() keeps the existing ones.
 */
@Parcelize
data class ExposureEvent(
    var payload: ExposureEntity,
    val source: List<ExposureSource>,
    var eTrace: List<ExposureEvent>? = arrayListOf(),
    val event: ExposureType,
    val meta: Meta = MetaUtil.getMeta(),
    val time: Int = TimeUtil.currentTime(),
    val id: String = UUID.randomUUID().toString()
) : Parcelable {

    companion object {
        @JvmStatic
        fun createEvent(gameEntity: GameEntity?,
                        source: List<ExposureSource>,
                        eTrace: List<ExposureEvent>? = null,
                        event: ExposureType = ExposureType.EXPOSURE
        ): ExposureEvent {
            // This changes the caller's entity. With zero or several packages, gameVersion stays
            // as it was.
            gameEntity?.apply {
                // A game with a single package reports that package's version
                if (getApk().size == 1) {
                    // The first package always exists here, but a null version becomes an empty
                    // string.
                    gameVersion = getApk().getOrNull(0)?.version ?: ""
                }
            }
            // Each welcome-dialog field prefers the entity's value. If the entity is null or lacks
            // the value, it falls back to the most recent event in eTrace, and otherwise it is
            // null.
            return ExposureEvent(
                payload = ExposureEntity(
                    gameId = gameEntity?.id?.normalizeBy(":"),
                    gameName = gameEntity?.name?.removeSuffix(" "),
                    gameVersion = gameEntity?.gameVersion,
                    sequence = gameEntity?.sequence,
                    platform = gameEntity?.platform,
                    downloadType = gameEntity?.downloadType,
                    downloadCompleteType = gameEntity?.downloadCompleteType,
                    welcomeDialogId = gameEntity?.welcomeDialogId ?: eTrace?.lastOrNull()?.payload?.welcomeDialogId,
                    welcomeDialogLinkTitle = gameEntity?.welcomeDialogTitle ?: eTrace?.lastOrNull()?.payload?.welcomeDialogLinkTitle
                ),
                source = source,
                eTrace = eTrace,
                event = event
            ).also {
                // Later reads of exposureEvent on this entity return this event, replacing any
                // earlier one.
                gameEntity?.exposureEvent = it
            }
        }
    }
}
