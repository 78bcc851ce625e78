/*
 * Builds the whole Log4j 2 configuration in code and installs it, using one shared static
 * ConfigurationBuilder. The builder collects a rolling file appender with an async root logger,
 * then one rolling file appender and async logger for each enabled LogType.
 * generateAndInitializeConfiguration drives this: it stores the log directory first, because the
 * add methods read it from a static field, then builds and initializes, and finally sets every
 * LogType logger's level. The two add methods produce identical file layouts and policies,
 * differing only in root versus named logger and in additivity.
 */
package com.solnetro.core.util.logUtils;

import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.api.LayoutComponentBuilder;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;
import org.slf4j.LoggerFactory;

public class LoggerConfigurationBuilder {

    /**
     * Prints the timestamp with milliseconds, the level padded to five characters, the thread, the
     * last segment of the logger name, the caller's line number and the message.
     */
    private static final String pattern = "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p %t %c{1}:%L - %m%n";
    private static String logDirectory = null;
    /**
     * Incremented by each LogType constant as it is constructed, which is how LogType assigns its
     * indexes.
     */
    public static int logTypeCount = 0;
    static ConfigurationBuilder<BuiltConfiguration> builder = ConfigurationBuilderFactory.newConfigurationBuilder();

    /**
     * Must run before logging through these loggers. logDirectory_input is used as given, so a
     * relative path resolves against the working directory.
     */
    public static void generateAndInitializeConfiguration(String logDirectory_input, String rootLoggerName) throws IOException {
        logDirectory  = logDirectory_input;
        builder.setStatusLevel(Level.ERROR);
        builder.setConfigurationName("RollingBuilder");
        builder.setMonitorInterval("30"); // configuration monitor interval in seconds

        // Configure the root logger

        if (LogType.isEnableRootLogger()) {
            addRootLoggerComponent(rootLoggerName, LogType.getRootLoggerLevel(), LogType.isRootImmediateFlush());
        }



        // Define a custom logger and appender
        for (LogType logType : LogType.values()) {
            // Types failing either flag get no appender or file here.
            if (logType.isStatus() && logType.getLogMetaType().isStatus()) {
                addAppenderAndLogger(logType.getName(), logType.getLogLevel(), logType.isImmediateFlush());
            }
        }


        // Build the configuration
        System.out.println(builder.toXmlConfiguration());
        Configurator.initialize(builder.build());

        // Runs after initialize so the levels apply to the live configuration. Disabled types are
        // set to OFF; otherwise they would have no logger of their own and their events would fall
        // through to the async root logger and its file.
        for (LogType logType : LogType.values()) {
            if (logType.isStatus() && logType.getLogMetaType().isStatus()) {
                // Set level of logger
                Configurator.setLevel(logType.getName(), logType.getLogLevel());
            } else {
                Configurator.setLevel(logType.getName(), Level.OFF);
            }
        }
        // This class's own name is not a LogType name, so the XML dump goes through the root
        // logger and appears only while the root logger is enabled at DEBUG.
        org.slf4j.Logger logger = LoggerFactory.getLogger(LoggerConfigurationBuilder.class);
        logger.debug(builder.toXmlConfiguration());
    }

