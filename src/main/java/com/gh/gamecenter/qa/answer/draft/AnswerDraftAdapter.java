/*
 * Shows the signed-in user's answer drafts as a list with a trailing load-more footer. From a row
 * the user can open the draft's question, delete the draft after confirming, or reopen it for
 * editing. Rows are bound from the adapter's dataList, and the footer mirrors the ListViewModel's
 * loading state. A successful delete asks that same view model to refresh, which brings new data
 * back through setData. Editing first goes through the storage permission request, then either
 * hands control back to a hosting AnswerDraftActivity or starts the answer editor.
 */
package com.gh.gamecenter.qa.answer.draft;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.OnListClickListener;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.PermissionHelper;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListViewModel;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.databinding.AnswerDraftItemBinding;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.answer.edit.AnswerEditActivity;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.qa.entity.Questions;
import com.gh.gamecenter.qa.myqa.AnswerDraftViewHolder;
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

class AnswerDraftAdapter extends ListAdapter<AnswerEntity> {
    private OnListClickListener clickListener;
    /**
     * Owns paging: the footer reads its state and a successful delete triggers its refresh.
     */
    private ListViewModel viewModel;
    /**
     * Entrance tag forwarded unchanged to the question detail screen.
     */
    private String entrance;


    AnswerDraftAdapter(Context context, String entrance, OnListClickListener clickListener, ListViewModel viewModel) {
        super(context);
        this.clickListener = clickListener;
        this.viewModel = viewModel;
        this.entrance = entrance;

    }

    @Override
    protected boolean isSameItem(AnswerEntity oldItem, AnswerEntity newItem) {
        // Items match only by a non-empty id, so two drafts without ids never count as the same
        // item.
        return !TextUtils.isEmpty(oldItem.getId()) && oldItem.getId().equals(newItem.getId());
    }

    @Override
    protected boolean isSameContent(AnswerEntity oldItem, AnswerEntity newItem) {
        // Reference equality: an entity rebuilt from a fresh response always counts as changed
        // content, even when its fields are identical.
        return oldItem == newItem;
    }

