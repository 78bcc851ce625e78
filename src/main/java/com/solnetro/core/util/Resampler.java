package com.solnetro.core.util;

public class Resampler {
    /**
     * Resamples little-endian signed 16-bit mono PCM into a new buffer of round(samples * out /
     * in) samples, with at least one. Returns null for a non-positive rate, a negative or odd
     * length, or no samples. inOffset + inLength must lie within input; it is not checked.
     */
    public static byte[] resampleLinearMono16bit(byte[] input, int inOffset, int inLength, int inSampleRate, int outSampleRate) {
        // Validate inputs
        if (inSampleRate <= 0 || outSampleRate <= 0) return null;
        if (inLength < 0 || (inLength % 2) != 0) return null;

        int inSamples = inLength / 2;
        if (inSamples == 0) return null; // no samples

        // Compute required output sample count.

        double rateRatio = outSampleRate / (double) inSampleRate; // <1 down, >1 up, ==1 copy
        // For example, 441 samples from 44100 Hz to 8000 Hz gives round(80.0) = 80 samples (160
        // bytes).
        int numOutSamples = (int) Math.round(inSamples * rateRatio);
        if (numOutSamples < 1) numOutSamples = 1;

        int requiredOutBytes = numOutSamples * 2; // 16-bit PCM -> 2 bytes per sample

        // Allocate output
        byte[] dest = new byte[requiredOutBytes];
        int outOffset = 0;

        // If no actual rate difference, simply copy
        if (outSampleRate == inSampleRate) {
            // With equal rates the output holds inSamples samples, so the whole input fits
            // exactly.
            System.arraycopy(input, inOffset, dest, outOffset, inLength);
            return dest;
        }

        // Upsampling maps output sample n to input position p = n * (inSampleRate / outSampleRate)
        // and interpolates between floor(p) and floor(p)+1 (extrapolating beyond the last sample).
        // Downsampling averages the input samples covered by each output sample (box filter).

        if (outSampleRate > inSampleRate) {
            // Upsampling / linear interpolation
            double step = inSampleRate / (double) outSampleRate; // fractional input advance per output sample
            double invPos = 0.0;

            for (int n = 0; n < numOutSamples; ++n) {
                int i0 = (int) Math.floor(invPos);
                double frac = invPos - i0;

                // read samples i0 and i0+1 (clamp last)
                // read little-endian signed 16-bit
                int s0Idx = Math.max(0, Math.min(i0, inSamples - 1));
                // Only the low byte is masked. The high byte keeps its sign through the shift, so
                // the result is signed.
                int sample1 = (input[inOffset + s0Idx * 2] & 0xFF) | (input[inOffset + s0Idx * 2 + 1] << 8); // signed

                int sample2;
                // Past the last input, the last slope is extended one step and clamped to 16 bits.
                // For example, last samples 100 and 300 give 500. A single input sample is held
                // flat.
                if ((i0 + 1) < inSamples) {
                    sample2 = (input[inOffset + (i0 + 1) * 2] & 0xFF) | (input[inOffset + (i0 + 1) * 2 + 1] << 8);
                } else {
                    // No next sample: extrapolate linearly from the previous one,
                    // or reuse sample1 when there is no previous sample
                    int prev = sample1;
                    if (inSamples >= 2) {
                        prev = (input[inOffset + (inSamples - 2) * 2] & 0xFF) | (input[inOffset + (inSamples - 2) * 2 + 1] << 8);
                    }
                    // linear extrapolation guard (avoid blowing up)
                    long extrapolated = 2L * sample1 - prev;
                    if (extrapolated < -32768) extrapolated = -32768;
                    if (extrapolated > 32767) extrapolated = 32767;
                    sample2 = (int) extrapolated;
                }

                // linear interpolate
                double interp = sample1 + frac * (sample2 - sample1);
                int outSample = (int) Math.round(interp);

                // clamp
                if (outSample < -32768) outSample = -32768;
                if (outSample > 32767) outSample = 32767;

                // write little-endian
                dest[outOffset + n * 2] = (byte) (outSample & 0xFF);
                dest[outOffset + n * 2 + 1] = (byte) ((outSample >> 8) & 0xFF);

                invPos += step;
            }

            return dest;
        } else {
            // Downsampling:
            // Each input sample contributes with weight scale (its share of one output sample);
            // an input sample crossing an output boundary is split between both output samples.
            double scale = outSampleRate / (double) inSampleRate;
            double accum = 0.0;
            double fracPos = 0.0;
            int outCount = 0;
            int inIndex = 0;

            // If the input runs out first, the output samples that remain unwritten stay 0.
            while (outCount < numOutSamples && inIndex < inSamples) {
                int sample = (input[inOffset + inIndex * 2] & 0xFF) | (input[inOffset + inIndex * 2 + 1] << 8); // signed
                inIndex++;

                double nextPos = fracPos + scale;
                // At a boundary, this input's share up to the boundary completes the output. For
                // example, with scale 0.4 the third input adds 0.2 and its remaining 0.2 starts
                // the next output.
                if (nextPos >= 1.0) {
                    double weight = 1.0 - fracPos;
                    accum += sample * weight;
                    int outSample = (int) Math.round(accum);

                    // clamp
                    if (outSample < -32768) outSample = -32768;
                    if (outSample > 32767) outSample = 32767;

                    dest[outOffset + outCount * 2] = (byte) (outSample & 0xFF);
                    dest[outOffset + outCount * 2 + 1] = (byte) ((outSample >> 8) & 0xFF);
                    outCount++;

                    // remainder of this input sample starts the next output sample
                    nextPos -= 1.0;
                    accum = sample * nextPos;
                } else {
                    accum += sample * scale;
                }
                fracPos = nextPos;
            }

            // flush a partially covered last output sample
            if (outCount < numOutSamples && fracPos > 1e-9) {
                int outSample = (int) Math.round(accum / fracPos);

                if (outSample < -32768) outSample = -32768;
                if (outSample > 32767) outSample = 32767;

                dest[outOffset + outCount * 2] = (byte) (outSample & 0xFF);
                dest[outOffset + outCount * 2 + 1] = (byte) ((outSample >> 8) & 0xFF);
                outCount++;
            }

            return dest;
        }
    }
}
