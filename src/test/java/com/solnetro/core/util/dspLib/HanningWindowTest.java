/*
 * Checks HanningWindow on 5-point windows, whose weights are 0, 0.5, 1, 0.5 and 0. The Complex
 * overload scales each value in place, the short overload returns windowed samples, and the
 * inverse divides by the weight.
 */
package com.solnetro.core.util.dspLib;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HanningWindowTest {
    @Test
    void scalesComplexValuesInPlace() {
        Complex[] input = new Complex[5];
        for (int n = 0; n < input.length; n++) {
            input[n] = new Complex(2, -4);
        }
        HanningWindow.applyHanningWindow(input);
        double[] weights = {0, 0.5, 1, 0.5, 0};
        for (int n = 0; n < input.length; n++) {
            assertEquals(2 * weights[n], input[n].real, 1e-9);
            assertEquals(-4 * weights[n], input[n].imaginary, 1e-9);
        }
    }

    @Test
    void windowsShortsAndReversesTheWindowInside() {
        short[] windowed = HanningWindow.applyHanningWindow(new short[]{101, 101, 101, 101, 101});
        // 101 times 0.5 is 50.5, which is stored as 50.
        assertArrayEquals(new short[]{0, 50, 101, 50, 0}, windowed);
        short[] restored = HanningWindow.applyInverseHanningWindow(windowed);
        for (int n = 1; n < 4; n++) {
            // Dividing 50 by 0.5 gives 100, hence the tolerance of 2.
            assertEquals(101, restored[n], 2);
        }
    }

    @Test
    void inverseKeepsTheSamplesWhereTheWeightIsZero() {
        // A 3-point window weighs 0, 1, 0. Zero weights leave samples as they are and the middle
        // weight of 1 changes nothing, so every input comes back unchanged.
        assertArrayEquals(new short[]{100, 100, 100}, HanningWindow.applyInverseHanningWindow(new short[]{100, 100, 100}));
        Complex[] input = {new Complex(2, -4), new Complex(2, -4), new Complex(2, -4)};
        HanningWindow.applyInverseHanningWindow(input);
        for (Complex value : input) {
            assertEquals(2, value.real, 1e-9);
            assertEquals(-4, value.imaginary, 1e-9);
        }
    }
}
