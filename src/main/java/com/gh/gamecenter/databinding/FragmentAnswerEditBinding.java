/*
 * Declares the eighteen view handles of the answer edit layout. They cover the question title and
 * description, up to three question images with a mask view and a text view tied to the third, the
 * video play, status and duration views, three divider lines, the rich editor, its placeholder and
 * a text count view. It declares no data variables, and the static bind methods attach it to a
 * view already inflated from the fragment_answer_edit layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.ExpandAndCloseTextView;
import com.gh.common.view.NestedScrollRichEditor;
import com.google.android.material.appbar.AppBarLayout;
import com.steam.app.R;

public abstract class FragmentAnswerEditBinding extends ViewDataBinding {
  public final View answerEditLine;
  public final View answerEditLine2;
  public final View answerEditLine3;
  public final TextView answerPlaceholder;
  public final AppBarLayout appBar;
  /**
   * The implementing class fills this from the view with id editorTextNumTv.
   */
  public final TextView editorTextNum;
  public final ExpandAndCloseTextView questionDes;
  /**
   * The three image handles take the views with ids question_images_1 to question_images_3.
   */
  public final SimpleDraweeView questionImage1;
  public final SimpleDraweeView questionImage2;
  public final SimpleDraweeView questionImage3;
  public final TextView questionImage3Desc;
  public final View questionImage3Mask;
  public final LinearLayout questionImagesContainer;
  public final TextView questionTitle;
  public final NestedScrollRichEditor richEditor;
  public final TextView videoDuration;
  public final ImageView videoPlay;
  public final TextView videoStatus;
  /**
   * Each argument is stored once in a final field. The implementing class passes the views in
   * exactly this order, so any reordering of parameters here must be matched there.
   */
  protected FragmentAnswerEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View answerEditLine, View answerEditLine2, View answerEditLine3, TextView answerPlaceholder,
      AppBarLayout appBar, TextView editorTextNum, ExpandAndCloseTextView questionDes,
      SimpleDraweeView questionImage1, SimpleDraweeView questionImage2,
      SimpleDraweeView questionImage3, TextView questionImage3Desc, View questionImage3Mask,
      LinearLayout questionImagesContainer, TextView questionTitle,
      NestedScrollRichEditor richEditor, TextView videoDuration, ImageView videoPlay,
      TextView videoStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerEditLine = answerEditLine;
    this.answerEditLine2 = answerEditLine2;
    this.answerEditLine3 = answerEditLine3;
    this.answerPlaceholder = answerPlaceholder;
    this.appBar = appBar;
    this.editorTextNum = editorTextNum;
    this.questionDes = questionDes;
    this.questionImage1 = questionImage1;
    this.questionImage2 = questionImage2;
    this.questionImage3 = questionImage3;
    this.questionImage3Desc = questionImage3Desc;
    this.questionImage3Mask = questionImage3Mask;
    this.questionImagesContainer = questionImagesContainer;
    this.questionTitle = questionTitle;
    this.richEditor = richEditor;
    this.videoDuration = videoDuration;
    this.videoPlay = videoPlay;
    this.videoStatus = videoStatus;
  }
  public static FragmentAnswerEditBinding bind(View view) {
    // Uses the application-wide default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentAnswerEditBinding bind(View view, Object bindingComponent) {
    // Keyed by the fragment_answer_edit layout, and the result is cast to this type.
    return (FragmentAnswerEditBinding)bind(bindingComponent, view, R.layout.fragment_answer_edit);
      }
}
