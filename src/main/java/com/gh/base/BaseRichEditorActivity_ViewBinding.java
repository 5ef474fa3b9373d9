/*
 * Connects the rich-editor buttons of BaseRichEditorActivity to its onRichClick handler, and later
 * disconnects them. The constructor finds eighteen required views under source. It gives each one
 * a ButterKnife debouncing click listener that forwards the clicked view to target.onRichClick. It
 * also keeps each view in a field so that unbind can detach that listener later. unbind may run
 * only once, after construction; a second call throws instead of clearing twice.
 */
package com.gh.base;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class BaseRichEditorActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. A null value marks the binding as already cleared, and unbind checks this
   * at its start.
   */
  private BaseRichEditorActivity target;

  /**
   * Each view field exists only so that unbind can reach the same view again to remove its
   * listener. None of them are read anywhere else.
   */
  private View editorImageView;

  private View editorFontView;

  private View editorLinkView;

  private View editorParagraphView;

  private View editorFontBoldView;

  private View editorFontItalicView;

  private View editorFontStrikethroughView;

  private View editorParagraphH1View;

  private View editorParagraphH2View;

  private View editorParagraphH3View;

  private View editorParagraphH4View;

  private View editorFontContainerView;

  private View editorParagraphContainerView;

  private View editorParagraphQuoteView;

  private View editorLinkAnswerView;

  private View editorLinkArticleView;

  private View editorLinkGameView;

  private View editorLinkVideoView;

  /**
   * source is the root that every id is looked up under. findRequiredView throws when an id is
   * missing, and the quoted method name goes into that error message. A layout that lacks any one
   * of these eighteen ids therefore fails here, during binding, rather than at click time.
   */
  public BaseRichEditorActivity_ViewBinding(final BaseRichEditorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.editor_image, "method 'onRichClick'");
    editorImageView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable has
    // run. A fast double tap therefore reaches onRichClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, not the field. p0 is the
        // clicked view, and it is the only value that tells onRichClick which of the eighteen
        // buttons fired.
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_font, "method 'onRichClick'");
    editorFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_link, "method 'onRichClick'");
    editorLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph, "method 'onRichClick'");
    editorParagraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_font_bold, "method 'onRichClick'");
    editorFontBoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_font_italic, "method 'onRichClick'");
    editorFontItalicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_font_strikethrough, "method 'onRichClick'");
    editorFontStrikethroughView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_h1, "method 'onRichClick'");
    editorParagraphH1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_h2, "method 'onRichClick'");
    editorParagraphH2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_h3, "method 'onRichClick'");
    editorParagraphH3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_h4, "method 'onRichClick'");
    editorParagraphH4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    // The font and paragraph container views also route their own clicks into the same
    // onRichClick, not only the buttons inside them.
    view = Utils.findRequiredView(source, R.id.editor_font_container, "method 'onRichClick'");
    editorFontContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_container, "method 'onRichClick'");
    editorParagraphContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_quote, "method 'onRichClick'");
    editorParagraphQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    // The four link-type buttons are bound the same way, so they reach onRichClick through the
    // same single entry point as the top-level link button.
    view = Utils.findRequiredView(source, R.id.editor_link_answer, "method 'onRichClick'");
    editorLinkAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_link_article, "method 'onRichClick'");
    editorLinkArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_link_game, "method 'onRichClick'");
    editorLinkGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_link_video, "method 'onRichClick'");
    editorLinkVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRichClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // This guard is what makes a second unbind an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field alone would not release the activity. Each listener still holds the
    // captured target, which is why the listeners are removed below.
    target = null;

    // Removing the listener drops the only reference the view holds to the activity through this
    // binding. Nulling the field then lets the view itself go. Every pair of lines below repeats
    // this for one view, in the same order as in the constructor.
    editorImageView.setOnClickListener(null);
    editorImageView = null;
    editorFontView.setOnClickListener(null);
    editorFontView = null;
    editorLinkView.setOnClickListener(null);
    editorLinkView = null;
    editorParagraphView.setOnClickListener(null);
    editorParagraphView = null;
    editorFontBoldView.setOnClickListener(null);
    editorFontBoldView = null;
    editorFontItalicView.setOnClickListener(null);
    editorFontItalicView = null;
    editorFontStrikethroughView.setOnClickListener(null);
    editorFontStrikethroughView = null;
    editorParagraphH1View.setOnClickListener(null);
    editorParagraphH1View = null;
    editorParagraphH2View.setOnClickListener(null);
    editorParagraphH2View = null;
    editorParagraphH3View.setOnClickListener(null);
    editorParagraphH3View = null;
    editorParagraphH4View.setOnClickListener(null);
    editorParagraphH4View = null;
    editorFontContainerView.setOnClickListener(null);
    editorFontContainerView = null;
    editorParagraphContainerView.setOnClickListener(null);
    editorParagraphContainerView = null;
    editorParagraphQuoteView.setOnClickListener(null);
    editorParagraphQuoteView = null;
    editorLinkAnswerView.setOnClickListener(null);
    editorLinkAnswerView = null;
    editorLinkArticleView.setOnClickListener(null);
    editorLinkArticleView = null;
    editorLinkGameView.setOnClickListener(null);
    editorLinkGameView = null;
    editorLinkVideoView.setOnClickListener(null);
    editorLinkVideoView = null;
  }
}
