/*
 * Tests the Glide palette pipeline on synthetic striped images. PaletteResourceDecoder turns a
 * stream into a Palette, either by decoding an image and building a palette for the eight
 * PaletteTargets or by reading bytes PaletteEncoder wrote. The tests cover that round trip, the
 * rebuild for black-and-white images, an unreadable stream and PaletteTarget's hand-off.
 */
package com.mivorio.dev623607.app758321;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A PNG of equal vertical stripes in the given colours. */
    private static Bitmap stripes(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Integer division: two colours give 20 px stripes, while three give 13 px each and leave
        // the last column unpainted and transparent.
        int width = 40 / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * width, 0, (i + 1) * width, 40, paint);
        }
        return bitmap;
    }

    private static InputStream png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so decoding gives back the exact stripe colours.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * The decoder classes are used raw, hence the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private ResourceDecoder<InputStream, Palette> decoder() {
        return new PaletteResourceDecoder(new PaletteStreamDecoder(), new StreamBitmapDecoder(context));
    }

    @Test
    public void glideFindsTheModuleInTheManifest() throws Exception {
        Field format = Glide.class.getDeclaredField("decodeFormat");
        format.setAccessible(true);
        // Reads Glide's private decode format by reflection; ARGB_8888 is expected from the app's
        // Glide module declared in the manifest.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.get(Glide.get(context)));
    }

    @Test
    public void paletteOfAnImageRoundTripsThroughTheEncoder() throws Exception {
        // Red and blue stripes; the width and height of 100 are passed on to the decoder.
        Palette palette = decoder().decode(png(stripes(0xFFC62828, 0xFF1565C0)), 100, 100).get();
        // The generated palette carries the eight PaletteTargets.
        assertEquals(8, palette.getTargets().size());
        assertNotNull(palette.getSwatchForTarget(PaletteTargets.target2));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new PaletteStreamEncoder()).encode(new SimpleResource<>(palette), out));
        // The encoded form begins with a zero byte, which this pins down.
        assertEquals(0, out.toByteArray()[0]);
        Palette read = decoder().decode(new ByteArrayInputStream(out.toByteArray()), 100, 100).get();
        // The swatches, and each target's chosen swatch, must come through encode and decode
        // unchanged.
        assertEquals(palette.getSwatches(), read.getSwatches());
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void blackAndWhiteIsGeneratedAgainWithoutFiltersAndTheBitmapRecycled() throws Exception {
        boolean[] recycled = {false};
        // Wraps BitmapFactory so the test can see whether the palette decoder recycles the bitmap
        // it was handed.
        ResourceDecoder<InputStream, Bitmap> bitmaps = new ResourceDecoder<InputStream, Bitmap>() {
            @Override
            public Resource<Bitmap> decode(InputStream source, int width, int height) {
                return new SimpleResource<Bitmap>(BitmapFactory.decodeStream(source)) {
                    @Override
                    public void recycle() {
                        recycled[0] = true;
                    }
                };
            }

            @Override
            public String getId() {
                return "bitmaps";
            }
        };
        @SuppressWarnings("unchecked")
        ResourceDecoder<InputStream, Palette> decoder = new PaletteResourceDecoder(new PaletteStreamDecoder(), bitmaps);
        // Black and white stripes, both of which the default filters reject.
        Palette palette = decoder.decode(png(stripes(0xFF000000, 0xFFFFFFFF)), 100, 100).get();
        // The default filters drop both black and white.
        assertEquals(2, palette.getSwatches().size());
        // The decoder recycles the bitmap once the palette is built.
        assertTrue(recycled[0]);
    }

    @Test
    public void aStreamThatIsNeitherImageNorPaletteFails() {
        try {
            // Four bytes that form neither a PNG nor an encoded palette must end in an IOException
            // with this message.
            decoder().decode(new ByteArrayInputStream(new byte[]{0, 1, 2, 3}), 100, 100);
            // Reached only if decode returns normally.
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void paletteTargetHandsThePaletteToItsListenerAtOriginalSize() {
        Palette[] received = new Palette[1];
        PaletteTarget target = new PaletteTarget(palette -> received[0] = palette);
        Palette palette = new Palette.Builder(stripes(0xFF2E7D32)).generate();
        // The listener must receive the very palette object given to onResourceReady.
        target.onResourceReady(palette, null);
        assertSame(palette, received[0]);
        int[] size = new int[2];
        // The assertions after this rely on the size callback running synchronously.
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // SIZE_ORIGINAL in both dimensions asks Glide for the source at full size.
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);
    }
}
