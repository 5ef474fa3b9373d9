/*
 * Filters a game's apk lists so that inactive apks stay only where their package is installed. It
 * also offers this filter as an RxJava mapper for streams of games. filterMapper takes a single
 * game or a list and calls filterHideApk on each game. filterHideApk rewrites every apk list
 * through filter and then recurses into the mirror game. filter asks the package manager once per
 * inactive apk, so its cost grows with the list length.
 */
package com.gh.common.util;

import android.content.Context;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Hides the apks that the server marks inactive ("active": false). An inactive apk stays visible
 * only while its package is installed, so users who have it can still open or update it.
 */
public class ApkActiveUtils {

    /**
     * Only for typing: see {@link GameMapper}.
     */
    public interface GameList extends List<GameEntity> {
    }

    /**
     * A mapper that accepts either a single GameEntity or a List of them and returns its input.
     * Java callers use it raw on both kinds of stream. Kotlin reads the raw type through the bound
     * of T, i.e. as a mapper from anything to a list of games, which fits the list streams it is
     * used on there.
     */
    public interface GameMapper<T extends GameList> extends Function<Object, T> {
    }

    /**
     * Applies {@link #filterHideApk(GameEntity)} to a GameEntity, or to every GameEntity of a
     * List, and passes the same object on.
     */
    @SuppressWarnings("rawtypes")
    public static final GameMapper filterMapper = new FilterMapper();

    @SuppressWarnings("rawtypes")
    private static class FilterMapper implements GameMapper {
        @Override
        public Object apply(Object input) {
            // Inputs that are neither a game nor a list pass through untouched. Items in a list
            // that are not games are skipped.
            if (input instanceof GameEntity) {
                filterHideApk((GameEntity) input);
            } else if (input instanceof List) {
                for (Object item : (List) input) {
                    if (item instanceof GameEntity) {
                        filterHideApk((GameEntity) item);
                    }
                }
            }
            return input;
        }
    }

    /**
     * Drops the inactive apks whose packages are not installed from every apk list of the game
     * (and of its mirror). The lists are replaced by filtered copies rather than changed in
     * place, so a caller that is iterating over the old list is not disturbed.
     */
    public static void filterHideApk(GameEntity gameEntity) {
        if (gameEntity == null) {
            return;
        }
        gameEntity.setApk(filter(gameEntity.getOriginalApk()));
        gameEntity.setApkNormal(filter(gameEntity.getApkNormal()));
        gameEntity.setApkIndex(filter(gameEntity.getApkIndex()));
        gameEntity.setApkSearch(filter(gameEntity.getApkSearch()));
        GameEntity mirror = gameEntity.getMirrorData();
        // The identity check stops a game that is its own mirror from recursing forever.
        if (mirror != null && mirror != gameEntity) {
            filterHideApk(mirror);
        }
    }

    private static ArrayList<ApkEntity> filter(ArrayList<ApkEntity> apks) {
        // A null list stays null instead of becoming an empty list.
        if (apks == null) {
            return null;
        }
        Context context = HaloApp.getInstance().getApp();
        // The list is sized to the input, which is the most the result can hold.
        ArrayList<ApkEntity> result = new ArrayList<>(apks.size());
        for (ApkEntity apk : apks) {
            // Example: [A active, B inactive and not installed, C inactive and installed] becomes
            // [A, C], in the same order.
            if (apk.isActive() || PackageUtils.isInstalled(context, apk.getPackageName())) {
                result.add(apk);
            }
        }
        return result;
    }
}