    @Override
    protected void setData(List<AnswerEntity> data) {
        // When the new list has the same size as the current one, it is copied and every row is
        // rebound with notifyDataSetChanged instead of going through the base class. A different
        // size, or a null on either side, falls back to super.setData. For example, a refresh
        // returning 5 drafts while 5 are shown takes the first branch, while 6 over 5 takes the
        // second.
        if (data != null && dataList != null && data.size() == dataList.size()) {
            dataList = new ArrayList<>(data);
            notifyDataSetChanged();
        } else {
            super.setData(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the last position holds the footer (101), all others are draft items (100)
        if (position == getItemCount() - 1) {
            return 101;
        } else {
            return 100;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                View view = mLayoutInflater.inflate(R.layout.answer_draft_item, parent, false);
                return new AnswerDraftViewHolder(AnswerDraftItemBinding.bind(view));
            case 101:
                View footerView = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
                return new FooterViewHolder(footerView, clickListener);
        }

        // getItemViewType only yields 100 or 101, so this return is not reached for this adapter's
        // own types.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 100:
                AnswerDraftViewHolder viewHolder = (AnswerDraftViewHolder) holder;
                AnswerEntity entity = dataList.get(position);
                AnswerDraftItemBinding binding = viewHolder.getBinding();
                SimpleDraweeView imageIv = binding.draftImage;
                binding.setAnswer(entity);

                // Shows the first image whose path does not contain ".gif". If every image is a
                // gif, the check on the last index hides the view, and an empty list hides it too.
                // Visibility is set on every path because holders are recycled. For example,
                // [a.gif, b.jpg] loads b.jpg, while [a.gif] hides the image.
                List<String> imageFiles = entity.getImages();
                if (imageFiles.size() > 0) {
                    for (int index = 0; index < imageFiles.size(); index++) {
                        if (!imageFiles.get(index).contains(".gif")) {
                            imageIv.setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(imageIv, imageFiles.get(index));
                            break;
                        }

                        if ((index == imageFiles.size() - 1)) {
                            imageIv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    imageIv.setVisibility(View.GONE);
                }

                // Listeners are reassigned on every bind so a recycled holder acts on the entity
                // it now shows, not a former one.
                binding.draftQuestionTitle.setOnClickListener(v -> openQuestionDetail(entity, v));
                binding.draftDeleteBtn.setOnClickListener(v -> confirmDelete(entity, v));
                viewHolder.itemView.setOnClickListener(v -> onEditClick(entity, v));
                break;

            case 101:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.resetPadding();
                // The footer reflects the isLoading, isFailed and isOver flags held by the base
                // adapter, plus the view model.
                footerViewHolder.updateFooterState(viewModel, isLoading, isFailed, isOver);
                break;
        }

    }

    private void openQuestionDetail(AnswerEntity entity, View v) {
        Questions questions = entity.getQuestions();
        // Requires the draft to carry its question; the literal is passed to createIntent as the
        // tag after entrance.
        mContext.startActivity(QuestionsDetailActivity.createIntent(mContext, questions.getId(), entrance, "我的问答-我的草稿"));
    }

    private void confirmDelete(AnswerEntity entity, View view) {
        // Deletion runs only from the dialog's confirm callback; the cancel action is null and
        // does nothing here.
        DialogUtils.showAlertDialog(mContext, "警告", "确定要删除回答草稿吗？删除之后不可恢复", "确定", "取消", () -> deleteDraft(entity), null);
    }

    private void deleteDraft(AnswerEntity entity) {
       requestDeleteDraft(entity);
    }

    private void onEditClick(AnswerEntity entity, View view) {
        // The edit flow runs from PermissionHelper's storage permission callback.
        PermissionHelper.requestStoragePermission(mContext, () -> openEditOrFinish(entity));
    }

    private void openEditOrFinish(AnswerEntity entity) {
        // When hosted by AnswerDraftActivity, no editor is opened here; the activity is finished
        // with RESULT_OK so control returns to its caller.
        if (mContext instanceof AnswerDraftActivity) {
            ((AnswerDraftActivity) mContext).setResult(Activity.RESULT_OK);
            ((AnswerDraftActivity) mContext).finish();
        } else {
            // An empty answerId marks a draft of a new answer. Otherwise the draft edits an
            // existing answer, and the edit intent carries that answer's id.
            if (entity.getAnswerId().isEmpty()) {    // 新的答案草稿
                mContext.startActivity(AnswerEditActivity.Companion.createDraftIntent(mContext, entity.getQuestions(), entity.getId(), true, entity.getCommunityName()));
            } else {    // 已有的问答草稿(编辑问答)
                mContext.startActivity(AnswerEditActivity.Companion.createEditIntent(mContext, entity.getAnswerId(), entity.getQuestions(), "", entity.getCommunityName(), true, true));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives zero rows and no footer. Otherwise one footer follows the
        // drafts: for example, 3 drafts give 4 rows, and position 3 is the footer.
        return dataList == null || dataList.isEmpty() ? 0 : dataList.size() + 1;
    }

    /**
     * Sends the delete on the io scheduler and handles the result on the main thread. Success
     * reloads the list with a REFRESH rather than removing the row locally, and failure shows a
     * network error toast.
     */
    private void requestDeleteDraft(AnswerEntity entity) {
        RetrofitManager.getInstance(mContext).getApi().deleteAnswerDrafts(
                UserManager.getInstance().getUserId(), entity.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        onDeleteSuccess(response);
                    }

                    public void onDeleteSuccess(ResponseBody draft) {
                        viewModel.load(LoadType.REFRESH);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        Utils.toast(mContext, R.string.loading_network_error);
                    }
                });
    }
}
