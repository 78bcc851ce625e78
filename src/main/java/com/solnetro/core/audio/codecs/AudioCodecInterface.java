/*
 * Contract for an audio codec that encodes 16-bit samples to bytes and decodes them back, with a
 * separate lost-packet decode path plus setParam, reset and close, each returning an int.
 */
package com.solnetro.core.audio.codecs;

public interface AudioCodecInterface {

    public AudioCodecTypesInterface getAudioCodecType();

    public int setParam(AudioCodecConfigInterface audioCodecConfigInterface);

    public int encodeStream(short[] in, int offset, int size, byte[] out, int outOffset);

    public int decodeStream(byte[] in, int offset, int size, short[] out, int outOffset);

    public int decodeLostPacket(byte[] in, int offset, int size, short[] out, int outOffset);

    public int reset();

    public int close();
}
