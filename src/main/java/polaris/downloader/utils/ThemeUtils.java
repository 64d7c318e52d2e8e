/*
 * Resolves the theme's primary text colour from the context, falling back to black when the
 * attribute does not resolve. The TypedArray is recycled before the colour is returned.
 */
package polaris.downloader.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public final class ThemeUtils {

    /** The theme's primary text colour. */
    public static int getTextColor(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = array.getColor(0, Color.BLACK);
        array.recycle();
        return color;
    }

    private ThemeUtils() {
    }
}
