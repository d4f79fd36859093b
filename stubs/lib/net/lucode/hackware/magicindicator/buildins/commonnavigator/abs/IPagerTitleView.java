// Stand-in for MagicIndicator's title view interface (the library is not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The title is leavePercent (0..1) of the way from selected to not selected. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The title is enterPercent (0..1) of the way from not selected to selected. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
