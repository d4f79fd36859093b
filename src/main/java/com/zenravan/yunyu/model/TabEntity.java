/*
 * Tab data for the FlycoTabLayout tab bar: a title plus icon resource ids for the selected and
 * unselected states, returned unchanged by the CustomTabEntity getters.
 */
package com.zenravan.yunyu.model;

import com.flyco.tablayout.listener.CustomTabEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TabEntity implements CustomTabEntity {

    public String title;

    public int selectedIcon;

    public int unSelectedIcon;

    @Override
    public int getTabSelectedIcon() {
        return this.selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return this.title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return this.unSelectedIcon;
    }

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    /**
     * Default-argument style constructor: bit 2 of mask zeroes selectedIcon and bit 4 zeroes
     * unSelectedIcon. For example, mask 6 gives both icons 0; marker is not read.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon, int mask, DefaultConstructorMarker marker) {
        this(title, (mask & 2) != 0 ? 0 : selectedIcon, (mask & 4) != 0 ? 0 : unSelectedIcon);
    }
}