    /**
     * Example: directory /var/log/app and root name server give server.log in that directory,
     * rolled to server-<day>-<n>.log.gz. If generateAndInitializeConfiguration has not set
     * logDirectory, it is null and the path starts with the text null. The appender is registered
     * under rootLoggerName, which must differ from every LogType name.
     */
    private static void addRootLoggerComponent(String rootLoggerName, Level logLevel, boolean immediateFlush) {
        // Rolling file appender; rolled files are named by date and index
        String logFilePath = logDirectory + File.separator + rootLoggerName + ".log";
        String logFilePattern = logDirectory + File.separator + rootLoggerName + "-%d{yyyy-MM-dd}-%i.log.gz";
        LayoutComponentBuilder layoutBuilder = builder.newLayout("PatternLayout")
                .addAttribute("pattern", pattern);           // Specify log format

        // With modulate true and a day-level date pattern, the time policy rolls at each day
        // boundary; the size policy adds extra rolls within a day, numbered by %i.
        ComponentBuilder<?> triggeringPolicy = builder.newComponent("Policies")
                .addComponent(builder.newComponent("TimeBasedTriggeringPolicy") // Create new log file every day
                        .addAttribute("interval", "1")
                        .addAttribute("modulate", "true"))
                .addComponent(builder.newComponent("SizeBasedTriggeringPolicy") // Create new log file if size crosses 100 MB
                        .addAttribute("size", "100MB"));

        // Keeps at most 50 %i indexes per rolled date before older files are removed.
        ComponentBuilder<?> defaultRolloverStrategy = builder.newComponent("DefaultRolloverStrategy")
                .addAttribute("max", "50");

        AppenderComponentBuilder appenderBuilder = builder.newAppender(rootLoggerName, "RollingFile")
                .addAttribute("fileName", logFilePath)
                .addAttribute("filePattern", logFilePattern)
                .addAttribute("immediateFlush", immediateFlush)
                .add(layoutBuilder)                                                  // Register log format
                .addComponent(triggeringPolicy)
                .addComponent(defaultRolloverStrategy);                                        // Register log file policies

        // Register appender with builder
        builder.add(appenderBuilder);
        // Register initial logger level
        builder.add(builder.newAsyncRootLogger(logLevel)
                .add(builder.newAppenderRef(rootLoggerName)));
    }

    /**
     * Adds an appender named Stdout on standard output with the shared pattern. It receives events
     * only once some logger holds an appender ref to Stdout.
     */
    private static void addConsoleComponent() {
        AppenderComponentBuilder appenderBuilder = builder.newAppender("Stdout", "CONSOLE")
                .addAttribute("target", ConsoleAppender.Target.SYSTEM_OUT);
        appenderBuilder.add(builder.newLayout("PatternLayout")
                .addAttribute("pattern", pattern));
        builder.add(appenderBuilder);
    }

    /**
     * Called once per enabled LogType. logName serves as appender name, logger name and file name,
     * and additivity false keeps these events out of the root logger's file.
     */
    private static void addAppenderAndLogger(String logName, Level logLevel, boolean immediateFlush) {

        // Rolling file appender; rolled files are named by date and index
        String logFilePath = logDirectory + File.separator + logName + ".log";
        String logFilePattern = logDirectory + File.separator + logName + "-%d{yyyy-MM-dd}-%i.log.gz";
        LayoutComponentBuilder layoutBuilder = builder.newLayout("PatternLayout")
                .addAttribute("pattern", pattern);           // Specify log format

        ComponentBuilder<?> triggeringPolicy = builder.newComponent("Policies")
                .addComponent(builder.newComponent("TimeBasedTriggeringPolicy") // Create new log file every day
                        .addAttribute("interval", "1")
                        .addAttribute("modulate", "true"))
                .addComponent(builder.newComponent("SizeBasedTriggeringPolicy") // Create new log file if size crosses 100 MB
                        .addAttribute("size", "100MB"));

        ComponentBuilder<?> defaultRolloverStrategy = builder.newComponent("DefaultRolloverStrategy")
                .addAttribute("max", "50");

        AppenderComponentBuilder appenderBuilder = builder.newAppender(logName, "RollingFile")
                .addAttribute("fileName", logFilePath)
                .addAttribute("filePattern", logFilePattern)
                .addAttribute("immediateFlush", immediateFlush)
                .add(layoutBuilder)                                                  // Register log format
                .addComponent(triggeringPolicy)
                .addComponent(defaultRolloverStrategy);                                        // Register log file policies

        // Register appender with builder
        builder.add(appenderBuilder);
        // Register initial logger level
        builder.add(builder.newAsyncLogger(logName, logLevel)
                .add(builder.newAppenderRef(logName))
                .addAttribute("additivity", false));
    }

}
