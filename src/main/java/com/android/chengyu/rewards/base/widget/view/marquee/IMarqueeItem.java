/*
 * Lets an item supply the text that a marquee view scrolls.
 */
package com.android.chengyu.rewards.base.widget.view.marquee;

public interface IMarqueeItem {
    CharSequence marqueeMessage();

}
