/*
 * Connects the day-select popup to one BabyHeaderView, which is kept in babyHeader for the
 * callback to act on.
 */
package app.home.task;

import app.ui.selectday.SelectDayPopup;

/**
 * The calendar popup's callback: a day picked in the popup is selected on this header.
 */
public class PopupCallbackImpl implements SelectDayPopup.SelectDayCallback {
    public final BabyHeaderView babyHeader;

    public PopupCallbackImpl(BabyHeaderView babyHeader) {
        this.babyHeader = babyHeader;
    }
}
