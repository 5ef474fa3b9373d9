/*
 * Shows a subject page: the activity builds SubjectViewModel from the "subjectData" extra and
 * hides the loading view whenever the settings LiveData emits. A null setting then shows the
 * no-connection view, and any other setting swaps in a fragment chosen by its layout. Tapping the
 * no-connection view shows loading again and asks the view model to reload, while the title
 * LiveData drives the toolbar title. launch is the entry point that tracks an event and starts the
 * activity with SubjectData and an entrance extra.
 */
package com.gh.gamecenter.subject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.base.ToolBarActivity
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.entity.SubjectData
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.subject.rows.SubjectRowsFragment
import com.gh.gamecenter.subject.tab.SubjectTabFragment
import com.gh.gamecenter.subject.tile.SubjectTileFragment
import com.fenrovio.assistant.HaloApp
import com.steam.app.R
import kotterknife.bindView

class SubjectActivity : ToolBarActivity() {
    private var mViewModel: SubjectViewModel? = null

    private val mLoading: View by bindView(R.id.reuse_ll_loading)
    private val mNoConn: View by bindView(R.id.reuse_no_connection)

    override fun getLayoutId(): Int {
        return R.layout.activity_subject
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        inflateMenu(R.menu.menu_download)
        val application = HaloApp.getInstance().application

        val viewModelFactory = SubjectViewModel.Factory(application, intent.getParcelableExtra<SubjectData>("subjectData"))
        mViewModel = ViewModelProviders.of(this, viewModelFactory).get(SubjectViewModel::class.java)

        mViewModel?.settingLiveData?.observe(this, Observer<SubjectSettingEntity> { setting ->
            mLoading.visibility = View.GONE
            if (setting == null) {
                mNoConn.visibility = View.VISIBLE
                return@Observer
            }

            showFragment(setting)
        })

        mViewModel?.titleLiveData?.observe(this, Observer { title ->
            this.setNavigationTitle(title)
        })

        // swallow clicks while the loading view is shown
        mLoading.setOnClickListener {}
        mNoConn.setOnClickListener {
            mLoading.visibility = View.VISIBLE
            mNoConn.visibility = View.GONE
            mViewModel?.loadSubjectSetting()
        }
    }

    override fun showToolbar(): Boolean {
        return true
    }

    private fun showFragment(setting: SubjectSettingEntity) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        val tag: String
        val fragment: Fragment
        // The layouts "tile" and "rows" pick their own fragment, and any other value falls back to
        // the tab fragment. A fragment already registered under its class-name tag is reused, so a
        // repeated emission does not add a second instance of the same type.
        when {
            "tile" == setting.typeEntity.layout -> {
                tag = SubjectTileFragment::class.java.simpleName
                fragment = manager.findFragmentByTag(tag) ?: SubjectTileFragment()
            }
            "rows" == setting.typeEntity.layout -> {
                tag = SubjectRowsFragment::class.java.simpleName
                fragment = manager.findFragmentByTag(tag) ?: SubjectRowsFragment()
            }
            else -> {
                tag = SubjectTabFragment::class.java.simpleName
                fragment = manager.findFragmentByTag(tag) ?: SubjectTabFragment()
            }
        }

        // The fragment arguments are the activity's own extras bundle plus subjectData from the
        // view model and the setting keyed by SubjectSettingEntity's simple name. If the intent
        // has no extras, args is null and the fragment receives no arguments.
        val args = intent.extras
        args?.putParcelable("subjectData", mViewModel?.subjectData)
        args?.putParcelable(SubjectSettingEntity::class.java.simpleName, setting)
        fragment.arguments = args
        transaction.replace(R.id.subject_content, fragment, tag)
        transaction.commit()
    }

    companion object {

        @JvmStatic
        fun launch(context: Context, collectionId: String?, collectionName: String?, isShare: Boolean, entrance: String?) {
            MtaHelper.trackEvent("详情页面", "专题详情", collectionName ?: "")

            val intent = Intent(context, SubjectActivity::class.java)
            // The isShare flag is passed as the isOrder field of SubjectData.
            val subjectData = SubjectData(collectionId, collectionName, isOrder = isShare)
            intent.putExtra("subjectData", subjectData)
            intent.putExtra("entrance", entrance)
            context.startActivity(intent)

        }
    }
}
