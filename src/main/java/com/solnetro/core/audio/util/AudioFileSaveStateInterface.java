/*
 * Reports a save flag and a name prefix, and opens an output file for a given suffix.
 */
package com.solnetro.core.audio.util;

import java.io.FileOutputStream;

public interface AudioFileSaveStateInterface {
    public int isSaveAudioFiles();
    public String getPrefix();
    public FileOutputStream createAudioFile(final String suffix);
}
