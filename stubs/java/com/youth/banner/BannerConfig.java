// Small replacement for the Banner library (not served): the style, indicator gravity and delay constants used.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots, one per image. Any other style shows no indicator. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred at the bottom (other values put it at the bottom right). */
    public static final int CENTER = 6;
    /** Default time each image is shown while auto-playing, in ms. */
    public static final int TIME = 2000;
}
