// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;
import java.util.HashMap;

public class FormattedStringCache {

    public static class PrimFloat {

        private final DecimalFormat mFormat;
        private final HashMap<Float, String> mCache = new HashMap<>();

        public PrimFloat(DecimalFormat format) { mFormat = format; }

        public String getFormattedValue(float value) {
            String s = mCache.get(value);
            if (s == null) {
                s = mFormat.format(value);
                mCache.put(value, s);
            }
            return s;
        }
    }
}
