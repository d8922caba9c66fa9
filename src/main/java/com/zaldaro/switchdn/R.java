package com.zaldaro.switchdn;

/**
 * Строковой и графический ресурс утилиты
 */

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        /**
         * Графические ресурсы
         */
        public static final int
                img_sun = 2131165331,
                img_moon = 2131165330,
                img_clouds = 2131165329,
                dark_background = 2131165302;
    }

    public static final class string {
        private string() {
        }

        /**
         * Строковой ресурс
         */
        public static final int app_name = 2131689501;
    }


    public static final class color {
        private color() {
        }

        /**
         * Colors from xml config
         */
        public static final int
                colorAccent = 2131034163,
                switch_light = 2131034729;

    }
}
