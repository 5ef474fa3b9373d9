/*
 * Shows the question tag groups in a five-column grid that the user reorders by long-press
 * dragging, and saves the new order on back press. Tag groups arrive through AskColumnViewModel's
 * LiveData, and each emission rebuilds the grid unless the user has already moved items. A long
 * press caught by OnRvLongClickListener starts the drag in itemTouchHelper. Its callback swaps
 * entries in tagGroups, pushes the list to the view model and clears orderUnchanged. Reset asks
 * for confirmation, shows a waiting dialog and asks the view model to reset; the next emission
 * redraws the grid and closes the dialog.
 */
package com.gh.gamecenter.qa.column.order;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.fragment.WaitingDialogFragment;
import com.gh.common.util.DialogUtils;
import com.gh.common.view.GridDivider;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.qa.column.AskColumnViewModel;
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity;
import com.fenrovio.assistant.HaloApp;
import com.steam.app.R;

import java.util.Collections;
import java.util.List;

public class AskTabOrderFragment extends NormalFragment {

    @BindView(R.id.asktab_order_hint)
    TextView mAsktabOrderHint;
    @BindView(R.id.asktab_order_rv)
    RecyclerView mAsktabOrderRv;
    @BindView(R.id.asktab_order_reset)
    TextView mAsktabOrderReset;

