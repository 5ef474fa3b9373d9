/*
 * Holds the frame groups and the picked frame as LiveData, for the avatar-frame page and its tabs.
 * On creation it seeds the pick from the logged-in user's worn frame and starts the load at once,
 * so observers added later receive the current values. The request runs on an IO thread and its
 * result arrives on the main thread: categories on success, or loadFailed = true on failure.
 */
package com.gh.gamecenter.personalhome.border

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.AvatarBorderCategoryEntity
import com.gh.gamecenter.entity.AvatarBorderEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The avatar-frame picker's state, shared by the picker and its pages: the frame groups from the
 * server and the frame the user has picked (at first the one they wear).
 */
class AvatarBorderViewModel(application: Application) : AndroidViewModel(application) {

    val categories = MutableLiveData<List<AvatarBorderCategoryEntity>>()
    val loadFailed = MutableLiveData<Boolean>()
    /**
     * Null means no frame.
     */
    val selectedBorder = MutableLiveData<AvatarBorderEntity?>()

    init {
        selectedBorder.value = UserManager.getInstance().userInfo?.iconBorder
        loadBorders()
    }

    /**
     * Can be called again; each success replaces categories as a whole.
     */
    fun loadBorders() {
        RetrofitManager.getInstance(getApplication()).api
                .getAvatarBorders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<List<AvatarBorderCategoryEntity>>() {
                    override fun onSuccess(data: List<AvatarBorderCategoryEntity>) {
                        categories.value = data
                    }

                    override fun onFailure(exception: Exception) {
                        loadFailed.value = true
                    }
                })
    }

    /**
     * Picks a frame; picking the one already picked takes it off again.
     */
    fun select(border: AvatarBorderEntity) {
        // With b1 picked, select(b1) gives null and select(b2) gives b2.
        selectedBorder.value = if (selectedBorder.value?.id == border.id) null else border
    }

    fun getCategory(categoryId: String): AvatarBorderCategoryEntity? {
        // Null before the groups arrive, or when no group has that id.
        return categories.value?.firstOrNull { it.id == categoryId }
    }
}
