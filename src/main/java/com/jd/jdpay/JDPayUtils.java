/*
 * Holds a lazily created single instance behind a private constructor and has no other behaviour.
 */
package com.jd.jdpay;

public class JDPayUtils {
        private static JDPayUtils instance;
        public JDPayUtils getinstance() {
            if (instance == null) {
                instance = new JDPayUtils();
            }
            return instance;
        }

    private JDPayUtils() {

    }
}
