/*
 * Pages are made through newInstance, which puts the asset path, texts and caption state in the
 * arguments; onCreateView reads them back, fills the texts, sets the panel and asks the cache for
 * the photo. setCaptionsVisible writes the state into the same arguments, so a view built later,
 * or after recreation, starts in the last state.
 */
package com.mivorio.dev623607.app758321;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the content screen: the photo, with its title and caption in a sliding panel. A
 * long-press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captions_shown";

    /**
     * Not kept in the arguments, so a fragment recreated by the framework starts with null here
     * and falls back to the singleton.
     */
    private ImageCache imageCache;
    /**
     * Held only while the view exists and null otherwise, which setCaptionsVisible checks.
     */
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsShown, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        // No animation on creation, so a page built while captions are hidden never shows them.
        captionPanel.setExpanded(args.getBoolean(CAPTIONS_SHOWN), false);

        // As on the index screen: the asset path is both the cache key and the view tag.
        String assetPath = args.getString(ASSET_PATH);
        PhotoView photo = (PhotoView) view.findViewById(R.id.photo);
        // The tag is in place before load, so it is already set when the target receives a
        // delivered image.
        photo.setTag(assetPath);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(inflater.getContext());
        }
        BitmapDrawable drawable = imageCache.load(assetPath, new PhotoViewTarget(photo, assetPath));
        // On a hit the image is set at once and the tag cleared, the same end state
        // ImageViewTarget leaves after a delivery.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // Makes the photo long-clickable, as the content test checks.
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionPanel = null;
    }

    /**
     * Shows or hides the captions; the state is kept for a view created later.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Needs the arguments made by newInstance; a fragment built any other way has none and
        // fails here.
        getArguments().putBoolean(CAPTIONS_SHOWN, visible);
        if (captionPanel != null) {
            captionPanel.setExpanded(visible, animate);
        }
    }
}
