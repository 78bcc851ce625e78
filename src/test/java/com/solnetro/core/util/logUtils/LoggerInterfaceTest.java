/*
 * Checks the generated logger block in LoggerInterface.java, read from the working directory. The
 * checked-in block must already hold exactly one declaration per LogType, so adding a LogType
 * means regenerating it. reset must reproduce that block, and clear must leave only the indent
 * before the end marker. The source bytes are saved and written back in finally.
 */
package com.solnetro.core.util.logUtils;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LoggerInterfaceTest {
    static final Path SOURCE = Paths.get("src", "main", "java", "com", "solnetro", "core", "util", "logUtils", "LoggerInterface.java");

    static String block() throws IOException {
        // The start marker includes its newline, so a cleared block is just the four spaces that
        // indent the end marker.
        return Log4j2AlterTest.between(Files.readString(SOURCE), "// START Logger Names\n", "// END Logger Names");
    }

    static List<String> declarations(String block) {
        List<String> lines = new ArrayList<>();
        // Each line is stripped so that indentation does not affect the comparison.
        for (String line : block.strip().split("\n")) {
            lines.add(line.strip());
        }
        return lines;
    }

    @Test
    void resetWritesOneDeclarationPerLogTypeAndClearEmptiesTheBlock() throws IOException {
        byte[] original = Files.readAllBytes(SOURCE);
        try {
            List<String> expected = new ArrayList<>();
            for (LogType logType : LogType.values()) {
                expected.add("public final static Logger " + logType.getName() + " = LoggerFactory.getLogger(\"" + logType.getName() + "\");");
            }
            assertEquals(expected, declarations(block()));

            LoggerInterface.resetLoggers_insertCode();
            assertEquals(expected, declarations(block()));

            LoggerInterface.clearLoggers_insertCode();
            assertEquals("    ", block());
        } finally {
            Files.write(SOURCE, original);
        }
    }
}
