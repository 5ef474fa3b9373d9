/*
 * Pager adapter that shows a list of link banners as an endless loop: it reports a huge page
 * count, maps each virtual position back to a list item by remainder, loads that item's icon into
 * a recycled or newly inflated page, and sends clicks to an analytics event and link navigation. A
 * touch listener records whether a finger is down so callers can poll it.
 */
package com.gh.gamecenter.forum.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.gh.common.util.DirectUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.adapter.RecyclingPagerAdapter;
import com.gh.gamecenter.databinding.AskRecommendsSubjectItemBinding;
import com.gh.gamecenter.entity.LinkEntity;
import com.steam.app.R;

import java.util.List;

public class ForumBannerPageAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<LinkEntity> linkList;
    private int position;
    private Boolean touching = false;

    public ForumBannerPageAdapter(Context context, List<LinkEntity> linkList) {
        this.position = 0;
        this.context = context;
        this.linkList = linkList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        AskRecommendsSubjectItemBinding binding;
        if (convertView != null) {
            binding = DataBindingUtil.bind(convertView);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ask_recommends_subject_item, null, false);
        }
        // Virtual positions map by remainder, e.g. with 3 links position 7 shows link 1.
        LinkEntity link = linkList.get(position % linkList.size());
        ImageUtils.loadImage(binding.image, link.getIcon());
        binding.getRoot().setOnClickListener(v -> onBannerClick(link, v));
        binding.getRoot().setOnTouchListener((v, event) -> onBannerTouch(v, event));

        return binding.getRoot();
    }

    private void onBannerClick(LinkEntity link, View v) {
        MtaHelper.trackEvent("论坛首页", new String[]{"轮播图", link.getText()});

        DirectUtils.directToLinkPage(context, link, "论坛首页", "轮播图");
    }

    private boolean onBannerTouch(View v, MotionEvent e) {
        // DOWN and MOVE mark touching; UP, CANCEL and any other action clear it. Returning false
        // leaves the event to the click listener and the pager.
        if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
            touching = true;
        } else {
            touching = false;
        }
        return false;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Whether a finger is on a banner page now; the home's auto-scroll waits while it is.
     */
    public boolean getTouchPage() {
        return touching;
    }

    @Override
    public int getCount() {
        if (linkList == null) return 0;
        // A single link returns 1 so the pager cannot loop it; two or more links give
        // Integer.MAX_VALUE pages.
        if (linkList.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    public int getStartPosition() {
        if (linkList == null) return 0;

        // Middle of the virtual range, aligned to the first item of the list
        int half = getCount() / 2;
        // E.g. with 4 links, half is 1073741823 with remainder 3, so paging starts at 1073741820,
        // which shows link 0.
        if (half % linkList.size() != 0) {
            half -= half % linkList.size();
        }
        return half;
    }
}
