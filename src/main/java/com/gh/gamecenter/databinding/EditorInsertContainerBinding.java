/*
 * Ties an inflated editor toolbar layout to typed fields, without data binding. bind takes the
 * root view and looks up each required child by resource ID. Only when every lookup succeeds does
 * it pass them all to the private constructor. Lookups run in a fixed order, and the ID being
 * sought is stored in a local before each one, so the first absent child decides the error
 * message. The root must be a LinearLayout and is held twice, as rootView and as insertRoot; once
 * built, the binding keeps only final references and never searches the view tree again.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvifen.view.CheckableImageView;
import com.steam.app.R;

/**
 * Holds final references to the toolbar's views, all resolved once in bind. Instances come only
 * from bind, because the constructor is private.
 */
public final class EditorInsertContainerBinding {
    /**
     * The view passed to bind, cast to LinearLayout; it is the same object as insertRoot.
     */
    private final LinearLayout rootView;

    /**
     * Like every public field except insertRoot, this is found with findViewById under the root.
     * It is never null, because bind throws rather than construct a binding with a missing view.
     */
    public final TextView draftBtn;

    /**
     * Resolved right after draftBtn. The order of the lookups in bind, not the order of these
     * fields, decides which missing view is reported first.
     */
    public final CheckableImageView editorFont;

    public final CheckableImageView editorFontBold;

    public final LinearLayout editorFontContainer;

    public final CheckableImageView editorFontItalic;

    public final CheckableImageView editorFontStrikethrough;

    public final ImageView editorImage;

    public final LinearLayout editorInsertContainer;

    public final RelativeLayout editorInsertDetail;

    /**
     * Not looked up by ID: it is the root view itself, so it always refers to the same object as
     * rootView.
     */
    public final LinearLayout insertRoot;

    public final CheckableImageView editorLink;

    public final TextView editorLinkAnswer;

    public final TextView editorLinkArticle;

    public final LinearLayout editorLinkContainer;

    public final TextView editorLinkGame;

    public final TextView editorLinkVideo;

    public final CheckableImageView editorParagraph;

    public final LinearLayout editorParagraphContainer;

    public final CheckableImageView editorParagraphH1;

    public final CheckableImageView editorParagraphH2;

    public final CheckableImageView editorParagraphH3;

    public final CheckableImageView editorParagraphH4;

    public final CheckableImageView editorParagraphQuote;

    /**
     * Only bind calls this, and it passes the root twice, once for rootView and once for
     * insertRoot. Every argument is stored unchanged with no null check, since bind has already
     * checked each looked-up view.
     */
    private EditorInsertContainerBinding(LinearLayout rootView, TextView draftBtn,
            CheckableImageView editorFont, CheckableImageView editorFontBold,
            LinearLayout editorFontContainer, CheckableImageView editorFontItalic,
            CheckableImageView editorFontStrikethrough, ImageView editorImage,
            LinearLayout editorInsertContainer, RelativeLayout editorInsertDetail,
            LinearLayout insertRoot, CheckableImageView editorLink,
            TextView editorLinkAnswer, TextView editorLinkArticle,
            LinearLayout editorLinkContainer, TextView editorLinkGame,
            TextView editorLinkVideo, CheckableImageView editorParagraph,
            LinearLayout editorParagraphContainer, CheckableImageView editorParagraphH1,
            CheckableImageView editorParagraphH2, CheckableImageView editorParagraphH3,
            CheckableImageView editorParagraphH4, CheckableImageView editorParagraphQuote) {
        this.rootView = rootView;
        this.draftBtn = draftBtn;
        this.editorFont = editorFont;
        this.editorFontBold = editorFontBold;
        this.editorFontContainer = editorFontContainer;
        this.editorFontItalic = editorFontItalic;
        this.editorFontStrikethrough = editorFontStrikethrough;
        this.editorImage = editorImage;
        this.editorInsertContainer = editorInsertContainer;
        this.editorInsertDetail = editorInsertDetail;
        this.insertRoot = insertRoot;
        this.editorLink = editorLink;
        this.editorLinkAnswer = editorLinkAnswer;
        this.editorLinkArticle = editorLinkArticle;
        this.editorLinkContainer = editorLinkContainer;
        this.editorLinkGame = editorLinkGame;
        this.editorLinkVideo = editorLinkVideo;
        this.editorParagraph = editorParagraph;
        this.editorParagraphContainer = editorParagraphContainer;
        this.editorParagraphH1 = editorParagraphH1;
        this.editorParagraphH2 = editorParagraphH2;
        this.editorParagraphH3 = editorParagraphH3;
        this.editorParagraphH4 = editorParagraphH4;
        this.editorParagraphQuote = editorParagraphQuote;
    }

