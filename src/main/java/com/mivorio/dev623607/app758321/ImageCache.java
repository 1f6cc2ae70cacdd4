/*
 * Callers take the process-wide instance and call load: a hit returns at once, while a miss is
 * decoded on one worker thread, one request at a time in request order, and a posted main-thread
 * task then stores the drawable and calls the callback, in that order.
 */
package com.mivorio.dev623607.app758321;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Memory cache of asset images keyed by asset path. A miss is decoded off the main thread by
 * SampledBitmapDecoder and handed to its callback on the main thread.
 */
public final class ImageCache {

    /**
     * Reached only after a miss; a hit is returned by load and never comes here.
     */
    public interface Callback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    /**
     * Created by the first getInstance and kept for the process; a test clears it by reflection to
     * start from an empty cache.
     */
    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * Bounded in bytes to match sizeOf: with a 256 MiB heap limit the cache holds up to 32 MiB of
     * bitmaps, and Math.min keeps the limit in int range when maxMemory reports an unlimited heap
     * as Long.MAX_VALUE.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        // The application context outlives any activity that asks, so the singleton holds no
        // screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageCache getInstance(Context context) {
        // Only the first caller's context is used; later arguments are ignored.
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached image, or null after starting a load that ends in callback.
     */
    public BitmapDrawable load(final String assetPath, final Callback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream stream = context.getAssets().open(assetPath)) {
                    bitmap = SampledBitmapDecoder.decodeSampledBitmap(stream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A failed open or decode ends here: nothing is cached and the caller, which
                // already got null, gets no callback either.
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Storing before the callback means a load made from inside the callback
                        // already hits.
                        cache.put(assetPath, drawable);
                        callback.onBitmapLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
