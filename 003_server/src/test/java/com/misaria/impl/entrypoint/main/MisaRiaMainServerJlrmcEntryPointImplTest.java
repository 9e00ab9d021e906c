package com.misaria.impl.entrypoint.main;

import com.misaria.common.communication.command.interpreter.transmission.main.to.MisaRiaMainServerTransmissionOutput;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionExecuteIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetActivatedMainServerForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetDeactivatedMainServerForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionExecuteOut;
import com.misaria.common.communication.execute.MisaRiaExecuteRequest;
import com.misaria.common.communication.execute.MisaRiaExecuteResponse;
import com.misaria.common.communication.execute.MisaRiaMainServerExecuteRequest;
import com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType;
import com.misaria.impl.client.MisaRiaTransmissionClient;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.starter.main.MisaRiaMainServerProcess;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;

import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.EXECUTE;
import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_ACTIVATED_MAIN_SERVER_FORCE;
import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_DEACTIVATED_MAIN_SERVER_FORCE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the example home with its microservices on ports 27400..27499: transmission 27401, JLRMC 27403.
 */
class MisaRiaMainServerJlrmcEntryPointImplTest {

    private static final int TRANSMISSION_PORT = 27401;

    private static final int JLRMC_PORT = 27403;

    private static final MisaRiaSerializer SERIALIZER = new MisaRiaJavaSerializerImpl();

    private static MisaRiaMainServerProcess mainServer;

    @BeforeAll
    static void startMainServer() throws Exception {
        mainServer = new MisaRiaMainServerProcess(MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-jlrmc"), 400, true));
        mainServer.waitFor("running servers:", 60_000);
    }

    @AfterAll
    static void stopMainServer() throws Exception {
        mainServer.close();
    }

    private static MisaRiaMainServerTransmissionOutput send(MisaRiaMainServerTransmissionCommandInterpreterOperationType operationType,
                                                            MisaRiaMainServerTransmissionBaseInTO in) throws Exception {
        MisaRiaMainServerTransmissionOutput output = MisaRiaMainServerProcess.send(TRANSMISSION_PORT, operationType, in);
        assertFalse(output.isGlobalError(), output.getThrowableStackAsString());
        return output;
    }

    private static MisaRiaExecuteResponse executeOverTransmission(MisaRiaExecuteRequest request) throws Exception {
        MisaRiaMainServerTransmissionExecuteIn in = new MisaRiaMainServerTransmissionExecuteIn();
        in.setMicroserviceName("hello");
        in.setMisaRiaInputParameterAsByteArray(SERIALIZER.serialize(request));
        MisaRiaMainServerTransmissionExecuteOut out = (MisaRiaMainServerTransmissionExecuteOut) send(EXECUTE, in).getOutput();
        return (MisaRiaExecuteResponse) SERIALIZER.deserialize(out.getMisaRiaOutputParameterAsByteArray());
    }

    private static MisaRiaExecuteResponse executeOverJlrmc(String microserviceName, MisaRiaExecuteRequest request) throws Exception {
        return (MisaRiaExecuteResponse) MisaRiaTransmissionClient.send("127.0.0.1", JLRMC_PORT,
                new MisaRiaMainServerExecuteRequest(microserviceName, SERIALIZER.serialize(request)), SERIALIZER, 60_000, 10_000_000);
    }

    @Test
    void executeRunsTheRemoteBeanOverTheTransmissionAndTheJlrmcPort() throws Exception {
        MisaRiaExecuteResponse overTransmission = executeOverTransmission(new MisaRiaExecuteRequest("helloService", "hello", "world"));
        assertFalse(overTransmission.isError(), overTransmission.getErrorMessage());
        assertEquals("hello world", overTransmission.getResult());

        MisaRiaExecuteResponse overJlrmc = executeOverJlrmc("hello", new MisaRiaExecuteRequest("helloService", "hello", "world"));
        assertFalse(overJlrmc.isError(), overJlrmc.getErrorMessage());
        assertEquals("hello world", overJlrmc.getResult());
    }

    @Test
    void anUnknownBeanMethodOrMicroserviceComesBackAsAnError() throws Exception {
        MisaRiaExecuteResponse unknownBean = executeOverTransmission(new MisaRiaExecuteRequest("noSuchService", "hello", "world"));
        assertTrue(unknownBean.isError());
        assertEquals("bean:noSuchService not found", unknownBean.getErrorMessage());

        MisaRiaExecuteResponse unknownMethod = executeOverJlrmc("hello", new MisaRiaExecuteRequest("helloService", "goodbye", "world"));
        assertTrue(unknownMethod.isError());
        assertTrue(unknownMethod.getErrorMessage().startsWith("method:goodbye "), unknownMethod.getErrorMessage());

        MisaRiaExecuteResponse unknownMicroservice = executeOverJlrmc("nothing", new MisaRiaExecuteRequest("helloService", "hello", "world"));
        assertTrue(unknownMicroservice.isError());
        assertTrue(unknownMicroservice.getErrorMessage().contains("microservice not found"), unknownMicroservice.getErrorMessage());
    }

    @Test
    void theJlrmcPortRefusesConnectionsWhileTheMainServerIsDeactivatedByForce() throws Exception {
        send(SET_DEACTIVATED_MAIN_SERVER_FORCE, new MisaRiaMainServerTransmissionSetDeactivatedMainServerForceIn());
        try {
            assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", JLRMC_PORT).close());
        } finally {
            send(SET_ACTIVATED_MAIN_SERVER_FORCE, new MisaRiaMainServerTransmissionSetActivatedMainServerForceIn());
        }
        assertEquals("hello again", executeOverJlrmc("hello", new MisaRiaExecuteRequest("helloService", "hello", "again")).getResult());
    }
}
