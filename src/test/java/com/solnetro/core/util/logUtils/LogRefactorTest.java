/*
 * Checks that LogRefactor rewrites FileInterface.appendLine(message, number,
 * FileInterface.LogType.X) calls into X.debug calls on LoggerInterface's loggers, adding their
 * static import. parseFileAndRefactorLog returns the number of calls rewritten. The third test
 * runs the whole-tree pass and requires the main sources to stay byte for byte unchanged,
 * restoring them in finally either way.
 */
package com.solnetro.core.util.logUtils;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

class LogRefactorTest {
    @Test
    void rewritesBothCallFormsAndAddsTheStaticImport(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("Caller.java");
        Files.writeString(file, "package demo;\n\nclass Caller {\n    void send(int a) {\n"
                + "        FileInterface.appendLine(\"started\", 3, FileInterface.LogType.Test);\n"
                + "        FileInterface.appendLine(String.format(\"a=%s b=%s\", a, a), 4,\n"
                + "                FileInterface.LogType.AudioConfig);\n    }\n}\n");

        // A plain message becomes number+message. A String.format message gets a "number: "
        // prefix, its %s turns into {}, and its arguments follow separated by bare commas, even
        // when the call is split over two lines.
        assertEquals(2, LogRefactor.parseFileAndRefactorLog(file));
        // The import goes right after the blank line that follows the package line, directly above
        // the class.
        assertEquals("package demo;\n\nimport static com.solnetro.core.util.logUtils.LoggerInterface.*;\n"
                + "class Caller {\n    void send(int a) {\n"
                + "        Test.debug(3+\"started\");\n"
                + "        AudioConfig.debug(\"4: a={} b={}\",a,a);\n    }\n}\n", Files.readString(file));
    }

    @Test
    void keepsCommasDollarsAndBackslashesOfTheMessage(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("Caller.java");
        Files.writeString(file, "package demo;\n\nclass Caller {\n"
                + "    void a(int x) { FileInterface.appendLine(String.format(\"cost, $%s\\t\", sum(x, 1)), 5, FileInterface.LogType.Test); }\n"
                + "    void b(int x) { FileInterface.appendLine(name(x, 2), 6, FileInterface.LogType.Others); }\n}\n");

        assertEquals(2, LogRefactor.parseFileAndRefactorLog(file));
        // Commas inside the format string and inside the nested call sum(x, 1) are not taken as
        // argument separators, and the $ and the escaped tab pass through unchanged.
        assertEquals("package demo;\n\nimport static com.solnetro.core.util.logUtils.LoggerInterface.*;\nclass Caller {\n"
                + "    void a(int x) { Test.debug(\"5: cost, ${}\\t\",sum(x, 1)); }\n"
                + "    void b(int x) { Others.debug(6+name(x, 2)); }\n}\n", Files.readString(file));
    }

    @Test
    void traverseAndParseFromTheProjectRootLeavesTheSourcesUnchanged() throws IOException {
        Map<Path, byte[]> sources = new LinkedHashMap<>();
        try (Stream<Path> files = Files.walk(Paths.get("src", "main", "java"))) {
            for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                sources.put(file, Files.readAllBytes(file));
            }
        }
        try {
            // Any rewrite of a main source fails the comparison below, so the main sources must
            // give the pass nothing to rewrite.
            LogRefactor.traverseAndParse();
            for (Map.Entry<Path, byte[]> source : sources.entrySet()) {
                assertArrayEquals(source.getValue(), Files.readAllBytes(source.getKey()), source.getKey().toString());
            }
        } finally {
            // Every snapshot is written back, even an unchanged one, so a failed assertion leaves
            // no rewritten source behind.
            for (Map.Entry<Path, byte[]> source : sources.entrySet()) {
                Files.write(source.getKey(), source.getValue());
            }
        }
    }
}
