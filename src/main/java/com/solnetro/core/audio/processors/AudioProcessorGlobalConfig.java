package com.solnetro.core.audio.processors;

/**
 * Created by the caller and handed to each stage's constructor by AudioProcessorModuleChain.
 */
public class AudioProcessorGlobalConfig {
}
