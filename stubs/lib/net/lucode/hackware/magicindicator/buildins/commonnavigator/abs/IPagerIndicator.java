// Stand-in for MagicIndicator's indicator interface (the library is not served); the app draws no indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Empty, unlike the library's interface, which has page and position callbacks.
 */
public interface IPagerIndicator {
}
