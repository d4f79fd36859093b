// Stand-in for MagicIndicator's colour interpolation (the library is not served).
package net.lucode.hackware.magicindicator.buildins;

public class ArgbEvaluatorHolder {

    /** The colour a fraction (0..1) of the way from startValue to endValue, each ARGB channel apart. */
    public static int eval(float fraction, int startValue, int endValue) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int start = (startValue >>> shift) & 0xff;
            int end = (endValue >>> shift) & 0xff;
            result |= (start + Math.round(fraction * (end - start))) << shift;
        }
        return result;
    }
}
