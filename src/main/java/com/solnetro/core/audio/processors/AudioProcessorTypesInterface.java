/*
 * Pairs a processor name with the class the module chain instantiates reflectively.
 */
package com.solnetro.core.audio.processors;

public interface AudioProcessorTypesInterface {
    public String getAudioProcessorName();
    public Class<?> getAudioProcessorClass();
}
