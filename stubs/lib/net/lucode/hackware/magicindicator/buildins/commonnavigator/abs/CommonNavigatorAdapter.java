// Stand-in for MagicIndicator's CommonNavigatorAdapter (the library is not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * It has no data-set observers or notifyDataSetChanged, unlike the library's adapter.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The title of page index; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The line under the selected title, or null for none (this stand-in draws none). */
    public abstract IPagerIndicator getIndicator(Context context);
}
