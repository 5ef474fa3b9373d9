/*
 * Shows a dialog that checks whether the packages a feature needs are installed, and calls a
 * confirm callback once it may go on. The companion's show either confirms at once or creates or
 * reuses the dialog. The view then fills a list of detection objects and runs a 3000-tick progress
 * animation that reveals each row's installed status in turn, enabling the footer button at the
 * end. The footer, the action button, onResume and install events all check the packages again to
 * decide whether to confirm, redirect or dismiss.
 */
package com.gh.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.os.Bundle
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.PackageUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.SpanBuilder
import com.gh.common.util.dip2px
import com.gh.common.view.CustomLinkMovementMethod
import com.gh.gamecenter.databinding.FragmentPackageCheckBinding
import com.gh.gamecenter.databinding.PackageCheckItemBinding
import com.gh.gamecenter.entity.DetectionObjectEntity
import com.gh.gamecenter.entity.PackageDialogEntity
import com.gh.gamecenter.eventbus.EBPackage
import com.fenrovio.assistant.HaloApp
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.gh.base.fragment.BaseDialogFragment
import com.steam.app.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class PackageCheckDialogFragment : BaseDialogFragment() {

    /**
     * Counted in ticks of the 1 ms interval, so it is both the tick at which the animation ends
     * and the number of steps the bar width is split into.
     */
    private val progressDuration = 3000 // 进度条和动画总时长
    private lateinit var binding: FragmentPackageCheckBinding
    /**
     * Full width of the progress bar in pixels; set in startProgressTimer before the timer starts.
     */
    private var maxProgressWidth = 0f
    private var timer: Disposable? = null
    private var adapter: PackageCheckAdapter? = null
    /**
     * Assigned by show before the dialog is shown; a null entity leaves the views unfilled, though
     * the timer still runs.
     */
    var entity: PackageDialogEntity? = null
    var confirmListener: DialogUtils.ConfirmListener? = null

    companion object {
        /**
         * The callback runs at once, with no dialog, when the entity is null, when every detection
         * object is satisfied, or when the level is "OPTIONAL_HINT" and the stored "package_check"
         * flag is set. Otherwise an existing dialog found by the class's simple-name tag gets the
         * new entity and callback and is shown again, and a new one is created only when none is
         * found.
         */
        @JvmStatic
        fun show(activity: AppCompatActivity, entity: PackageDialogEntity?, callBack: DialogUtils.ConfirmListener) {
            if (entity == null) {
                callBack.onConfirm()
                return
            }

            if (isAllPackageInstalled(entity)) {
                callBack.onConfirm()
                return
            }

            // 是否已勾选不再提醒
            val flag = SPUtils.get("package_check", false)

            if (entity.level == "OPTIONAL_HINT" && flag) {
                // 可选提示且已勾选不再提醒，直接继续
                callBack.onConfirm()
                return
            }

            val packageDialog = activity.supportFragmentManager.findFragmentByTag(PackageCheckDialogFragment::class.java.simpleName) as? PackageCheckDialogFragment
            if (packageDialog == null) {
                val checkDialog = PackageCheckDialogFragment()
                checkDialog.entity = entity
                checkDialog.confirmListener = callBack
                checkDialog.show(activity.supportFragmentManager, PackageCheckDialogFragment::class.java.simpleName)
            } else {
                packageDialog.entity = entity
                packageDialog.confirmListener = callBack
                activity.supportFragmentManager.beginTransaction().apply {
                    show(packageDialog)
                    commit()
                }
            }
        }

        /**
         * An entity passes only if every detection object has at least one of its packages
         * installed. An empty detectionObjects list passes, and an object with an empty packages
         * list always fails. The installed-package list is fetched again for each candidate
         * package.
         */
        fun isAllPackageInstalled(packageDialogEntity: PackageDialogEntity): Boolean {
            fun isPackagesInstall(packages: ArrayList<String>) = packages.any { pkg ->
                PackageUtils.getInstalledPackages(HaloApp.getInstance().application, 0).any {
                    pkg == it.packageName
                }
            }

            return packageDialogEntity.detectionObjects.all { detectionObjectEntity ->
                isPackagesInstall(detectionObjectEntity.packages)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered so onEventMainThread gets EBPackage events; onDestroyView unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPackageCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        entity?.let {
            adjustListHeight(it.detectionObjects.size)
            binding.packageRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            adapter = PackageCheckAdapter(requireContext(), it.detectionObjects)
            binding.packageRecyclerView.adapter = adapter

            binding.titleView.text = it.title
            binding.subtitleView.text = it.content

            val spanBuilder = SpanBuilder(it.linkHintText).getSpannable()
            // Each link becomes a clickable span; a null title gives an empty span of length 0.
            // "、" goes only between links, so three links give two separators.
            it.links.forEachIndexed { i, link ->
                spanBuilder.append(
                    SpanBuilder(link.title ?: "").setClickSpan(
                        0,
                        link.title?.length ?: 0,
                        R.color.theme_font,
                        true
                    ) {
                        DirectUtils.directToLinkPage(
                            requireContext(),
                            link,
                            "包名检测弹窗",
                            ""
                        )
                    }.getSpannable()
                )
                if (i != it.links.size - 1) spanBuilder.append("、")
            }
            binding.hintView.text = spanBuilder
            binding.hintView.movementMethod = CustomLinkMovementMethod.getInstance()

            // "HINT_SKIP" and "ALWAYS_HINT" hide the don't-remind checkbox. Any other level,
            // including "OPTIONAL_HINT", shows it, and that is the only level whose saved flag is
            // read by show.
            when (it.level) {
                "HINT_SKIP" -> {
                    binding.actionView.text = "取消"
                    binding.selectAllCheckBox.visibility = android.view.View.GONE
                }

                "ALWAYS_HINT" -> {
                    binding.actionView.text = "我知道了"
                    binding.selectAllCheckBox.visibility = android.view.View.GONE
                }

                else -> {
                    binding.actionView.text = "我知道了"
                    binding.selectAllCheckBox.visibility = android.view.View.VISIBLE
                }
            }

            setupButtons(it)
        }

        startProgressTimer()
    }

    /**
     * Each row is taken as 28dp. Up to three rows fit exactly; above that the height is fixed at
     * 3.5 rows so half a row shows. For example, 2 items give 56dp, and 5 items give 98dp.
     */
    private fun adjustListHeight(size: Int) {
        val layoutParams = binding.packageRecyclerView.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = if (size > 3) {
            (28F.dip2px() * 3.5).toInt()
        } else {
            size * 28F.dip2px()
        }
        binding.packageRecyclerView.layoutParams = layoutParams
    }

    /**
     * Both buttons save the "package_check" flag when the checkbox is ticked, before they
     * redirect, confirm or dismiss.
     */
    private fun setupButtons(dialogEntity: PackageDialogEntity) {
        // 下载按钮
        binding.footerView.setOnClickListener {
            // 检查是否选了不再展示
            if (binding.selectAllCheckBox.isChecked) {
                SPUtils.put("package_check", true)
            }

            // 如果没全有包名，则跳转
            if (!isAllPackageInstalled(dialogEntity)) {
                // While a package is still missing, the footer opens the first link marked
                // buttonLink and leaves the dialog open. With no such link the click does nothing
                // beyond saving the flag.
                val link = dialogEntity.links.firstOrNull { item ->
                    item.buttonLink
                }
                if (link != null) {
                    DirectUtils.directToLinkPage(
                        requireContext(),
                        link,
                        "包名检测弹窗",
                        ""
                    )
                }
                return@setOnClickListener
            } else {
                // 有全部包名，则通过
                confirmListener?.onConfirm()
                dismissAllowingStateLoss()
            }
        }

        // 取消/我知道了
        binding.actionView.setOnClickListener {
            // For "HINT_SKIP" this button acts as cancel: the dialog closes without calling the
            // callback.
            if (dialogEntity.level != "HINT_SKIP") {
                confirmListener?.onConfirm()
            }

            // 检查是否选了不再展示
            if (binding.selectAllCheckBox.isChecked) {
                SPUtils.put("package_check", true)
            }

            dismissAllowingStateLoss()
        }
    }

    private fun startProgressTimer() {
        var nextShowCount = 0

        // The bar can grow to the screen width less 108dp.
        maxProgressWidth = (DisplayUtils.getScreenWidth() - 108F.dip2px()).toFloat()
        // Ticks start at 0 and come every millisecond on the main thread; the tick value it drives
        // both the bar width and the row reveals.
        timer = Observable.interval(0, 1, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Width grows linearly with the tick: with a 972px maximum, tick 1500 gives 486px.
                val currentWidth = maxProgressWidth / progressDuration * it

                val layoutParams = binding.dividerView.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = currentWidth.toInt()
                binding.dividerView.layoutParams = layoutParams

                entity?.detectionObjects?.apply {
                    if (!isNullOrEmpty()) {
                        // Integer division splits the 3000 ticks among the rows. With 4 rows,
                        // itemDuration is 750, so ticks 750, 1500, 2250 and 3000 each reveal one
                        // more row and scroll to positions 0 through 3. With 7 rows it is 428, and
                        // the seventh reveal falls at tick 2996.
                        var itemDuration = progressDuration / size
                        if (size == 1) {
                            itemDuration = progressDuration
                        }

                        // Tick 0 is skipped so no row is revealed before any time has passed;
                        // nextShowCount caps the reveals at the row count.
                        if (it != 0L && it % itemDuration == 0L) {
                            // 替换进度 + 滚动
                            if (nextShowCount < size) {
                                adapter?.advance()
                                binding.packageRecyclerView.smoothScrollToPosition(nextShowCount)

                                nextShowCount++
                            }
                        }
                    }
                }

                // On tick 3000 a row reveal, if due, runs before the finish. The subscription is
                // disposed, and the footer button is enabled only here.
                if (it >= progressDuration) {
                    timer?.dispose()

                    // 结束动画
                    binding.footerView.isEnabled = true
                    binding.countView.text = "检测完成"
                    binding.dividerView.background = ContextCompat.getDrawable(requireContext(), R.drawable.package_check_complete_bg)
                }
            }
    }

    override fun onStart() {
        super.onStart()

        requireContext().apply {
            // The dialog is the screen width less 60dp, with height wrapping its content.
            val dialogWidth = resources.displayMetrics.widthPixels - 60F.dip2px()
            dialog?.window?.setLayout(
                dialogWidth,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onResume() {
        super.onResume()

        // 再次判断包名
        entity?.let {
            // Checks again on each resume, such as after returning from a link page. Once every
            // object is satisfied, the callback runs and the dialog closes on its own.
            if (isAllPackageInstalled(it)) {
                confirmListener?.onConfirm()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Stops the timer if it is still running, so no tick touches the binding after the view is
        // gone.
        if (timer?.isDisposed == false) {
            timer?.dispose()
        }
    }

    /**
     * Lists detection objects. A row's installed status shows only once advance has been called
     * enough times to reach that position.
     */
    class PackageCheckAdapter(
        private val context: Context,
        private val entities: ArrayList<DetectionObjectEntity>
    ) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {
        /**
         * Starts at -1 so no status shows until the first advance reveals position 0.
         */
        private var nextShowCount = -1;

        fun advance() {
            nextShowCount++

            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.package_check_item, parent, false)
            val binding = PackageCheckItemBinding.bind(itemView)
            return PackageCheckViewHolder(binding)
        }

        override fun getItemCount(): Int = entities.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is PackageCheckViewHolder) {
                val item = entities[position]
                holder.binding.detectionObject = item

                // Rows above the reveal index check their packages on each bind, so a rebind after
                // an install event shows the current state.
                if (position <= nextShowCount) {
                    val isInstalled = item.packages.any { pkg ->
                        PackageUtils.getInstalledPackages(context, 0).any {
                            pkg == it.packageName
                        }
                    }

                    if (isInstalled) {
                        holder.binding.statusTv.text = "已安装"
                        holder.binding.statusTv.setTextColor(ContextCompat.getColor(context, R.color.theme_font))
                    } else {
                        holder.binding.statusTv.text = "未安装"
                        holder.binding.statusTv.setTextColor(ContextCompat.getColor(context, R.color.text_FF4147))
                    }
                    holder.binding.statusTv.visibility = android.view.View.VISIBLE
                } else {
                    holder.binding.statusTv.visibility = android.view.View.GONE
                }
            }
        }
    }

    /**
     * Holds the item binding so onBindViewHolder can set the detection object and status text.
     */
    class PackageCheckViewHolder(val binding: PackageCheckItemBinding) : BaseRecyclerViewHolder<DetectionObjectEntity>(binding.root)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        /**
         * Only install or uninstall events rebind the list; other event types are ignored.
         */
        if (packageEvent.type == "安装" || packageEvent.type == "卸载") {
            adapter?.notifyDataSetChanged()
        }
    }
}
