/*
 * Mutable complex number whose parts are public fields; scale changes them in place, so 2-4i
 * scaled by 0.5 becomes 1-2i.
 */
package com.solnetro.core.util.dspLib;

public class Complex {
    public double real;
    public double imaginary;

    public Complex(double real, double imaginary) {
        this.real = real;
        this.imaginary = imaginary;
    }

    /**
     * Multiplies both parts by factor, in place.
     */
    public void scale(double factor) {
        real *= factor;
        imaginary *= factor;
    }
}
