package com.solnetro.core.util.dspLib;

/**
 * Window weights are 0 at both ends and 1 at the centre. A length of 1 makes (N - 1) zero, giving
 * NaN weights.
 */
public class HanningWindow {
    // Method to apply Hanning Window to the input data
    public static short[] applyHanningWindow(short[] input) {
        int N = input.length;
        short[] windowedData = new short[N];

        for (int n = 0; n < N; n++) {
            // Calculate the Hanning window value for this index
            double hanningValue = 0.5 * (1 - Math.cos((2 * Math.PI * n) / (N - 1)));
            // Apply the window to the current data point
            windowedData[n] = (short) (input[n] * hanningValue);
        }

        return windowedData;
    }

    /**
     * Scales each Complex in place, with no copy.
     */
    public static void applyHanningWindow(Complex[] input) {
        int N = input.length;

        for(int n=0; n<N; n++){
            // Calculate the Hanning window value for this index
            double hanningValue = 0.5 * (1 - Math.cos((2 * Math.PI * n) / (N - 1)));
            // Apply the window to the current data point
            input[n].scale(hanningValue);
        }
    }

    // Method to reverse the Hanning Window effect on the input data
    public static short[] applyInverseHanningWindow(short[] input) {
        int N = input.length;
        short[] inverseWindowedData = new short[N];

        for (int n = 0; n < N; n++) {
            // Calculate the Hanning window value for this index
            double hanningValue = 0.5 * (1 - Math.cos((2 * Math.PI * n) / (N - 1)));
            // Apply the inverse window to the current data point; a zero weight at either end has
            // no inverse, so that sample is kept as it is
            inverseWindowedData[n] = (short) (hanningValue == 0 ? input[n] : input[n] / hanningValue); // Inverse operation
        }

        return inverseWindowedData;
    }

    public static void applyInverseHanningWindow(Complex[] input) {
        int N = input.length;

        for(int n=0; n<N; n++){
            // Calculate the Hanning window value for this index
            double hanningValue = 0.5 * (1 - Math.cos((2 * Math.PI * n) / (N - 1)));
            // Apply the inverse window to the current data point, leaving the zero-weight ends as they are
            if(hanningValue != 0) input[n].scale(1/hanningValue);
        }
    }
}
