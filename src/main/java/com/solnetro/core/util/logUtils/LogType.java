/*
 * Lists every named log channel with the settings LoggerConfigurationBuilder reads when it builds
 * the Log4j configuration: a name, an on/off flag, a level, a flush mode and a LogMetaType group
 * whose own flag must also be on. As each constant is constructed it also takes a 1-based index
 * from the shared counter in LoggerConfigurationBuilder. The static root-logger settings sit here
 * beside the per-channel ones.
 */
package com.solnetro.core.util.logUtils;

import org.apache.logging.log4j.Level;

public enum LogType {
    /**
     * In every entry the name string matches the constant identifier. It becomes the logger name,
     * the appender name and the log file name, and LoggerInterface code generation turns it into a
     * Java field name, so each must be a unique, valid identifier.
     */
    EncodedSize("EncodedSize",true,Level.DEBUG, true,LogMetaType.video),
    EncodeTime("EncodeTime",true,Level.DEBUG, true,LogMetaType.video),
    IsComplete("IsComplete",true,Level.DEBUG, true,LogMetaType.video),
    DecodeTime("DecodeTime",true,Level.DEBUG, true,LogMetaType.video),
    TimeDiff("TimeDiff",true,Level.DEBUG, true,LogMetaType.video),
    MergeMissing("MergeMissing",true,Level.DEBUG, true,LogMetaType.video),
    ShardInfo("ShardInfo",true,Level.DEBUG, true,LogMetaType.video),
    EncodeDetails("EncodeDetails",true,Level.DEBUG, true,LogMetaType.video),
    DecodeDetails("DecodeDetails",true,Level.DEBUG, true,LogMetaType.video),
    FrameShow("FrameShow",true,Level.DEBUG, true,LogMetaType.video),
    DroppedDetails("DroppedDetails",true,Level.DEBUG, true,LogMetaType.video),
    MergeTimeDetails("MergeTimeDetails",true,Level.DEBUG, true,LogMetaType.video),
    RenderFrame("RenderFrame",true,Level.DEBUG, true,LogMetaType.video),
    ReedSolomon("ReedSolomon",true,Level.DEBUG, true,LogMetaType.video),
    NackDetails("NackDetails",true,Level.DEBUG, true,LogMetaType.video),
    RgbToYuvThread("RgbToYuvThread",true,Level.DEBUG, true,LogMetaType.video),
    DecodeDetails2("DecodeDetails2",true,Level.DEBUG, true,LogMetaType.video),
    RecorderThread("RecorderThread",true,Level.DEBUG, true,LogMetaType.video),
    QueueDetails("QueueDetails",true,Level.DEBUG, true,LogMetaType.video),
    BandWidth("BandWidth",true,Level.DEBUG, true,LogMetaType.video),
    AudioSend("AudioSend",true,Level.DEBUG, true,LogMetaType.audio),
    ParticipantAudio("ParticipantAudio",true,Level.DEBUG, true,LogMetaType.audio),
    AudioNackDetails("AudioNackDetails",true,Level.DEBUG, true,LogMetaType.audio),
    AudioPacketDetails("AudioPacketDetails",true,Level.DEBUG, true,LogMetaType.audio),
    AudioConfig("AudioConfig",true,Level.DEBUG, true,LogMetaType.audio),
    ServerAudioMiddleware("ServerAudioMiddleware",true,Level.DEBUG, true,LogMetaType.audio),
    Test("Test",true,Level.DEBUG, true,LogMetaType.other),
    Others("Others",true,Level.DEBUG, true,LogMetaType.other),
    DeviceSwitchLogs("DeviceSwitchLogs",true,Level.DEBUG, true,LogMetaType.other),


    ;

    /**
     * Instance initializers run once per constant, in declaration order, during class
     * initialization. So EncodedSize gets 1, EncodeTime gets 2 and DeviceSwitchLogs gets 29;
     * unlike ordinal(), the numbering starts at 1.
     */
    private final int index = ++LoggerConfigurationBuilder.logTypeCount;

    private final String name;
    /**
     * Enables the channel only together with getLogMetaType().isStatus(); if either is false, no
     * appender is built and the logger is set to OFF.
     */
    private final boolean status;
    private final Level logLevel;
    private final boolean immediateFlush;
    private final LogMetaType logMetaType;

    LogType(String name, boolean status, Level logLevel, boolean immediateFlush,LogMetaType logMetaType) {
        this.name = name;
        this.status = status;
        this.logLevel = logLevel;
        this.immediateFlush = immediateFlush;
        this.logMetaType = logMetaType;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    private static final boolean enableRootLogger = true;
    private static final Level rootLoggerLevel = Level.DEBUG;
    /**
     * False lets the root rolling file buffer its writes, while every channel above flushes each
     * event.
     */
    private static final boolean rootImmediateFlush = false;

    public boolean isStatus() {
        return status;
    }

    public Level getLogLevel() {
        return logLevel;
    }

    public boolean isImmediateFlush() {
        return immediateFlush;
    }

    public LogMetaType getLogMetaType() {
        return logMetaType;
    }

    public static boolean isEnableRootLogger() {
        return enableRootLogger;
    }

    public static Level getRootLoggerLevel() {
        return rootLoggerLevel;
    }

    public static boolean isRootImmediateFlush() {
        return rootImmediateFlush;
    }

    /**
     * Reads the public counter rather than values().length, so it equals 29 once all constants
     * exist only while no other code writes LoggerConfigurationBuilder.logTypeCount.
     */
    public static int getCount() {
        return LoggerConfigurationBuilder.logTypeCount;
    }
}
