/*
 * Holds static settings that each WhealView copies when it is built: screen size, segment count
 * and a ten-color palette. It also defines the callback for results; getColor wraps an index past
 * the palette length by subtraction.
 */
package me.zalrira.lib.view;

public class WhealViewHelper {
    public static int NUM_DEFAULT_WHEAL_ITEMS = 6;
    public static int NUM_MAX_WHEAL_ITEMS = 16;
    public static int screenWidth = 320;
    public static int screenHeight = 480;
    public static int splitNum = NUM_DEFAULT_WHEAL_ITEMS;
    public static int[] colorTable = new int[10];

    public static int getColor(int num) {
        while (num >= colorTable.length) {
            num -= colorTable.length;
        }
        return colorTable[num];
    }

    public interface WhealResultListener {
        /**
         * Called when the wheel stops spinning
         * @param num the selected number
         */
        public void actionResult(int num);
    }
}
