/*
 * Checks Resampler.resampleLinearMono16bit on little-endian 16-bit PCM built by pcm. Offset and
 * length count bytes, and an odd length or a non-positive rate yields null.
 */
package com.solnetro.core.util;

import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.jupiter.api.Assertions.*;

class ResamplerTest {
    static byte[] pcm(short... samples) {
        ByteBuffer buffer = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short sample : samples) {
            buffer.putShort(sample);
        }
        return buffer.array();
    }

    @Test
    void resamplesSigned16BitMonoPcm() {
        // Doubling the rate interpolates -100, 0 and 100, then continues the slope past the last
        // sample to 200.
        assertArrayEquals(pcm((short) -100, (short) 0, (short) 100, (short) 200),
                Resampler.resampleLinearMono16bit(pcm((short) -100, (short) 100), 0, 4, 8000, 16000));
        // Offset 2 skips the first sample and length 8 takes four; halving the rate gives the pair
        // means 20 and -60.
        assertArrayEquals(pcm((short) 20, (short) -60),
                Resampler.resampleLinearMono16bit(pcm((short) 7, (short) 10, (short) 30, (short) -50, (short) -70), 2, 8, 16000, 8000));
        assertArrayEquals(pcm((short) 300, (short) -300),
                Resampler.resampleLinearMono16bit(pcm((short) 300, (short) -300), 0, 4, 8000, 8000));
    }

    @Test
    void rejectsAnOddLengthOrANonPositiveRate() {
        assertNull(Resampler.resampleLinearMono16bit(new byte[4], 0, 3, 8000, 16000));
        assertNull(Resampler.resampleLinearMono16bit(new byte[4], 0, 4, 0, 16000));
        assertNull(Resampler.resampleLinearMono16bit(new byte[4], 0, 4, 8000, -1));
    }
}
