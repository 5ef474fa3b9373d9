/*
 * Opens the game detail screen. Each static starter fills a bundle with a game entity or id, an
 * entrance string and optional flags, then starts this activity with GameDetailFragment directly
 * from the given context. The exposure variants also log a CLICK event built from the incoming
 * exposure event with an appended trace and bundle it as trace_event; if the incoming event's
 * payload names a different game, they replace that payload. The activity uses an immersive,
 * transparent-toolbar layout, removes a shared cache entry on destroy, and wraps its base context
 * so audio service lookups go to the application context.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.gh.common.exposure.ExposureEvent;
import com.gh.common.exposure.ExposureManager;
import com.gh.common.exposure.ExposureTraceUtils;
import com.gh.common.exposure.ExposureType;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.gamedetail.GameDetailFragment;
import com.fenrovio.assistant.HaloApp;
import com.steam.app.R;

public class GameDetailActivity extends NormalActivity {

    @Override
    protected boolean useImmersiveLayout() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_detail;
    }

    @Override
    public boolean useTransparentToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setTransparentStatusBar(this);
    }

    /**
     * The fallback intent reuses the same fragment but carries no bundle, so no game entity, id or
     * entrance is present.
     */
    @Override
    protected Intent getFallbackIntent() {
        return createIntentWithoutBundle(this, GameDetailActivity.class, GameDetailFragment.class);
    }

    public static void startGameDetail(Context context, GameEntity gameEntity, String fromDetail) {
        // The tracked event uses the game's name, or an empty string when gameEntity is null; a
        // null entity is still put into the bundle.
        DataUtils.trackEvent(context, "详情页面", new String[]{"游戏详情", gameEntity != null ? gameEntity.getName() : ""});

        Bundle bundle = new Bundle();
        bundle.putString("entrance", fromDetail);
        bundle.putParcelable("GameEntity", gameEntity);
        context.startActivity(createIntent(context, GameDetailActivity.class, GameDetailFragment.class, bundle));
    }

    public static void startGameDetailByEntrance(Context context, String gameId, String entrance) {
        // Delegates with libao set to false, so only gameId and entrance end up in the bundle.
        startGameDetailWithLibao(context, gameId, false, entrance);
    }

    public static void startGameDetailWithLibao(Context context, String gameId, Boolean libao, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        bundle.putString("entrance", entrance);
        // libao is a boxed Boolean, so a null argument throws NullPointerException on unboxing
        // here; true adds target 1 and the libao flag.
        if (libao) {
            bundle.putInt("target", 1);
            bundle.putBoolean("libao", true);
        }
        context.startActivity(createIntent(context, GameDetailActivity.class, GameDetailFragment.class, bundle));
    }

    public static void startGameDetailWithExposure(Context context, GameEntity gameEntity,
                                                   String fromDetail, ExposureEvent exposureEvent) {
        // -1 means no target position, so the target key is left out of the bundle.
        startGameDetailWithTargetExposure(context, gameEntity, fromDetail, -1, exposureEvent);
    }

    public static void startGameDetailWithTargetExposure(Context context, GameEntity gameEntity,
                                                         String fromDetail, int position, ExposureEvent exposureEvent) {
        DataUtils.trackEvent(context, "详情页面", new String[]{"游戏详情", gameEntity != null ? gameEntity.getName() : ""});
        Bundle bundle = new Bundle();
        // Without an exposure event, no click is logged and no trace_event is bundled, but
        // navigation still happens.
        if (exposureEvent != null) {
            ExposureEvent clickEvent = ExposureEvent.createEvent(gameEntity, exposureEvent.getSource(),
                    ExposureTraceUtils.INSTANCE.appendTrace(exposureEvent), ExposureType.CLICK);
            ExposureManager.INSTANCE.logEvent(clickEvent);
            bundle.putParcelable("trace_event", clickEvent);
        }
        // When the entity's id differs from the incoming payload's game id, the caller's own event
        // object gets a new EXPOSURE payload for this game, so the caller sees the change. For
        // example, a payload for game A opened as game B now describes B. The click event above
        // was built before this step, from the original event.
        if (gameEntity != null && exposureEvent != null && gameEntity.getId() != null &&
                !gameEntity.getId().equals(exposureEvent.getPayload().getGameId())) {
            exposureEvent.setPayload(ExposureEvent.createEvent(gameEntity, exposureEvent.getSource(),
                    ExposureTraceUtils.INSTANCE.appendTrace(exposureEvent), ExposureType.EXPOSURE).getPayload());
        }

        // Any position other than -1, including 0, is stored as target.
        if (position != -1) {
            bundle.putInt("target", position);
        }
        bundle.putString("entrance", fromDetail);

        bundle.putParcelable("GameEntity", gameEntity);
        context.startActivity(createIntent(context, GameDetailActivity.class, GameDetailFragment.class, bundle));
    }

    public static void startGameDetailByIdWithExposure(Context context, String gameId, String fromDetail, ExposureEvent exposureEvent) {
        startGameDetailByIdWithTargetExposure(context, gameId, fromDetail, -1, exposureEvent);
    }

    public static void startGameDetailByIdWithTargetExposure(Context context, String gameId, String fromDetail, int position, ExposureEvent exposureEvent) {
        Bundle bundle = new Bundle();
        if (exposureEvent != null) {
            // Only the id is known here, so the click event uses a GameEntity built from gameId
            // and the game name read from the incoming payload.
            ExposureEvent clickEvent = ExposureEvent.createEvent(new GameEntity(gameId, exposureEvent.getPayload().getGameName()),
                    exposureEvent.getSource(), ExposureTraceUtils.INSTANCE.appendTrace(exposureEvent), ExposureType.CLICK);
            ExposureManager.INSTANCE.logEvent(clickEvent);
            bundle.putParcelable("trace_event", clickEvent);
        }

        // gameId must be non-null whenever an exposure event is given, because equals is called on
        // it. On a mismatch the incoming payload is replaced as in the entity variant, but from a
        // GameEntity holding only the id.
        if (exposureEvent != null && !gameId.equals(exposureEvent.getPayload().getGameId())) {
            exposureEvent.setPayload(ExposureEvent.createEvent(new GameEntity(gameId), exposureEvent.getSource(),
                    ExposureTraceUtils.INSTANCE.appendTrace(exposureEvent), ExposureType.EXPOSURE).getPayload());
        }
        if (position != -1) {
            bundle.putInt("target", position);
        }

        bundle.putString("gameId", gameId);
        bundle.putString("entrance", fromDetail);
        context.startActivity(createIntent(context, GameDetailActivity.class, GameDetailFragment.class, bundle));
    }

    public static void startGameDetailSkipComment(Context context, String gameId, String fromDetail) {
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        bundle.putString("entrance", fromDetail);
        // Sends the id rather than an entity, with skipGameComment set to true.
        bundle.putBoolean("skipGameComment", true);
        context.startActivity(createIntent(context, GameDetailActivity.class, GameDetailFragment.class, bundle));
    }

    public static void startGameEntityDetailSkipComment(Context context, GameEntity gameEntity, String fromDetail) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("GameEntity", gameEntity);
        bundle.putString("entrance", fromDetail);
        bundle.putBoolean("skipGameComment", true);
        context.startActivity(createIntent(context, GameDetailActivity.class, GameDetailFragment.class, bundle));
    }

    public static void startGameDetailWithTarget(Context context, GameEntity gameEntity, int position, String fromDetail) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("GameEntity", gameEntity);
        bundle.putString("entrance", fromDetail);
        bundle.putInt("target", position);
        context.startActivity(createIntent(context, GameDetailActivity.class, GameDetailFragment.class, bundle));
    }

    public static void startGameDetailIdWithTarget(Context context, String gameId, int position, String fromDetail) {
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        bundle.putString("entrance", fromDetail);
        bundle.putInt("target", position);
        context.startActivity(createIntent(context, GameDetailActivity.class, GameDetailFragment.class, bundle));
    }

    public static void startGameDetailOpenPlatform(Context context, String gameId, String fromDetail) {
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        bundle.putString("entrance", fromDetail);
        // Sends the id, the entrance and openPlatformWindow set to true, with no target position.
        bundle.putBoolean("openPlatformWindow", true);
        context.startActivity(createIntent(context, GameDetailActivity.class, GameDetailFragment.class, bundle));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the game_detail_come_in entry from HaloApp's cache every time a detail screen is
        // destroyed.
        HaloApp.removeCache("game_detail_come_in");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here routes this activity's getSystemService calls through
        // ContextWrapperForPatch.
        super.attachBaseContext(new ContextWrapperForPatch(newBase));
    }

    // Serves the audio service from the application context instead of the activity
    private static class ContextWrapperForPatch extends ContextWrapper {

        public ContextWrapperForPatch(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            // Only AUDIO_SERVICE is redirected; every other name falls through to the wrapped base
            // context.
            if (Context.AUDIO_SERVICE.equals(name)) {
                return getApplicationContext().getSystemService(name);
            }
            return super.getSystemService(name);
        }
    }
}
