/*
 * Checks AudioResampler. resample reads the input at an even step and writes the result to the
 * front of an array of the input's length. distributeNumber splits a total into random
 * non-negative parts. randomOffset_Resample places the resampled block at a random position with
 * zeros around it.
 */
package com.solnetro.core.util.dspLib;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class AudioResamplerTest {
    @Test
    void resamplesIntoTheFrontOfAnArrayOfTheInputLength() {
        // A step of 8/4 = 2 picks 0, 20, 40 and 60; 3 samples into 2 use a step of 1.5, which
        // interpolates 15 between 10 and 20.
        assertArrayEquals(new short[]{0, 20, 40, 60, 0, 0, 0, 0},
                AudioResampler.resample(new short[]{0, 10, 20, 30, 40, 50, 60, 70}, 4));
        assertArrayEquals(new short[]{0, 15, 0}, AudioResampler.resample(new short[]{0, 10, 20}, 2));
        assertArrayEquals(new short[]{3, -2, 9}, AudioResampler.resample(new short[]{3, -2, 9}, 3));
    }

    @Test
    void distributesATotalIntoNonNegativeParts() {
        // The split is random, so it is repeated to catch a bad draw.
        for (int i = 0; i < 20; i++) {
            int[] parts = AudioResampler.distributeNumber(10, 4);
            assertEquals(4, parts.length);
            assertEquals(10, Arrays.stream(parts).sum());
            assertTrue(Arrays.stream(parts).allMatch(part -> part >= 0));
        }
    }

    @Test
    void placesTheResampledBlockAtARandomOffsetWithZerosAround() {
        short[] input = {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000};
        short[] block = Arrays.copyOf(AudioResampler.resample(input, 4), 4);
        Set<Integer> offsets = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            short[] output = AudioResampler.randomOffset_Resample(input, 4);
            int offset = 0;
            // Skipping zeros finds the start of the block only because its first sample, 100, is
            // non-zero.
            while (output[offset] == 0) {
                offset++;
            }
            assertTrue(offset <= input.length - 4);
            assertArrayEquals(block, Arrays.copyOfRange(output, offset, offset + 4));
            assertArrayEquals(new short[input.length - 4 - offset], Arrays.copyOfRange(output, offset + 4, output.length));
            offsets.add(offset);
        }
        assertTrue(offsets.size() > 1);
    }
}
