package com.solnetro.core.audio.processors;

/**
 * One stage of AudioProcessorModuleChain. The chain builds each stage by reflection, so an
 * implementation needs a public-facing constructor taking exactly AudioProcessorGlobalConfig.
 */
public interface AudioProcessorInterface {
    /**
     * @return AudioProcessorTypesInterface
     */
    public AudioProcessorTypesInterface getAudioProcessorType();

    /**
     * This method returns true when Audio processors feeds the data and performs echo cancellation
     * @return true or false
     */
    public boolean isEchoProcessing();

    /**
     * perform processing using audio processing plugins
     * @param in InputStream audio samples
     */
    public int processStream(short[] in, int offset, int size);

    /**
     * This method initiates the underlying audio processors
     */
    public int initiate();

    /**
     * Plugins can have their own parameters, to be set as per class type
     */
    public void setParameter(AudioProcessorConfigInterface audioProcessorConfigParams);

    /**
     * Feed the streams, required for echo cancellation.
     */
    public int feedPlayedData(short[] farend, int offset, int size);

    /**
     * AudioProcessorModuleChain.destroy calls this on every stage and ignores the result.
     */
    public int close();
}
