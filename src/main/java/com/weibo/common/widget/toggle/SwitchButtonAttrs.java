/*
 * Holds one array of attribute ids for the switch button and twenty-five index constants, 0
 * through 24, each naming one position in that array, so code reading the switch button's styled
 * attributes can pick a value by position.
 */
package com.weibo.common.widget.toggle;

public final class SwitchButtonAttrs {

    public static final class Styleable {

        /**
         * Each SwitchButton_* constant below is an index into this array, so inserting, removing
         * or reordering entries changes which attribute each constant reads. The array has 25
         * entries, matching indices 0 to 24.
         */
        public static final int[] SwitchButton = {
            2130772328, 2130772329, 2130772330,
            2130772331, 2130772332, 2130772333,
            2130772334, 2130772335, 2130772336,
            2130772337, 2130772338, 2130772339,
            2130772340, 2130772341, 2130772342,
            2130772343, 2130772344, 2130772345,
            2130772346, 2130772347, 2130772348,
            2130772349, 2130772350, 2130772351,
            2130772352
        };
        /**
         * The constants are not declared in index order: offDrawable is index 1 and onDrawable is
         * index 0, so go by the value, not by the place in this list.
         */
        public static final int SwitchButton_offDrawable = 1;
        public static final int SwitchButton_onDrawable = 0;
        public static final int SwitchButton_thumbDrawable = 2;
        public static final int SwitchButton_thumb_margin = 3;
        public static final int SwitchButton_thumb_marginTop = 4;
        public static final int SwitchButton_thumb_marginBottom = 5;
        public static final int SwitchButton_thumb_marginLeft = 6;
        public static final int SwitchButton_thumb_marginRight = 7;
        public static final int SwitchButton_thumb_width = 8;
        public static final int SwitchButton_thumb_height = 9;
        public static final int SwitchButton_frame_size = 10;
        public static final int SwitchButton_onColor = 11;
        public static final int SwitchButton_onFrameColor = 12;
        public static final int SwitchButton_offColor = 13;
        public static final int SwitchButton_offFrameColor = 14;
        public static final int SwitchButton_thumbColor = 15;
        public static final int SwitchButton_thumbPressedColor = 16;
        public static final int SwitchButton_thumbFrameColor = 17;
        public static final int SwitchButton_animationVelocity = 18;
        public static final int SwitchButton_cornerRadius = 19;
        public static final int SwitchButton_measureFactor = 20;
        public static final int SwitchButton_insetLeft = 21;
        public static final int SwitchButton_insetRight = 22;
        public static final int SwitchButton_insetTop = 23;
        public static final int SwitchButton_insetBottom = 24;
    }
}
