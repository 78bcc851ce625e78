/*
 * Runs Log4j2Alter's generators on the real log4j2.xml, resolved from the working directory. The
 * file's bytes are saved first and written back in finally. reset must produce one RollingFile
 * appender and one Logger per LogType between the marker tags. clear must restore the checked-in
 * file exactly, so that file has to be kept in its cleared form.
 */
package com.solnetro.core.util.logUtils;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.*;

class Log4j2AlterTest {
    static final Path XML = Paths.get("src", "main", "resources", "log4j2.xml");

    static String between(String text, String startTag, String endTag) {
        // Takes the text between the first start tag and the first end tag; a missing tag makes
        // indexOf return -1 and substring throw.
        return text.substring(text.indexOf(startTag) + startTag.length(), text.indexOf(endTag));
    }

    static int count(String text, String part) {
        // split treats part as a regular expression, and the limit of -1 keeps trailing empty
        // pieces so a match at the very end still counts.
        return text.split(part, -1).length - 1;
    }

    @Test
    void resetWritesOneAppenderAndLoggerPerLogTypeAndClearEmptiesBoth() throws IOException {
        byte[] original = Files.readAllBytes(XML);
        try {
            Log4j2Alter.resetLog4j2XmlFile();
            String xml = Files.readString(XML);
            String appenders = between(xml, Log4j2Alter.additionalRollingFileAppender_startTag, Log4j2Alter.additionalRollingFileAppender_endTag);
            String loggers = between(xml, Log4j2Alter.additionalLogger_startTag, Log4j2Alter.additionalLogger_endTag);
            assertEquals(LogType.values().length, count(appenders, "<RollingFile "));
            assertEquals(LogType.values().length, count(loggers, "<Logger "));
            for (LogType logType : LogType.values()) {
                assertEquals(1, count(appenders, "<RollingFile name=\"" + logType.getName() + "\""));
                assertEquals(1, count(loggers, "<Logger name=\"" + logType.getName() + "\""));
            }

            Log4j2Alter.clearLog4j2XmlFile();
            assertEquals(new String(original), Files.readString(XML));
        } finally {
            Files.write(XML, original);
        }
    }
}
