/*
 * Empty marker type that carries codec settings into setParam.
 */
package com.solnetro.core.audio.codecs;

public interface AudioCodecConfigInterface {
}
