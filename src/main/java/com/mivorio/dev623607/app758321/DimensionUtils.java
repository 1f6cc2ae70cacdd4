/*
 * Converts dp to pixels with the display density and truncates: 1 dp at density 1.5 gives 1.5,
 * cast to 1.
 */
package com.mivorio.dev623607.app758321;

import android.content.Context;
import android.util.TypedValue;

final class DimensionUtils {
    static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
