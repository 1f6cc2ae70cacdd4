package com.mivorio.dev623607.app758321;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

final class TestSupport {
    static int loadedThumbnails(RecyclerView grid) {
        int loaded = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            if (thumbnail.getDrawable() != null) {
                loaded++;
            }
        }
        return loaded;
    }
}
