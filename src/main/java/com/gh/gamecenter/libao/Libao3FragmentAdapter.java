/*
 * Pages the user's saved gift codes from the API and binds them as rows followed by one footer row
 * showing loading, load-over or retry state. loadData requests the current page, attaches each
 * entry's own code, status and time to it as user data, appends the page, reports the result to
 * the fragment's callback, then asks for the live status of the new ids. The loading, loadOver and
 * loadFailed flags drive both the footer and the fragment's condition for fetching the next page.
 * Rows copy the code, open the detail page, or delete the code after a confirm dialog; deletion
 * marks the entry inactive so refreshItems drops it.
 */
package com.gh.gamecenter.libao;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.LibaoUtils;
import com.gh.common.util.PlatformUtils;
import com.gh.gamecenter.LibaoDetailActivity;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.LibaoNormalViewHolder;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

class Libao3FragmentAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Entries in page order; entry positions match list indexes, and the footer comes after the
     * last one.
     */
    private List<LibaoEntity> libaoList;

    /**
     * loading blocks overlapping requests, loadOver is set once a page comes back short, and
     * loadFailed is set when a later page fails and cleared by tapping the footer.
     */
    private boolean loading, loadOver, loadFailed;
    /**
     * Next page to request; starts at 1 and moves up only after a successful response.
     */
    private int page;
    private String entrance;
    private OnRequestCallBackListener callback;

    Libao3FragmentAdapter(Context context, OnRequestCallBackListener callback, String entrance) {
        super(context);
        this.callback = callback;
        this.entrance = entrance;
        libaoList = new ArrayList<>();
        page = 1;
    }

    /**
     * 加载下一页数据
     */
    void loadData() {
        // A call while a request is pending does nothing.
        if (loading) return;

        loading = true;
        // Without an access token no request is sent and the fragment shows its login prompt.
        if (TextUtils.isEmpty(UserManager.getInstance().getAccessToken())) {
            callback.showNotLoggedIn(null);
            return;
        }
        // Page 1 starts from an empty list; later pages append.
        if (page == 1) {
            libaoList.clear();
        }
        RetrofitManager.getInstance(mContext).getApi()
                .getCunHaoXiang(UserManager.getInstance().getUserId(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<LibaoEntity>>() {
                    @Override
                    public void onResponse(List<LibaoEntity> response) {
                        this.handleResponseList(response);
                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        super.onFailure(exception);
                        // With nothing shown yet the whole page switches to the no-connection
                        // layout; otherwise only the footer changes to the retry hint.
                        if (libaoList.isEmpty()) {
                            callback.showNoConnection();
                        } else {
                            loadFailed = true;
                            notifyItemChanged(getItemCount() - 1);
                        }
                        loading = false;
                    }

                    public void handleResponseList(List<LibaoEntity> data) {
                        super.onResponse(data);

                        // Each entry gets one user-data record built from its own code, status and
                        // time, so the shared gift views can treat it as a code the user holds.
                        for (LibaoEntity item : data) {
                            // 存号箱礼包实体转换为通用礼包实体
                            MeEntity meEntity = new MeEntity();
                            List<UserDataLibaoEntity> list = new ArrayList<>();
                            list.add(new UserDataLibaoEntity(item.getCode(), item.getStatus(), item.getTime()));
                            meEntity.setUserDataLibaoList(list);
                            item.setMe(meEntity);
                        }
                        libaoList.addAll(data);
                        callback.showContent();
                        // A page of fewer than 20 entries counts as the last. Example: 20 returned
                        // leaves more to load; 7 sets loadOver and the footer shows the load-over
                        // hint.
                        if (data.size() < 20) {
                            loadOver = true;
                        }
                        if (libaoList.size() == 0) {
                            callback.showEmpty();
                        } else {
                            callback.showContent();
                        }
                        // Inactive entries are dropped here before the adapter is notified, and
                        // the empty check is repeated on the final count.
                        refreshItems();
                        if (data.size() > 0) {
                            // Status is queried for the new page only, not for the whole list.
                            queryLibaoStatus(data);
                        }
                        // Because the page advances only on success, a failed page is the one
                        // requested again.
                        page++;
                        loading = false;
                    }
                });
    }

    /**
     * 刷新Item
     */
    private void refreshItems() {
        // 清除已删除的礼包
        for (int i = 0; i < libaoList.size(); i++) {
            // Stepping i back after a removal re-checks the entry that moved into index i.
            // Example: for [inactive A, B], A is removed at 0, i goes to -1 and then 0, and B is
            // checked.
            if (!libaoList.get(i).isActive()) {
                libaoList.remove(i);
                i--;
            }
        }

        // 刷新礼包列表
        if (libaoList.size() == 0) {
            callback.showEmpty();
        } else {
            callback.showContent();
        }
        notifyDataSetChanged();
    }

    /**
     * 发送礼包网络请求后，查询礼包状态
     */
    private void queryLibaoStatus(final List<LibaoEntity> libaos) {
        StringBuilder str = new StringBuilder();
        // Joins the ids with '-' between them; ids 11, 12, 13 give 11-12-13 once the trailing '-'
        // is removed. An empty batch returns before any request.
        for (int i = 0, size = libaos.size(); i < size; i++) {
            str.append(libaos.get(i).getId());
            str.append("-");
        }
        if (str.length() == 0) return;

        str.deleteCharAt(str.length() - 1);
        String ids = str.toString();
        LibaoUtils.getLibaoStatus(mContext, ids, new LibaoUtils.PostLibaoListener() {
            @Override
            public void onSuccess(Object item) {
                // The returned statuses are passed together with the whole list to
                // LibaoUtils.updateLibaoStatus; a failed query leaves the rows unchanged.
                LibaoUtils.updateLibaoStatus((List) item, libaoList);
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 0); every other position is an entry row (type 1).
        if (position == getItemCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false));
        } else {
            return new LibaoNormalViewHolder(mLayoutInflater.inflate(R.layout.libao_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer sits at position libaoList.size(), so for entry rows the get below stays in
        // range.
        if (holder instanceof LibaoNormalViewHolder) {
            final LibaoNormalViewHolder viewHolder = (LibaoNormalViewHolder) holder;
            final LibaoEntity libao = libaoList.get(position);
            viewHolder.libaoName.setText(libao.getName());
            viewHolder.libaoGameIcon.displayGameIcon(libao.getIcon(), libao.getIconSubscript());

            if (TextUtils.isEmpty(libao.getPlatform())) {
                viewHolder.libaoGameName.setText(libao.getGame().getName());
            } else {
                viewHolder.libaoGameName.setText(libao.getGame().getName() + " - "
                        + PlatformUtils.getInstance(mContext).getPlatformName(libao.getPlatform()));
            }

            if (libao.getCode() != null) {
                Spanned spanned;
                // Any status other than ling or linged shows the taoed text and is rewritten to
                // taoed, so after binding a row with a code its status is taoed or linged, which
                // the copy click checks again.
                if (!"ling".equals(libao.getStatus()) && !"linged".equals(libao.getStatus())) {
                    spanned = Html.fromHtml(mContext.getString(R.string.taoed_code, libao.getCode()));
                    libao.setStatus("taoed");
                } else {
                    spanned = Html.fromHtml(mContext.getString(R.string.linged_code, libao.getCode()));
                    libao.setStatus("linged");
                }
                viewHolder.libaoDes.setText(spanned);

                viewHolder.libaoBtnStatus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LibaoUtils.copyCode(libao.getCode(), mContext);

                        // The copy dialog appears only when the game's package name is set and
                        // that app is installed; otherwise the code is just copied.
                        if (!TextUtils.isEmpty(libao.getPackageName()) && LibaoUtils.isAppInstalled(mContext, libao.getPackageName())) {
                            Spanned textSpan;
                            if (!"ling".equals(libao.getStatus()) && !"linged".equals(libao.getStatus())) {
                                textSpan = Html.fromHtml(mContext.getString(R.string.taoed_copy_dialog, libao.getCode()));
                            } else {
                                textSpan = Html.fromHtml(mContext.getString(R.string.linged_copy_dialog, libao.getCode()));
                            }
                            LibaoUtils.showCopyDialog(mContext, textSpan, libao);
                        }
                    }
                });
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail page's source string is the fragment's entrance with the
                    // saved-codes tab suffix appended.
                    mContext.startActivity(LibaoDetailActivity.createIntentWithEntity(mContext, libao,
                            entrance + "+(礼包中心:存号箱)"));
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DialogUtils.showAlertDialog(mContext, "删除礼包", Html.fromHtml(mContext.getString(R.string.libao_delete_dialog)),
                            "确定删除", "取消", new DialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // On success, or on an HTTP 400 reply, the entry with the same
                                    // id is marked inactive and refreshItems removes it and
                                    // updates the empty state; other HTTP codes show a failure
                                    // toast, and non-HTTP errors change nothing.
                                    LibaoUtils.deleteLibaoCode(mContext, libao.getCode(), new LibaoUtils.PostLibaoListener() {

                                        @Override
                                        public void onSuccess(Object item) {
                                            Utils.toast(mContext, "删除成功");
                                            // 遍历列表，将该礼包设置为已删除
                                            for (LibaoEntity item_libao : libaoList) {
                                                if (libao.getId().equals(item_libao.getId())) {
                                                    item_libao.setActive(false);
                                                    refreshItems();
                                                    break;
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed(Throwable throwable) {
                                            if (throwable instanceof HttpException) {
                                                if (((HttpException) throwable).code() == 400) {
                                                    Utils.toast(mContext, "删除成功code-null");
                                                    // 遍历列表，将该礼包设置为已删除
                                                    for (LibaoEntity item : libaoList) {
                                                        if (libao.getId().equals(item.getId())) {
                                                            item.setActive(false);
                                                            refreshItems();
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    Utils.toast(mContext, "删除失败，请检查网络状态");
                                                }
                                            }
                                        }
                                    });
                                }
                            }, null);
                    // Returning true consumes the long press, so the item's click listener does
                    // not also fire.
                    return true;
                }
            });

            // Every entry row gets the copy label and normal button style, whether or not it has a
            // code.
            viewHolder.libaoBtnStatus.setText("复制");
            viewHolder.libaoBtnStatus.setBackgroundResource(R.drawable.button_normal_round_style);

        } else if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
        }
    }

    private void bindFooter(FooterViewHolder holder) {
        holder.resetPadding();
        // Failure takes precedence over load-over, and load-over over the loading spinner.
        if (loadFailed) {
            holder.loading.setVisibility(View.GONE);
            holder.hint.setText(R.string.loading_failed_retry);
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping only clears the flag and redraws the footer as loading; the next
                    // request comes from the fragment's scroll listener once scrolling stops at
                    // the footer.
                    loadFailed = false;
                    notifyItemChanged(getItemCount() - 1);
                }
            });

        } else if (loadOver) {
            holder.loading.setVisibility(View.GONE);
            holder.hint.setText(R.string.ask_loadover_hint);
            holder.itemView.setClickable(false);

        } else {
            holder.loading.setVisibility(View.VISIBLE);
            holder.hint.setText(R.string.loading);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list has no footer, so the fragment's empty layout stands alone. Example: 3
        // entries give 4 rows, with the footer at position 3.
        return libaoList.size() == 0 ? 0 : libaoList.size() + 1;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public boolean isLoadOver() {
        return loadOver;
    }

    public boolean isLoading() {
        return loading;
    }
}
