package com.solnetro.core.util.dspLib;

import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;

public class AudioResampler {
    private static short[] emptyArray = new short[5000];

    /**
     * Resamples the input audio data to the specified target number of samples using linear interpolation.
     *
     * @param inputData A short array of audio samples.
     * @param targetSamples The desired number of samples for the output resampled data.
     * @return A new short array of the input's length whose first {@code targetSamples} entries hold the resampled audio data.
     */
    public static short[] resample(short[] inputData, int targetSamples) {
        int originalSize = inputData.length;
        // The output has the input's length, not targetSamples. targetSamples must not exceed
        // inputData.length, or writing resampledData[i] goes out of bounds.
        short[] resampledData = new short[originalSize];
        // Input positions advanced per output sample, e.g. 8 inputs to 4 targets -> 2.0, so output
        // i reads input 2i.
        double scale = (double) originalSize / targetSamples;

        for (int i = 0; i < targetSamples; i++) {
            double originalIndex = i * scale;
            int indexBase = (int) originalIndex;
            double fraction = originalIndex - indexBase;

            // The last input sample has no right neighbour, so it is copied rather than
            // interpolated.
            if (indexBase >= originalSize - 1) {
                // Edge case: if interpolation is beyond the last sample, use the last sample
                resampledData[i] = inputData[originalSize - 1];
            } else {
                // Linear interpolation between two neighboring points
                short sample1 = inputData[indexBase];
                short sample2 = inputData[indexBase + 1];

                // Calculate the interpolated sample value
                resampledData[i] = (short) ((1 - fraction) * sample1 + fraction * sample2);
            }
        }

        return resampledData;
    }

    /**
     * Distributes a given `total` number into a specified number of parts (`distribution_count`),
     * where each part is a random non-negative integer. The sum of all parts equals the `total`.
     *
     * <p>
     * The method generates random "cut points" within the range [0, total], then uses these cut
     * points to segment the total into `distribution_count` parts.
     * </p>
     *
     * @param total the total number to be divided into parts.
     * @param distribution_count the number of parts to divide the total into.
     * @return an array of integers representing the distributed parts of the `total`.
     */
    public static int[] distributeNumber(int total, int distribution_count){
        // distribution_count must be at least 2, because with 1 the cuts array is empty and
        // cuts[0] throws. Example: total 10, sorted cuts {3,7} -> parts {3,4,3}. Equal cuts give
        // zero-sized parts.
        int[] parts = new int[distribution_count];
        int[] cuts = new int[distribution_count-1];
        for(int i=0; i<distribution_count-1; i++){
            // The upper bound is exclusive, so cuts fall in 0..total.
            cuts[i] = ThreadLocalRandom.current().nextInt(0, total+1);
        }
        Arrays.sort(cuts);
        parts[0] = cuts[0];
        for(int i=1; i<distribution_count-1; i++){
            parts[i] = cuts[i] - cuts[i-1];
        }
        parts[distribution_count-1] = total - cuts[distribution_count-2];
        return parts;
    }

    // Resamples, then moves the resampled block to a random offset in 0..offsetRange, zeros around it
    public static short[] randomOffset_Resample(short[] inputData, int targetSamples) {
        short[] resampledData = AudioResampler.resample(inputData, targetSamples);

        int offsetRange = inputData.length - targetSamples;
        int offset = ThreadLocalRandom.current().nextInt(0, offsetRange+1);
        System.arraycopy(resampledData, 0, resampledData, offset, targetSamples);
        Arrays.fill(resampledData, 0, offset, (short) 0);

        return resampledData;
    }
}
