/*
 * Finds the views of the video detail base layout by id, without data binding, and holds them in
 * public final fields. bind checks each id in a fixed order inside a labelled block, and the first
 * missing view breaks out of it. id then still holds that view's id, which is turned into its
 * resource name for the NullPointerException message. The root must be a RelativeLayout, or the
 * final cast throws ClassCastException.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.steam.app.R;

public final class LayoutVideoDetailBaseBinding {
    private final RelativeLayout rootView;

    public final ImageView backButton;

    public final LinearLayout topLayout;

    public final ProgressBar loadingProgress;

    public final ImageView startButton;

    public final FrameLayout surfaceContainer;

    public final RelativeLayout thumbContainer;

    public final ImageView thumbImage;

    public final TextView titleText;

    private LayoutVideoDetailBaseBinding(RelativeLayout rootView,
            ImageView backButton,
            LinearLayout topLayout,
            ProgressBar loadingProgress,
            ImageView startButton,
            FrameLayout surfaceContainer,
            RelativeLayout thumbContainer,
            ImageView thumbImage,
            TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.topLayout = topLayout;
        this.loadingProgress = loadingProgress;
        this.startButton = startButton;
        this.surfaceContainer = surfaceContainer;
        this.thumbContainer = thumbContainer;
        this.thumbImage = thumbImage;
        this.titleText = titleText;
    }

    public static LayoutVideoDetailBaseBinding bind(View rootView) {
        // Reassigned before each lookup, so after a break it names the view that was not found.
        int id;
        // Breaking out of this block skips the return and falls through to the exception below it.
        missingId: {
            id = R.id.back;
            ImageView backButton = rootView.findViewById(R.id.back);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.layout_top;
            LinearLayout topLayout = rootView.findViewById(R.id.layout_top);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loadingProgress = rootView.findViewById(R.id.loading);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.start;
            ImageView startButton = rootView.findViewById(R.id.start);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.surface_container;
            FrameLayout surfaceContainer = rootView.findViewById(R.id.surface_container);
            if (surfaceContainer == null) {
                break missingId;
            }

            id = R.id.thumb;
            RelativeLayout thumbContainer = rootView.findViewById(R.id.thumb);
            if (thumbContainer == null) {
                break missingId;
            }

            id = R.id.thumbImage;
            ImageView thumbImage = rootView.findViewById(R.id.thumbImage);
            if (thumbImage == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = rootView.findViewById(R.id.title);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded.
            return new LayoutVideoDetailBaseBinding((RelativeLayout) rootView, backButton, topLayout,
                    loadingProgress, startButton, surfaceContainer, thumbContainer, thumbImage, titleText);
        }
        // getResourceName gives the full "package:type/entry" name, which makes the error message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
