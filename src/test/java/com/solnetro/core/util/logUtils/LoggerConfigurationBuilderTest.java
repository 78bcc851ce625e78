/*
 * Builds the logging configuration into a temporary directory, then logs once through a LogType
 * logger, once through an SLF4J logger of another name, and once through Log4j2Alter.appendLine.
 * Log4j 2 is shut down so the files are complete before they are read. Each LogType writes to its
 * own file, appendLine prefixes the number and " : ", and root.log gets only the other names.
 */
package com.solnetro.core.util.logUtils;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Log4j 2 applies the built configuration only where no logger was created before, so this class
 * runs in a JVM of its own (surefire reuseForks false).
 */
class LoggerConfigurationBuilderTest {
    @Test
    void logsEachLogTypeToItsOwnFileAndOtherNamesToTheRootFile(@TempDir Path dir) throws Exception {
        LoggerConfigurationBuilder.generateAndInitializeConfiguration(dir.toString(), "root");
        LoggerInterface.AudioConfig.debug("audio line");
        LoggerFactory.getLogger("SomeCaller").info("caller line");
        Log4j2Alter.appendLine("frame line", 3, LogType.Test);
        LogManager.shutdown();

        assertTrue(Files.readString(dir.resolve("AudioConfig.log")).contains("audio line"));
        assertTrue(Files.readString(dir.resolve("Test.log")).contains("3 : frame line"));
        String root = Files.readString(dir.resolve("root.log"));
        assertTrue(root.contains("caller line"));
        assertFalse(root.contains("audio line"));
    }
}
