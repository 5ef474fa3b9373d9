/*
 * Fills one home slide list item from a slide entity and drives an included game-attachment
 * binding inside it. setSlide stores the slide, sets dirty bit 0x2 and schedules a rebind.
 * executeBindings later reads that bit, or the invalidate-all bit 0x4, to recompute the title,
 * text, video icon and game attachment. It then always lets the included binding run its own
 * pending work. Changes reported by the included binding set bit 0x1, which reaches only that
 * included binding's own pass; all dirty bits are read and cleared under the binding's lock.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class HomeSlideListItemBindingImpl extends HomeSlideListItemBinding  {

    /**
     * Declares one included layout, game_attach_item, placed under the root (slot 0) at slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps views that have ids but no expressions to slots 5 to 7 in the array mapBindings
     * returns.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(0, new String[] {"game_attach_item"}, new int[] {4}, new int[] {R.layout.game_attach_item});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.slide_background, 5);
        viewsWithIds.put(R.id.bottom_gradient, 6);
        viewsWithIds.put(R.id.unknown_background, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.ImageView iconView;

    public HomeSlideListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Finds all eight slots (0 to 7) in the inflated tree, including the game_attach_item
        // binding, before the private constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private HomeSlideListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; local field 0 is the included game item,
        // which onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.gh.gamecenter.databinding.GameAttachItemBinding) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.textView.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.gameAttachItem);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first bind pass sets every bound view.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so any pending bits collapse into the single bit 0x4,
                // which executeBindings treats like a slide change through mask 0x6.
                mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own dirty state, so it must be invalidated separately.
        gameAttachItem.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included game item also counts, because executeBindings ends by
        // flushing it.
        if (gameAttachItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setSlide(com.gh.gamecenter.entity.HomeSlide Slide) {
        this.slide = Slide;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports the change under the same id that setVariable routes to setSlide.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the included game item, is observed; any other id reports no
                // change.
                return onChangeGameAttachItem((com.gh.gamecenter.databinding.GameAttachItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGameAttachItem(GameAttachItemBinding GameAttachItem, int fieldId) {
        // Only fieldId 0 marks bit 0x1, and that bit lies outside mask 0x6, so it refreshes no
        // view of this layout, only the included binding's pass at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter running meanwhile marks
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.HomeSlide slide = this.slide;
        java.lang.String slideTitle = null;
        boolean textViewVisible = false;
        com.gh.gamecenter.entity.GameEntity slideLinkGame;
        java.lang.String slideText;
        boolean gameAttachItemGameNull;
        boolean slideLinkTypeIsVideo;
        boolean slideTitleNotEmpty;
        int gameAttachItemVisibility;
        boolean slideTextNotEmpty;

        // Mask 0x6 covers a slide change (0x2) and invalidate-all (0x4); with neither set, every
        // view update below is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                java.lang.String slideLinkType;
                // A null slide is treated like one with no title, text, link type or game, so the
                // title, text, icon and game item all end up hidden.
                if (slide != null) {
                    // read slide.title
                    slideTitle = slide.getTitle();
                    // read slide.linkType
                    slideLinkType = slide.getLinkType();
                    // read slide.linkGame
                    slideLinkGame = slide.getLinkGame();
                    // read slide.text
                    slideText = slide.getText();
                } else {
                    slideText = null;
                    slideLinkType = null;
                    slideLinkGame = null;
                }

                // read TextUtils.isEmpty(slide.title)
                boolean slideTitleIsEmpty = android.text.TextUtils.isEmpty(slideTitle);
                // read slide.linkGame == null
                gameAttachItemGameNull = (slideLinkGame) == (null);
                // read TextUtils.isEmpty(slide.text)
                boolean slideTextIsEmpty = android.text.TextUtils.isEmpty(slideText);
            if((dirtyFlags & 0x6L) != 0) {
                if(gameAttachItemGameNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Compares against "video" only when a type exists; linkType "video" shows the
                // icon, while null or any other value hides it.
                slideLinkTypeIsVideo = slideLinkType != null ? slideLinkType.equals("video") : false;
                slideTitleNotEmpty = !slideTitleIsEmpty;
                // A slide without a linked game removes the game item from the layout (GONE)
                // rather than keeping its space.
                gameAttachItemVisibility = ((gameAttachItemGameNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                slideTextNotEmpty = !slideTextIsEmpty;
            if((dirtyFlags & 0x6L) != 0) {
                if(slideTextNotEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        } else {
            // Placeholders only; with mask 0x6 clear, none of these values reaches a view.
            slideText = null;
            slideLinkGame = null;
            slideLinkTypeIsVideo = false;
            slideTitleNotEmpty = false;
            gameAttachItemVisibility = 0;
            slideTextNotEmpty = false;
            gameAttachItemGameNull = false;
        }
        // the text is shown only when it is not empty and no game is linked
        if ((dirtyFlags & 0x6L) != 0 && slideTextNotEmpty) {
            // Example: text "New season" with linkGame null gives true and the text shows; the
            // same text with a game linked gives false, so the game item shows instead. Empty text
            // keeps the default false.
            textViewVisible = gameAttachItemGameNull;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            com.gh.common.databind.BindingAdapters.visibleGone(this.textView, textViewVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, slideText);
            // Receives null when no game is linked; the item is also set to GONE on the next line.
            this.gameAttachItem.setGame(slideLinkGame);
            this.gameAttachItem.getRoot().setVisibility(gameAttachItemVisibility);
            com.gh.common.databind.BindingAdapters.visibleGone(this.iconView, slideLinkTypeIsVideo);
            com.gh.common.databind.BindingAdapters.visibleGone(this.titleView, slideTitleNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, slideTitle);
        }
        // Runs after this layout's views are set, so the included item binds the game just handed
        // to it in the same pass.
        executeBindingsOn(gameAttachItem);
    }
    // dirty flag: 0x1 included game item changed, 0x2 slide changed, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        switch (variableId) {
            // Id 12 is the slide; a value that is not a HomeSlide makes the cast throw
            // ClassCastException.
            case 12:
                setSlide((com.gh.gamecenter.entity.HomeSlide) variable);
                return true;
        }
        // False tells the caller this layout has no variable with that id.
        return false;
    }
}
