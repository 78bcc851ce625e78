package com.solnetro.core.util.logUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deprecated helpers around log4j2.xml: {@link #appendLine(String, int, LogType)} logs through slf4j,
 * {@link #resetLog4j2XmlFile()} and {@link #clearLog4j2XmlFile()} write or remove the additional
 * per-{@link LogType} appenders and loggers in log4j2.xml.
 * Use {@link LoggerInterface} for logging instead.
 */
public class Log4j2Alter {
    /**
     * Each marker pair must appear exactly once in log4j2.xml. Generated text is placed between
     * the start and end tags.
     */
    static final String additionalRollingFileAppender_startTag = "<!-- START Additional RollingFile Appender-->";
    static final String additionalRollingFileAppender_endTag = "<!-- END Additional RollingFile Appender-->";

    static final String additionalLogger_startTag = "<!-- START Additional Loggers -->";
    static final String additionalLogger_endTag = "<!-- END Additional Loggers -->";

    // Logs a line, prefixed with the frame type, to the logger named after the log type
    @Deprecated
    public static void appendLine(String line, int frameType, LogType logType){
        // Looks up the logger by the log type's name, matching the Logger entries generated below.
        Logger logger = LoggerFactory.getLogger(logType.getName());

        logger.debug(frameType+" : "+line);
    }

    // Regenerates the additional appender and logger sections in log4j2.xml
    @Deprecated
    public static void resetLog4j2XmlFile() throws IOException {
        // Resolved against the working directory, so it reaches the resource file only when run
        // from the project root.
        Path path = Paths.get("src", "main", "resources", "log4j2.xml");

        // Each replaceContent call rereads the file, so the loggers pass sees the appender
        // changes.
        replaceContent(path, additionalRollingFileAppender_startTag, additionalRollingFileAppender_endTag, generateAdditionalRollingFileAppenders());

        replaceContent(path, additionalLogger_startTag, additionalLogger_endTag, generateAdditionalLoggers());
    }

    @Deprecated
    // Removes the additional appender and logger sections from log4j2.xml
    public static void clearLog4j2XmlFile() throws IOException {
        Path path = Paths.get("src", "main", "resources", "log4j2.xml");

        replaceContent(path, additionalRollingFileAppender_startTag, additionalRollingFileAppender_endTag, "");

        replaceContent(path, additionalLogger_startTag, additionalLogger_endTag, "");
    }

    @Deprecated
    private static void replaceContent(Path path,
                                       String startMarker, String endMarker,
                                       String additionalContent) throws IOException {
        // Read and write both use the platform default charset.
        String content = new String(Files.readAllBytes(path));
        // Both markers must be present, with the start before the end. Otherwise the substrings
        // cut the wrong text or throw.
        int startIndex = content.indexOf(startMarker) + startMarker.length();
        int endIndex = content.indexOf(endMarker);
        String newContent = content.substring(0, startIndex) + "\n" + content.substring(endIndex);

        // Every occurrence of the start marker plus newline is replaced. Generated content ends in
        // "\n", so the end marker keeps its own line.
        newContent = newContent.replace(startMarker+"\n", startMarker+"\n"+additionalContent);

        Files.write(path, newContent.getBytes());
    }

    @Deprecated
    private static String generateAdditionalRollingFileAppenders() {
        StringBuilder stringBuilder = new StringBuilder();
        for(LogType logType : LogType.values()){
            stringBuilder.append(generateSingleAdditionalRollingFileAppender(logType.getIndex(), logType.getName()));
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    @Deprecated
    private static String generateSingleAdditionalRollingFileAppender(int index, String name) {
        // Appender name and file name both come from the log type name, and the generated Logger
        // refers to it by that name. Files roll daily or at 100MB, and max 50 caps the %i index.
        String content = "<!-- ("+index+") -->\n" +
                "        <RollingFile name=\""+name+"\" fileName=\"D:/MeetingLogs/"+name+".log\"\n" +
                "                     filePattern=\"D:/MeetingLogs/"+name+"-%d{yyyy-MM-dd}-%i.log.gz\">\n" +
                "            <PatternLayout pattern=\"${LOG_PATTERN}\" />\n" +
                "            <Policies>\n" +
                "                <SizeBasedTriggeringPolicy size=\"100MB\" />\n" +
                "                <TimeBasedTriggeringPolicy interval=\"1\" modulate=\"true\" />\n" +
                "            </Policies>\n" +
                "            <DefaultRolloverStrategy max=\"50\" />\n" +
                "        </RollingFile>";

        return content;
    }

    @Deprecated
    private static String generateAdditionalLoggers() {
        StringBuilder stringBuilder = new StringBuilder();

        for(LogType logType : LogType.values()){
            stringBuilder.append(generateSingleAdditionalLogger(logType.getIndex(),logType.getName()));
            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }

    @Deprecated
    private static String generateSingleAdditionalLogger(int index, String name) {
        // additivity="false" keeps these messages out of parent loggers' appenders.
        String content = "<!-- ("+index+") -->\n" +
                "        <Logger name=\""+name+"\" level=\"debug\" additivity=\"false\">\n" +
                "            <AppenderRef ref=\""+name+"\"/>\n" +
                "        </Logger>";
        return content;
    }
}
