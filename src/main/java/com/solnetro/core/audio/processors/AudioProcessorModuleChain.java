/*
 * Builds and owns a list of audio processors from ordered (type, config) pairs. initialize must
 * run before getAudioProcessorChain or destroy. It creates each processor reflectively through a
 * constructor that takes the shared global config, applies the paired config, starts the processor
 * and records which module reports echo processing. destroy closes every processor and empties the
 * list. The global config and the file-save state come in through the constructor and are only
 * handed out again by the getters.
 */
package com.solnetro.core.audio.processors;

import com.solnetro.core.audio.util.AudioFileSaveStateInterface;
import com.solnetro.core.util.ObjectPair;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class AudioProcessorModuleChain {
    AudioProcessorGlobalConfig audioProcessorGlobalConfig;

    ArrayList<ObjectPair<AudioProcessorTypesInterface, AudioProcessorConfigInterface>> audioProcessorModulesChain;
    ArrayList<AudioProcessorInterface> audioProcessorChain;

    AudioFileSaveStateInterface audioFileSaveStateInterface;

    /**
     * Stays -1 until initialize meets a processor whose isEchoProcessing is true; if several are,
     * the last one's index wins, and destroy does not reset it.
     */
    int echoProcessingModuleIndex = -1;

    public AudioProcessorModuleChain(AudioProcessorGlobalConfig audioProcessorGlobalConfig,
                                     ArrayList<ObjectPair<AudioProcessorTypesInterface,
                                             AudioProcessorConfigInterface>> audioProcessorModulesChain,
                                     AudioFileSaveStateInterface audioFileSaveStateInterface) {
        this.audioProcessorGlobalConfig = audioProcessorGlobalConfig;
        this.audioProcessorModulesChain = audioProcessorModulesChain;
        this.audioFileSaveStateInterface = audioFileSaveStateInterface;
    }

    public int getEchoProcessingModuleIndex() {
        return echoProcessingModuleIndex;
    }

    public AudioProcessorGlobalConfig getAudioProcessorGlobalConfig() {
        return audioProcessorGlobalConfig;
    }

    public AudioFileSaveStateInterface getAudioFileSaveStateInterface() {
        return audioFileSaveStateInterface;
    }

    public void initialize() throws NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
        audioProcessorChain = new ArrayList<>();
        for (ObjectPair<AudioProcessorTypesInterface,AudioProcessorConfigInterface> module : audioProcessorModulesChain) {
            // The class must declare a constructor taking exactly AudioProcessorGlobalConfig;
            // otherwise the reflective exceptions propagate and leave audioProcessorChain holding
            // only the modules built so far.
            AudioProcessorInterface audioProcessorInterface = (AudioProcessorInterface)
                    module.getFirst().getAudioProcessorClass().
                            getDeclaredConstructor(AudioProcessorGlobalConfig.class).
                            newInstance(this.audioProcessorGlobalConfig);
            // Parameters are applied before initiate, so a processor can start up with its own
            // settings.
            audioProcessorInterface.setParameter(module.getSecond());
            audioProcessorInterface.initiate();
            if (audioProcessorInterface.isEchoProcessing()) {
                // indexOf returns the first pair equal to this one, so the stored index matches
                // the position in audioProcessorChain as long as no earlier pair is equal.
                echoProcessingModuleIndex = audioProcessorModulesChain.indexOf(module);
            }
            audioProcessorChain.add(audioProcessorInterface);
        }
    }

    public ArrayList<AudioProcessorInterface> getAudioProcessorChain() {
        return audioProcessorChain;
    }

    /**
     * Needs initialize to have run first, since audioProcessorChain is only created there.
     */
    public void destroy() {
        for(AudioProcessorInterface audioProcessorInterface : audioProcessorChain) {
            audioProcessorInterface.close();
        }
        audioProcessorChain.clear();
    }
}
