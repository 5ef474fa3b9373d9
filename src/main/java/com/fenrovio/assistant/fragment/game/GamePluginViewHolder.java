/*
 * Holds the views of a section with a head view, its title and an open icon, an extend container
 * with its text, and a RecyclerView. The generated GamePluginViewHolder_ViewBinding fills these
 * public fields.
 */
package com.fenrovio.assistant.fragment.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class GamePluginViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.plugin_head_title)
    public TextView mHeadTitle;
    @BindView(R.id.plugin_extend_container)
    public View mExtendContainer;
    @BindView(R.id.plugin_extend)
    public TextView mPluginExtend;
    @BindView(R.id.plugin_head_open)
    public ImageView mHeadOpen;
    @BindView(R.id.recycler_view)
    public RecyclerView mPluginRv;
    @BindView(R.id.plugin_head)
    public View mPluginHead;

    public GamePluginViewHolder(View itemView) {
        super(itemView);
    }

}
