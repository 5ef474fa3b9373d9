/*
 * Supplies the groups of functions shown on the personal page. On construction it builds three
 * local groups from fixed name, icon and type triples and publishes them. fetchAddons then asks
 * the server for groups and, on success, replaces the published value with the server's list. It
 * also stores the privacy-policy checksum taken from a "设置" entry.
 */
package com.gh.gamecenter.personal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.common.util.SPUtils
import com.gh.gamecenter.entity.FunctionalGroupEntity
import com.gh.gamecenter.entity.FunctionalLinkEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.steam.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonalViewModel(application: Application) : AndroidViewModel(application) {
    val groupsLiveData = MutableLiveData<ArrayList<FunctionalGroupEntity>>()

    /**
     * Each triple is display name, drawable resource and type, and buildGroups maps them in that
     * order. In these lists the name and type strings are the same.
     */
    private val myFunctions = arrayListOf(
            Triple("我的游戏", R.drawable.personal_my_game, "我的游戏"),
            Triple("游戏评论", R.drawable.personal_game_comment, "游戏评论"),
            Triple("我的问答", R.drawable.personal_my_questions, "我的问答"),
            Triple("视频投稿", R.drawable.personal_video_submission, "视频投稿"),
            Triple("我的收藏", R.drawable.personal_my_collect, "我的收藏"),
            Triple("浏览记录", R.drawable.personal_browsing_history, "浏览记录"),
            Triple("账号安全", R.drawable.personal_account_security, "账号安全"),
            Triple("模拟器游戏", R.drawable.personal_simulator_game, "模拟器游戏")
    )

    private val contentFunctions = arrayListOf(
            Triple("游戏动态", R.drawable.personal_game_dynamic, "游戏动态"),
            Triple("资讯中心", R.drawable.personal_news_center, "资讯中心"),
            Triple("礼包中心", R.drawable.personal_gif_center, "礼包中心"),
            Triple("工具箱", R.drawable.personal_tools, "工具箱")
    )

    private val otherFunctions = arrayListOf(
            Triple("帮助与反馈", R.drawable.personal_feedback, "帮助与反馈"),
            Triple("实名认证", R.drawable.personal_verified, "实名认证"),
            Triple("微信提醒", R.drawable.personal_wechat_remind, "微信提醒"),
            Triple("安装包清理", R.drawable.personal_package_chean, "安装包清理"),
            Triple("分享光环", R.drawable.personal_share, "分享光环"),
            Triple("设置", R.drawable.personal_setting, "设置")
    )

    /**
     * Because groups are published at construction, observers get the local groups before any
     * network reply arrives.
     */
    init {
        buildGroups()
    }

    fun fetchAddons() {
        // The request runs on the io scheduler and results are observed on the main thread, which
        // LiveData's value setter requires.
        RetrofitManager.getInstance(getApplication()).api.haloAddons
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ArrayList<FunctionalGroupEntity>>() {
                    override fun onSuccess(data: ArrayList<FunctionalGroupEntity>) {
                        handleAddons(data)
                    }

                    private fun handleAddons(data: ArrayList<FunctionalGroupEntity>) {
                        groupsLiveData.value = data

                        // break leaves only the inner loop, so each group can supply a match. When
                        // several groups contain a "设置" entry, the last one's checksum is what
                        // remains stored.
                        for (group in data) {
                            for (function in group.addons) {
                                if (function.type == "设置") {
                                    // A missing checksum or privacyPolicy stores an empty string
                                    // instead of leaving the previous value.
                                    SPUtils.setString("sp_privacy_current_md5", function.checkSum?.privacyPolicy
                                            ?: "")
                                    break
                                }
                            }
                        }
                    }
                })
    }


    /**
     * Builds the groups in a fixed order: "常用功能" from myFunctions, "内容中心" from contentFunctions,
     * then "其它功能" from otherFunctions. Each triple becomes one addon, in list order.
     */
    private fun buildGroups() {
        val datas = ArrayList<FunctionalGroupEntity>()
        val myGroup = FunctionalGroupEntity(name = "常用功能")
        myFunctions.forEach {
            // logo is the only value passed to the constructor; name and type are assigned
            // afterwards in apply.
            myGroup.addons.add(FunctionalLinkEntity(logo = it.second).apply {
                name = it.first
                type = it.third
            })
        }
        datas.add(myGroup)

        val contentGroup = FunctionalGroupEntity(name = "内容中心")
        contentFunctions.forEach {
            contentGroup.addons.add(FunctionalLinkEntity(logo = it.second).apply {
                name = it.first
                type = it.third
            })
        }
        datas.add(contentGroup)

        val otherGroup = FunctionalGroupEntity(name = "其它功能")
        otherFunctions.forEach {
            otherGroup.addons.add(FunctionalLinkEntity(logo = it.second).apply {
                name = it.first
                type = it.third
            })
        }
        datas.add(otherGroup)

        groupsLiveData.value = datas
    }
}
