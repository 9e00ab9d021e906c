/*
 * Bootstraps the main server process. It records the home folder as a system property, loads and
 * installs the main configuration, initializes the MAIN singletons and asks the text interpreter
 * to run serverStart with the chosen start mode. After that, every non-blank console line goes to
 * the same interpreter, and a true result from doCommand ends the reading. A startup failure
 * prints the whole cause chain and exits with status 1.
 */
package com.misaria.starter.main;

import com.misaria.command.interpreter.text.main.MisaRiaMainServerTextCommandInterpreter;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.impl.util.configuration.main.MisaRiaMainServerConfigurationUtil;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the main server: java com.misaria.starter.main.MisaRiaMainServerStarter &lt;home folder&gt; [startApplicationParallelModeOn].
 * It reads &lt;home&gt;/configuration/main_configuration.yml, creates the main server's singletons, runs serverStart and
 * then hands every console line to the text command interpreter until a quit command.
 */
public class MisaRiaMainServerStarter {

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("misaria.home", args[0]);
        }
        // Without a second argument, the sequence start mode is used.
        String startProcessMode = args.length > 1 ? args[1] : "startApplicationSequenceModeOn";
        String configurationName = MisaRiaFileUtil.getMainServerConfigurationFile().getPath();

        MisaRiaMainServerTextCommandInterpreter misaRiaMainServerTextCommandInterpreter;
        try {
            MisaRiaMainServerConfigurationUtil.generateAndSetToMainServerContainerMainServerConfigurationBasedOnConfigurationMap(
                    MisaRiaMainServerConfigurationUtil.loadMainServerConfigurationMap());
            MisaRiaSingletonManager.initialize(MisaRiaServerType.MAIN);
            misaRiaMainServerTextCommandInterpreter = (MisaRiaMainServerTextCommandInterpreter)
                    MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerTextCommandInterpreter.class);
            // serverStart receives the start mode in the slot where console commands later receive
            // the reader.
            misaRiaMainServerTextCommandInterpreter.doCommand("serverStart", System.out, configurationName, startProcessMode);
        } catch (Exception e) {
            printError("main server can not start: ", e);
            // The return keeps the interpreter variable definitely assigned for the loop below.
            System.exit(1);
            return;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                // Passing the reader lets the interpreter read from the same console stream as
                // this loop.
                if (misaRiaMainServerTextCommandInterpreter.doCommand(line, System.out, configurationName, reader)) {
                    break;
                }
            } catch (Exception e) {
                printError("", e);
            }
        }
        // the console is closed or a quit is running: the servers keep the process alive until it exits
        Thread.currentThread().join();
    }

    private static void printError(String prefix, Throwable throwable) {
        StringBuilder message = new StringBuilder(prefix);
        // Walks the getCause links and joins their messages with spaces, using toString when a
        // message is null. For example, "start" wrapping "port in use" prints "start port in use",
        // and it goes to System.out.
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            message.append(cause.getMessage() == null ? cause.toString() : cause.getMessage()).append(' ');
        }
        System.out.println(message.toString().trim());
    }
}