    /**
     * Resolves the 22 required children of view by ID, one after another, and returns a binding
     * only if every one is found; otherwise it throws NullPointerException naming the first
     * missing ID. Each call does fresh lookups, so two calls on the same view give two bindings
     * over the same view objects.
     */
    public static EditorInsertContainerBinding bind(View view) {
        int id;
        // Nothing breaks to this label. A failed null check simply falls out of the nested ifs to
        // the throw after the block, and the successful path leaves through the return.
        missingId:
        {
            // id is set before each lookup, so it still holds the failing ID when that lookup
            // returns null. For example, if draft_btn is found but editor_font is not, id was last
            // set to R.id.editor_font and the message names that resource.
            id = R.id.draft_btn;
            // findViewById is generic, so the declared local type becomes a cast. A view of
            // another type under this ID throws ClassCastException at this assignment, instead of
            // being treated as missing.
            TextView draftBtn = view.findViewById(R.id.draft_btn);
            if (draftBtn != null) {
                id = R.id.editor_font;
                CheckableImageView editorFont = view.findViewById(R.id.editor_font);
                if (editorFont != null) {
                    id = R.id.editor_font_bold;
                    CheckableImageView editorFontBold = view.findViewById(R.id.editor_font_bold);
                    if (editorFontBold != null) {
                        id = R.id.editor_font_container;
                        LinearLayout editorFontContainer = view.findViewById(R.id.editor_font_container);
                        if (editorFontContainer != null) {
                            id = R.id.editor_font_italic;
                            CheckableImageView editorFontItalic = view.findViewById(R.id.editor_font_italic);
                            if (editorFontItalic != null) {
                                id = R.id.editor_font_strikethrough;
                                CheckableImageView editorFontStrikethrough = view.findViewById(R.id.editor_font_strikethrough);
                                if (editorFontStrikethrough != null) {
                                    id = R.id.editor_image;
                                    ImageView editorImage = view.findViewById(R.id.editor_image);
                                    if (editorImage != null) {
                                        id = R.id.editor_insert_container;
                                        LinearLayout editorInsertContainer = view.findViewById(R.id.editor_insert_container);
                                        if (editorInsertContainer != null) {
                                            id = R.id.editor_insert_detail;
                                            RelativeLayout editorInsertDetail = view.findViewById(R.id.editor_insert_detail);
                                            if (editorInsertDetail != null) {
                                                // This cast runs only after the first nine children
                                                // are found. A root that is not a LinearLayout
                                                // throws ClassCastException here rather than the
                                                // NullPointerException below, and id is not updated
                                                // for it.
                                                LinearLayout insertRoot = (LinearLayout) view;
                                                id = R.id.editor_link;
                                                CheckableImageView editorLink = view.findViewById(R.id.editor_link);
                                                if (editorLink != null) {
                                                    id = R.id.editor_link_answer;
                                                    TextView editorLinkAnswer = view.findViewById(R.id.editor_link_answer);
                                                    if (editorLinkAnswer != null) {
                                                        id = R.id.editor_link_article;
                                                        TextView editorLinkArticle = view.findViewById(R.id.editor_link_article);
                                                        if (editorLinkArticle != null) {
                                                            id = R.id.editor_link_container;
                                                            LinearLayout editorLinkContainer = view.findViewById(R.id.editor_link_container);
                                                            if (editorLinkContainer != null) {
                                                                id = R.id.editor_link_game;
                                                                TextView editorLinkGame = view.findViewById(R.id.editor_link_game);
                                                                if (editorLinkGame != null) {
                                                                    id = R.id.editor_link_video;
                                                                    TextView editorLinkVideo = view.findViewById(R.id.editor_link_video);
                                                                    if (editorLinkVideo != null) {
                                                                        id = R.id.editor_paragraph;
                                                                        CheckableImageView editorParagraph = view.findViewById(R.id.editor_paragraph);
                                                                        if (editorParagraph != null) {
                                                                            id = R.id.editor_paragraph_container;
                                                                            LinearLayout editorParagraphContainer = view.findViewById(R.id.editor_paragraph_container);
                                                                            if (editorParagraphContainer != null) {
                                                                                id = R.id.editor_paragraph_h1;
                                                                                CheckableImageView editorParagraphH1 = view.findViewById(R.id.editor_paragraph_h1);
                                                                                if (editorParagraphH1 != null) {
                                                                                    id = R.id.editor_paragraph_h2;
                                                                                    CheckableImageView editorParagraphH2 = view.findViewById(R.id.editor_paragraph_h2);
                                                                                    if (editorParagraphH2 != null) {
                                                                                        id = R.id.editor_paragraph_h3;
                                                                                        CheckableImageView editorParagraphH3 = view.findViewById(R.id.editor_paragraph_h3);
                                                                                        if (editorParagraphH3 != null) {
                                                                                            id = R.id.editor_paragraph_h4;
                                                                                            CheckableImageView editorParagraphH4 = view.findViewById(R.id.editor_paragraph_h4);
                                                                                            if (editorParagraphH4 != null) {
                                                                                                id = R.id.editor_paragraph_quote;
                                                                                                CheckableImageView editorParagraphQuote = view.findViewById(R.id.editor_paragraph_quote);
                                                                                                if (editorParagraphQuote != null) {
                                                                                                    // Reached only when all 22 lookups succeeded;
                                                                                                    // insertRoot fills both the rootView and insertRoot
                                                                                                    // parameters.
                                                                                                    return new EditorInsertContainerBinding(insertRoot, draftBtn,
                                                                                                            editorFont, editorFontBold, editorFontContainer, editorFontItalic,
                                                                                                            editorFontStrikethrough, editorImage, editorInsertContainer,
                                                                                                            editorInsertDetail, insertRoot, editorLink, editorLinkAnswer,
                                                                                                            editorLinkArticle, editorLinkContainer, editorLinkGame,
                                                                                                            editorLinkVideo, editorParagraph, editorParagraphContainer,
                                                                                                            editorParagraphH1, editorParagraphH2, editorParagraphH3,
                                                                                                            editorParagraphH4, editorParagraphQuote);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup, since success returns above. getResourceName turns
        // the last recorded ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
