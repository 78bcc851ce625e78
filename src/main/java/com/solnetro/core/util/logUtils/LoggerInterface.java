/*
 * Exposes one SLF4J logger per LogType name as a constant, so callers log through a named channel
 * that LoggerConfigurationBuilder routes to its own file. The two static methods are development
 * helpers that rewrite this source file in place. Each reads the file and empties the text between
 * the START and END marker comments. resetLoggers_insertCode then writes one declaration per
 * LogType.values() entry, while clearLoggers_insertCode leaves the block empty. Edits take effect
 * only after recompiling.
 */
package com.solnetro.core.util.logUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerInterface {

    // START Logger Names
        public final static Logger EncodedSize = LoggerFactory.getLogger("EncodedSize");
        public final static Logger EncodeTime = LoggerFactory.getLogger("EncodeTime");
        public final static Logger IsComplete = LoggerFactory.getLogger("IsComplete");
        public final static Logger DecodeTime = LoggerFactory.getLogger("DecodeTime");
        public final static Logger TimeDiff = LoggerFactory.getLogger("TimeDiff");
        public final static Logger MergeMissing = LoggerFactory.getLogger("MergeMissing");
        public final static Logger ShardInfo = LoggerFactory.getLogger("ShardInfo");
        public final static Logger EncodeDetails = LoggerFactory.getLogger("EncodeDetails");
        public final static Logger DecodeDetails = LoggerFactory.getLogger("DecodeDetails");
        public final static Logger FrameShow = LoggerFactory.getLogger("FrameShow");
        public final static Logger DroppedDetails = LoggerFactory.getLogger("DroppedDetails");
        public final static Logger MergeTimeDetails = LoggerFactory.getLogger("MergeTimeDetails");
        public final static Logger RenderFrame = LoggerFactory.getLogger("RenderFrame");
        public final static Logger ReedSolomon = LoggerFactory.getLogger("ReedSolomon");
        public final static Logger NackDetails = LoggerFactory.getLogger("NackDetails");
        public final static Logger RgbToYuvThread = LoggerFactory.getLogger("RgbToYuvThread");
        public final static Logger DecodeDetails2 = LoggerFactory.getLogger("DecodeDetails2");
        public final static Logger RecorderThread = LoggerFactory.getLogger("RecorderThread");
        public final static Logger QueueDetails = LoggerFactory.getLogger("QueueDetails");
        public final static Logger BandWidth = LoggerFactory.getLogger("BandWidth");
        public final static Logger AudioSend = LoggerFactory.getLogger("AudioSend");
        public final static Logger ParticipantAudio = LoggerFactory.getLogger("ParticipantAudio");
        public final static Logger AudioNackDetails = LoggerFactory.getLogger("AudioNackDetails");
        public final static Logger AudioPacketDetails = LoggerFactory.getLogger("AudioPacketDetails");
        public final static Logger AudioConfig = LoggerFactory.getLogger("AudioConfig");
        public final static Logger ServerAudioMiddleware = LoggerFactory.getLogger("ServerAudioMiddleware");
        public final static Logger Test = LoggerFactory.getLogger("Test");
        public final static Logger Others = LoggerFactory.getLogger("Others");
        public final static Logger DeviceSwitchLogs = LoggerFactory.getLogger("DeviceSwitchLogs");
        // END Logger Names

    private static final String LoggerName_startTag = "// START Logger Names";
    private static final String LoggerName_endTag= "// END Logger Names";

    public static void resetLoggers_insertCode() throws IOException {
        // The path is relative, so the method must run with the project root as its working
        // directory.
        Path path = Paths.get("src", "main", "java", "com", "solnetro", "core", "util", "logUtils", "LoggerInterface.java");

        // Reading and writing both use the platform default charset.
        String content = new String(Files.readAllBytes(path));
        int startIndex = content.indexOf(LoggerName_startTag) + LoggerName_startTag.length();
        int endIndex = content.indexOf(LoggerName_endTag);
        // Keeps everything through the start tag and from the end tag on, leaving a newline and
        // four spaces between them.
        String newContent = content.substring(0, startIndex) + "\n    " + content.substring(endIndex);

        StringBuilder stringBuilder = new StringBuilder();
        for (LogType logType: LogType.values()) {
            stringBuilder.append("    public final static Logger " +logType.getName()+
                    " = LoggerFactory.getLogger("+'"'+logType.getName()+'"'+");");
            stringBuilder.append("\n");
        }

        // Only the marker comment is followed directly by a newline; in the constant holding the
        // same tag, a quote follows instead. So the generated lines land only inside the block,
        // ahead of the four leftover spaces before the end tag.
        newContent = newContent.replace(LoggerName_startTag + "\n", LoggerName_startTag +"\n"+stringBuilder);
        Files.write(path, newContent.getBytes());

    }

    /**
     * Leaves the block holding only the whitespace line, which removes every field above. Code
     * that refers to those fields no longer compiles until resetLoggers_insertCode runs again.
     */
    public static void clearLoggers_insertCode() throws IOException {
        Path path = Paths.get("src", "main", "java", "com", "solnetro", "core", "util", "logUtils", "LoggerInterface.java");

        String content = new String(Files.readAllBytes(path));
        int startIndex = content.indexOf(LoggerName_startTag) + LoggerName_startTag.length();
        int endIndex = content.indexOf(LoggerName_endTag);
        String newContent = content.substring(0, startIndex) + "\n    " + content.substring(endIndex);

        newContent = newContent.replace(LoggerName_startTag + "\n", LoggerName_startTag +"\n");
        Files.write(path, newContent.getBytes());

    }

}
