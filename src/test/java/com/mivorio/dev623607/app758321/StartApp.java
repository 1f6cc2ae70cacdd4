/*
 * Launches the index screen, waits for its visible thumbnails, then renders the window's decor
 * view into an ARGB bitmap in native graphics mode and writes it as PNG; TestSupport supplies the
 * launch, the wait and the count.
 */
package com.mivorio.dev623607.app758321;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, prints the index screen's title and thumbnail count and
 * saves a picture of it in target/index-screen.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Gallery132457 activity = TestSupport.launchIndex().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Compares against attached children, not adapter items, so the wait ends once the cells
        // on screen have drawables even when more items lie off screen.
        TestSupport.waitFor(() -> TestSupport.loadedThumbnails(grid) == grid.getChildCount());
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails: " + grid.getAdapter().getItemCount() + " (" + TestSupport.loadedThumbnails(grid) + " shown)");
        View root = activity.getWindow().getDecorView();
        // The decor view has its laid-out size because setup() ran the activity to visible; a
        // width or height of 0 would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/index-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
