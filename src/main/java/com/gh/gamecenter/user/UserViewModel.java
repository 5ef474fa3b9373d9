/*
 * Gives a screen access to a UserRepository. The user-info stream is taken once when the model is
 * built, while update calls and update results go straight to the repository. The Factory always
 * uses the repository's shared instance for the application.
 */
package com.gh.gamecenter.user;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gh.gamecenter.entity.UserInfoEntity;

/**
 * Screen-side access to the logged-in user's info kept by {@link UserRepository}.
 */
public class UserViewModel extends AndroidViewModel {

    private final UserRepository mRepository;

    /**
     * Fixed at construction, so every observer of this model shares the same LiveData.
     */
    private final LiveData<ApiResponse<UserInfoEntity>> mUserInfoLiveData;

    public UserViewModel(@NonNull Application application, UserRepository repository) {
        super(application);
        mRepository = repository;
        mUserInfoLiveData = repository.observeUserInfo();
    }

    /**
     * The logged-in user's info; the value is null after logout.
     */
    public LiveData<ApiResponse<UserInfoEntity>> getUserInfoLiveData() {
        return mUserInfoLiveData;
    }

    /**
     * Results of {@link #updateUserInfo}: the updated info on success, the error on failure.
     */
    public LiveData<ApiResponse<UserInfoEntity>> getUpdateResponse() {
        // Fetched from the repository on each call rather than stored in the model.
        return mRepository.getUserInfoUpdateLiveData();
    }

    /**
     * Changes one profile field, e.g. ("张三", "name") or (url, "icon").
     */
    public void updateUserInfo(String value, String key) {
        // Only forwards the call; the outcome arrives through getUpdateResponse.
        mRepository.updateUserInfo(value, key);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application mApplication;

        public Factory(@NonNull Application application) {
            mApplication = application;
        }

        /**
         * Ignores modelClass and always returns a UserViewModel, so it must only be asked for that
         * class.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new UserViewModel(mApplication, UserRepository.getInstance(mApplication));
        }
    }
}
