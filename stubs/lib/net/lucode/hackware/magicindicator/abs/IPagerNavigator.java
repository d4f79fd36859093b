// Stand-in for MagicIndicator's navigator interface (the library is not served).
package net.lucode.hackware.magicindicator.abs;

/**
 * The library's detach, scroll-state and data-change calls are absent.
 */
public interface IPagerNavigator {

    /** Called when the navigator is set on a MagicIndicator: builds its views. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
