/*
 * Shows a form for adding server-opening entries to a game and returns the submitted list to the
 * calling screen. createIntent packs the seed entity, the existing list, the game id and a
 * preselected time. onCreate hands the first three to AddKaiFuViewModel and binds its kaifuList to
 * the layout. Row clicks go to the view model or open a date picker that writes the chosen time
 * into that row. The commit button asks the view model to post, and postResult decides whether to
 * show an error or finish with RESULT_OK.
 */
package com.gh.gamecenter.servers.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.contrarywind.view.WheelView
import com.gh.base.OnViewClickListener
import com.gh.base.ToolBarActivity
import com.gh.common.util.HaloWheelViewAdapter
import com.gh.gamecenter.databinding.ActivityKaifuAddBinding
import com.gh.gamecenter.entity.ServerCalendarEntity
import com.steam.app.R

import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap

/**
 * Screen that collects new server-opening times, with the minute wheel limited to the values in
 * minuteOptions.
 */
class AddKaiFuActivity : ToolBarActivity() {

    private var binding: ActivityKaifuAddBinding? = null
    private var viewModel: AddKaiFuViewModel? = null
    /**
     * Holds the extra read in onCreate; a value of 0 means no preselected time.
     */
    private var selectTime: Long? = null//初次储存并选定的时间

    /**
     * 60 days in milliseconds (5,184,000,000), used on both sides of the current time to bound the
     * picker.
     */
    private val rangeMillis = 60L * 24 * 60 * 60 * 1000
    /**
     * The minute wheel shows these values by index, so the picker reports an index from 0 to 6,
     * not a real minute.
     */
    private val minuteOptions = intArrayOf(0, 5, 10, 20, 30, 40, 50)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavigationTitle("新增开服")

        // getLongExtra returns 0 when the caller passed nothing, and showDatePicker treats 0 as
        // unset.
        selectTime = intent.getLongExtra("kaifuSelectTime", 0)

        viewModel = ViewModelProviders.of(this).get(AddKaiFuViewModel::class.java)?.apply {
            val serverInfoEntity = intent.getParcelableExtra<ServerCalendarEntity>("ServerCalendarEntity")
            val kaifuList = intent.getParcelableArrayListExtra<ServerCalendarEntity>("kaifuList")
            val gameId = intent.getStringExtra("gameId")
            initData(serverInfoEntity, kaifuList, gameId)
        }

        // A null result means the post failed and the screen stays open; otherwise the returned
        // list goes back under GAME_DETAIL_ADD_KAIFU_KEY.
        viewModel?.postResult?.observe(this, Observer {
            if (it == null) {
                showToastRes(R.string.post_failure_hint)
            } else {
                val intent = Intent().apply {
                    putParcelableArrayListExtra("GAME_DETAIL_ADD_KAIFU_KEY", it)
                }
                setResult(Activity.RESULT_OK, intent)
                showToast("提交成功")
                finish()
            }
        })

        binding = ActivityKaifuAddBinding.bind(contentView).apply {
            setKaifuList(viewModel?.kaifuList)
        }

        // data is the row position. Row 0 sends name clicks and other clicks to the view model,
        // while later rows react only to the time view.
        binding?.setClickListener(object : OnViewClickListener<Any> {
            override fun onClick(v: View, data: Any) {
                if (data is Int) {
                    if (data == 0) {
                        if (v.id == R.id.kaifu_add_name) {
                            viewModel?.onNameClick()
                        } else {
                            viewModel?.onFirstRowClick()
                        }
                    } else {
                        if (v.id == R.id.kaifu_add_time) {
                            showDatePicker(object : OnTimeSelectListener {
                                override fun onTimeSelect(date: Date?, v: View?) {
                                    if (date != null) {
                                        // Turns the wheel index into a real minute, e.g. index 3
                                        // becomes 20.
                                        date.minutes = minuteOptions[date.minutes]
                                    }
                                    // Stores the time in seconds. A null date comes from the clear
                                    // span and resets the row's time to 0.
                                    viewModel?.kaifuList!![data].time = if (date == null) 0L else date.time / 1000
                                }
                            })
                        }
                    }
                }
            }
        })

