package com.solnetro.core.audio.codecs;

public interface AudioCodecTypesInterface {

    /**
     * Fetch the codecs name
     */
    public String getAudioCodecName();

    /**
     * The class that implements the codec this type names.
     */
    public Class<?> getAudioCodecClass();
}
