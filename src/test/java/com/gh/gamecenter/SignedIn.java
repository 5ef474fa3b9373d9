/*
 * Builds a signed-in session without the login screen. It clears any session, writes the profile
 * to the default preferences, hands a token and profile to UserRepository, then starts its profile
 * observation. Tests call as before opening screens that need a user, and out to end the session.
 */
package com.gh.gamecenter;

import android.preference.PreferenceManager;

import com.fenrovio.assistant.HaloApp;
import com.gh.common.util.GsonUtils;
import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.user.UserRepository;

/** Puts a user in the app's session the way UserRepository does restoring a stored login (token in memory, profile from the preferences). */
public final class SignedIn {

    private SignedIn() {
    }

    public static UserInfoEntity as(String userId) {
        // Default name: as("u7") signs in a user named "user u7".
        return as(userId, "user " + userId);
    }

    /** Ends the session as the app's logout does. */
    public static void out() {
        UserRepository.getInstance(HaloApp.getInstance().getApplication()).logout();
    }

    public static UserInfoEntity as(String userId, String name) {
        // Seconds since the epoch plus 86400, so both tokens expire one day after the call.
        long expire = System.currentTimeMillis() / 1000 + 86400;
        // Token values follow the id: user u35 gets at-u35 and rt-u35.
        LoginTokenEntity token = GsonUtils.fromJson("{\"access_token\":{\"value\":\"at-" + userId + "\",\"expire\":" + expire
                + "},\"refresh_token\":{\"value\":\"rt-" + userId + "\",\"expire\":" + expire + "}}", LoginTokenEntity.class);
        // The id and name are spliced into the JSON text as they are, so they must hold no quote
        // or backslash.
        String user = "{\"_id\":\"" + userId + "\",\"name\":\"" + name + "\"}";
        UserRepository repository = UserRepository.getInstance(HaloApp.getInstance().getApplication());
        // Clears any earlier session so one test's user never carries into this one.
        repository.logout();
        // commit writes synchronously, so the profile is stored before updateUserManager runs.
        PreferenceManager.getDefaultSharedPreferences(HaloApp.getInstance().getApplication()).edit().putString("userInfoKey", user).commit();
        // a stored login is restored into UserManager, as restoreLoginState does
        repository.updateUserManager(token, GsonUtils.fromJson(user, UserInfoEntity.class));
        repository.observeUserInfo();
        // Returns the profile as UserManager holds it, not the locally parsed copy.
        return UserManager.getInstance().getUserInfo();
    }
}
