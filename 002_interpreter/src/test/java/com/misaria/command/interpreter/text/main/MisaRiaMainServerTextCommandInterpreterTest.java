/*
 * Checks the main server text interpreter's help and unknown-command replies by running commands
 * into an in-memory UTF-8 stream and comparing the trimmed text. Singletons are built once for
 * MAIN before all tests.
 */
package com.misaria.command.interpreter.text.main;

import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.singleton.manager.MisaRiaSingletonManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class MisaRiaMainServerTextCommandInterpreterTest {

    /**
     * Expected command list, bracketed and in this exact order, as the interpreter prints it.
     */
    private static final String COMMANDS = "[serverStart][serverQuit][serverQuitForce][appStart][appRestart][appStop][appStopForce][appRemove][show]";

    private static MisaRiaMainServerTextCommandInterpreter interpreter;

    @BeforeAll
    static void createSingletons() {
        MisaRiaSingletonManager.initialize(MisaRiaServerType.MAIN);
        interpreter = (MisaRiaMainServerTextCommandInterpreter) MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerTextCommandInterpreter.class);
    }

    private String run(String command) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        // Every command run here must make doCommand return false; trim then drops surrounding
        // whitespace such as the line end.
        assertFalse(interpreter.doCommand(command, out));
        return bytes.toString(StandardCharsets.UTF_8).trim();
    }

    @Test
    void helpAndQuestionMarkListTheCommands() throws Exception {
        // The padding around help shows that the interpreter trims input before matching it.
        assertEquals("available commands: " + COMMANDS, run(" help "));
        assertEquals("available commands: " + COMMANDS, run("?"));
    }

    @Test
    void unknownCommandIsReportedWithTheCommandList() throws Exception {
        assertEquals("not recognized command:start,command must be one of follow: " + COMMANDS, run("start"));
    }
}
