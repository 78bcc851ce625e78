/*
 * Empty marker type that carries per-processor settings into setParameter.
 */
package com.solnetro.core.audio.processors;

public interface AudioProcessorConfigInterface {
}