        binding?.commit?.setOnClickListener {
            viewModel?.commit(this)
        }
    }

    /**
     * Returns the index of the option closest to compare. For example, 23 gives differences 23,
     * 18, 13, 3, 7, 17 and 27, so the result is index 3 (20). On a tie such as 15, the later index
     * overwrites the same key, so 20 wins over 10.
     */
    private fun findNearestMinuteIndex(compare: Int): Int {
        val rs = HashMap<Int, Int>()
        for (k in minuteOptions.indices) {
            rs[Math.abs(minuteOptions[k] - compare)] = k
        }
        // rs is never empty because minuteOptions has seven entries, so the fallback to 0 does not
        // come into play.
        return rs[Collections.min(rs.keys)] ?: 0
    }

    private fun showDatePicker(listener: OnTimeSelectListener) {
        val selectedDate = Calendar.getInstance()

        // Keeps the stored day and takes the hour and minute from the current time.
        if (selectTime != null && selectTime != 0L) {

            val calendar = Calendar.getInstance()
            calendar.time = Date(System.currentTimeMillis())
            val thatCalendar = Calendar.getInstance()
            thatCalendar.time = Date(selectTime ?: 0L)
            thatCalendar.set(Calendar.HOUR, calendar[Calendar.HOUR])
            thatCalendar.set(Calendar.MINUTE, calendar[Calendar.MINUTE])
            selectedDate.time = Date(thatCalendar.time.time)
        } else {
            selectedDate.time = Date(System.currentTimeMillis())
        }

        // 分钟轮盘按下标显示，这里存的是最接近的选项下标
        selectedDate[Calendar.MINUTE] = findNearestMinuteIndex(selectedDate[Calendar.MINUTE])

        val startDate = Calendar.getInstance() // 起始日期
        val endDate = Calendar.getInstance() // 终止时间
        // Limits the picker to 60 days before or after now.
        startDate.time = Date(System.currentTimeMillis() - rangeMillis)
        endDate.time = Date(System.currentTimeMillis() + rangeMillis)

        // 时间选择器
        val pvTime = TimePickerBuilder(this, listener)
                //年月日时分秒 的显示与否
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubCalSize(15)
                .isCyclic(false)
                .setOutSideCancelable(false)
                .setSubmitColor(ContextCompat.getColor(this, R.color.theme_font))
                .setCancelColor(ContextCompat.getColor(this, R.color.hint))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate) // 默认选中时间
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .isDialog(true)

                .setContentTextSize(15)
                .build()

        val dialog = pvTime.dialog
        val optionsPicker = dialog.findViewById<WheelView>(R.id.min)
        // Swaps the minute wheel's adapter so it lists only minuteOptions, which is why the
        // selected value is an index.
        optionsPicker.setAdapter(HaloWheelViewAdapter(minuteOptions))
        if (dialog != null) {

            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = layoutParams

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)// 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)// 改成Bottom,底部显示
            }

            val tvBtnCancel = dialog.findViewById<TextView>(R.id.btnCancel)
            val string = "取消     清空"
            val ss = SpannableString(string)
            // Tapping the span calls the same listener with a null date, which clears the row's
            // time rather than cancelling the dialog.
            val cs: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.onTimeSelect(null, null)
                }
            }
            // Characters 7 to 9 are the last two characters of the string, the clear label after
            // the five spaces.
            ss.setSpan(cs, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvBtnCancel.text = ss
            tvBtnCancel.movementMethod = LinkMovementMethod.getInstance()
            dialog.show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kaifu_add
    }

    companion object {
        /**
         * The extra keys here must match the ones onCreate reads. selectTime is stored under
         * kaifuSelectTime and sets the picker's initial day.
         */
        fun createIntent(context: Context, serverInfoEntity: ServerCalendarEntity,
                         kaifuList: ArrayList<ServerCalendarEntity>, gameId: String, selectTime: Long): Intent {
            return Intent(context, AddKaiFuActivity::class.java).apply {
                putExtra("ServerCalendarEntity", serverInfoEntity)
                putExtra("gameId", gameId)
                putParcelableArrayListExtra("kaifuList", kaifuList)
                putExtra("kaifuSelectTime", selectTime)
            }
        }
    }
}
