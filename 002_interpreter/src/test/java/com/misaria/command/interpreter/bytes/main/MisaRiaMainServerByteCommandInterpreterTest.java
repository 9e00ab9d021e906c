/*
 * Checks that the main server byte interpreter, taken from singletons built for MAIN, refuses an
 * ECHO command with a fixed message while the system container reports the main server as not
 * initialized.
 */
package com.misaria.command.interpreter.bytes.main;

import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.singleton.manager.MisaRiaSingletonManager;
import org.junit.jupiter.api.Test;

import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class MisaRiaMainServerByteCommandInterpreterTest {

    @Test
    void commandsOtherThanTheStartOnesAreRefusedBeforeTheMainServerIsInitialized() {
        // Builds the MAIN singleton set; a later call with MAIN in the same JVM returns early, so
        // tests share these instances.
        MisaRiaSingletonManager.initialize(MisaRiaServerType.MAIN);
        MisaRiaMainServerByteCommandInterpreter interpreter = (MisaRiaMainServerByteCommandInterpreter)
                MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerByteCommandInterpreter.class);
        // Precondition of the test: if another test has already initialized the main server, this
        // assertion fails instead of the refusal being checked.
        assertFalse(MisaRiaSystemContainer.getInstance().isMainServerInitialized());

        MisaRiaByteCommandInterpreterException exception = assertThrows(MisaRiaByteCommandInterpreterException.class,
                () -> interpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.ECHO.getCommand(),
                        new PrintStream(System.out), "echo"));
        assertEquals("can not execute command because main server is not initialized yet", exception.getMessage());
    }
}