    /**
     * The same list object the adapter displays and the drag callback swaps in place; each
     * accepted emission replaces it.
     */
    private List<AskTagGroupsEntity> tagGroups;
    private AskTabOrderAdapter adapter;
    private AskColumnViewModel viewModel;
    /**
     * Stays true until the first drag move. While it is true, incoming data replaces the list;
     * only when it is false does back press save the order.
     */
    private boolean orderUnchanged = true;
    /**
     * Created only by resetOrder and dismissed by whichever emission comes next, whether that
     * emission carries data or null.
     */
    private WaitingDialogFragment waitingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asktab_order;
    }


    /**
     * The generated binding calls this from the reset button through a debouncing listener.
     */
    @Override
    @OnClick(R.id.asktab_order_reset)
    public void onClick(View v) {
        // Only the confirm button runs resetOrder; the cancel action is null, so cancelling leaves
        // the current order untouched.
        DialogUtils.showAlertDialog(getContext(), "提示", "确定要恢复为默认排序吗？", "确定", "取消 ", () -> resetOrder(), null);
    }

    private void resetOrder() {
        waitingDialog = WaitingDialogFragment.newInstance(getString(R.string.ask_tags_reseting));
        waitingDialog.show(getChildFragmentManager(), null);
        // This must be set before the reset request, so the emission that answers it passes the
        // check in handleTagGroups and replaces the reordered list.
        orderUnchanged = true;
        viewModel.resetTagGroupsOrder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.ask_tab_order_title));
        // The view model is scoped to this fragment and built with the application object from
        // HaloApp.
        viewModel = ViewModelProviders.of(this, new AskColumnViewModel.Factory(HaloApp.getInstance().getApp())).get(AskColumnViewModel.class);
        viewModel.getTagGroupsLiveData().observe(this, new Observer<List<AskTagGroupsEntity>>() {
            @Override
            public void onChanged(List<AskTagGroupsEntity> entities) {
                handleTagGroups(entities);
            }

            private void handleTagGroups(List<AskTagGroupsEntity> entities) {
                if (entities != null) {
                    // The list is adopted on the first data or while nothing has been moved. After
                    // a drag, later emissions are ignored, so the user's unsaved order is not
                    // overwritten.
                    if (tagGroups == null || orderUnchanged) {
                        tagGroups = entities;
                        setupRecyclerView();
                    }
                } else {
                    // A null list clears the view model's data and closes the screen;
                    // getActivity() is null once the fragment is detached, hence the check.
                    viewModel.updateTagGroups(null);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                // Runs for every emission, so a pending reset dialog closes even on null. Allowing
                // state loss keeps the dismiss from failing after the host state has been saved.
                if (waitingDialog != null) {
                    waitingDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public boolean handleBackPressed() {
        //返回时如果排序发生了改变，则保存新的排序
        if (!orderUnchanged) {
            viewModel.saveTagGroupsOrder(tagGroups);
        }
        // The save above happens before the normal back handling, so the order is stored even when
        // super closes the screen.
        return super.handleBackPressed();
    }

    /**
     * Runs on every accepted emission: the layout manager and adapter are replaced each time, so
     * the grid always shows the current tagGroups.
     */
    private void setupRecyclerView() {
        itemTouchHelper.attachToRecyclerView(mAsktabOrderRv);
        mAsktabOrderRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new AskTabOrderAdapter(getContext(), tagGroups);
        mAsktabOrderRv.setAdapter(adapter);
        // The touch helper is a decoration too, so only a divider shows that this ran before.
        for (int i = 0; i < mAsktabOrderRv.getItemDecorationCount(); i++) {
            if (mAsktabOrderRv.getItemDecorationAt(i) instanceof GridDivider) {
                return;
            }
        }
        // Reached only on the first call. Repeating it would stack a second divider and a second
        // long-press listener on the grid.
        mAsktabOrderRv.addItemDecoration(new GridDivider(getContext(), 1, 5, ContextCompat.getColor(getContext(), R.color.text_eeeeee)));
        mAsktabOrderRv.addOnItemTouchListener(new OnRvLongClickListener(mAsktabOrderRv) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                itemTouchHelper.startDrag(vh);
            }
        });
    }

    /**
     * A field initializer, so the helper exists before setupRecyclerView attaches it. Its
     * callbacks use tagGroups, adapter and viewModel, which are set by then because a drag can
     * only begin on the grid that method built.
     */
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            //如果GridLayoutManager 按照如下处理，就是上下左右都可以拖动了。
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            // Swipe flags are 0, so swiping never triggers, and onSwiped is left empty.
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long-press dragging is off here; drags begin only through startDrag from
            // OnRvLongClickListener.
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPos = viewHolder.getAdapterPosition();
            //当被拖动的视图要移动的目标视图时
            int toPos = target.getAdapterPosition();
            // Adjacent swaps shift the items in between. Moving 1 to 3 swaps (1,2) and then (2,3),
            // so [A,B,C,D] becomes [A,C,D,B]; moving 3 to 1 gives [A,D,B,C].
            if (fromPos < toPos) {
                //分别把中间所有的item的位置重新交换
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(tagGroups, i, i + 1);
                }
            } else {
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(tagGroups, i, i - 1);
                }
            }
            // The adapter is notified of the same move after the list is changed, then the list is
            // marked as changed and the view model is given the new order.
            adapter.notifyItemMoved(fromPos, toPos);
            orderUnchanged = false;
            viewModel.updateTagGroups(tagGroups);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Vibrates for 70 ms once, when a drag begins; other state changes pass straight to
            // the default handling.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                //震动提示
                Vibrator vib = (Vibrator) getContext().getSystemService(Service.VIBRATOR_SERVICE);
                if (vib != null) {
                    vib.vibrate(70);
                }
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Rebinding after the drop refreshes the alternating backgrounds, which
            // notifyItemMoved leaves in their old places; it is skipped while the list is still
            // scrolling.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                adapter.notifyDataSetChanged();
            }
        }
    });

    /**
     * Feeds every touch on the grid to a gesture detector without consuming it, so scrolling works
     * as usual and only a long press is reported, together with the holder under the finger.
     */
    abstract class OnRvLongClickListener implements RecyclerView.OnItemTouchListener {
        private GestureDetectorCompat gestureDetector;
        private RecyclerView recyclerView;

        public OnRvLongClickListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
            // Returning false never claims the gesture, so the RecyclerView and the
            // ItemTouchHelper keep receiving events.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        public abstract void onLongClick(RecyclerView.ViewHolder viewHolder);

        private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public void onLongPress(MotionEvent e) {
                // Null when the press lands on empty space, and then no drag starts.
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                    onLongClick(viewHolder);
                }
            }
        }
    }
}
