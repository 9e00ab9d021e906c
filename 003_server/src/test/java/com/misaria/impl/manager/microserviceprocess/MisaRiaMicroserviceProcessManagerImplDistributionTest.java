/*
 * Sends a zipped copy of the example microservice hello to a running main server in numbered parts
 * over its transmission port, then starts the result under another name and queries it. For each
 * operation, startDistribution, savePart and finish fill a typed In object and hand it to summary.
 * summary calls output and pulls the operation summary out of the reply, and output sends the
 * request through MisaRiaMainServerProcess.send and fails the test on a global error. A session id
 * ties the start, the numbered parts and the finish together. The two tests use different session
 * ids and names, so their results do not depend on which runs first.
 */
package com.misaria.impl.manager.microserviceprocess;

import com.misaria.common.communication.command.interpreter.transmission.main.to.MisaRiaMainServerTransmissionOutput;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionFinishMicroserviceDistributionIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroservicesStatusMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsAvailableMicroserviceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionStartMicroserviceDistributionIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionStartNewMicroservicesByNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroservicesStatusMapOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsAvailableMicroserviceOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType;
import com.misaria.starter.main.MisaRiaMainServerProcess;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A microservice distributed in parts over the main server's transmission port (27521; the main server has no
 * microservice of its own, so the distributed one gets ports 27530..27535).
 */
class MisaRiaMicroserviceProcessManagerImplDistributionTest {

    /**
     * Transmission port of the main server in the copied home; every request of both tests goes to
     * it.
     */
    private static final int TRANSMISSION_PORT = 27521;

    private static Path home;

    private static MisaRiaMainServerProcess mainServer;

    /**
     * Built once, before the main server is awaited, and both tests split this same array.
     */
    private static byte[] zip;

    @BeforeAll
    static void startMainServer() throws Exception {
        home = MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-distribution"), 520, false);
        mainServer = new MisaRiaMainServerProcess(home);
        zip = zipExampleHello();
        mainServer.waitFor("running servers:", 30_000);
    }

    @AfterAll
    static void stopMainServer() throws Exception {
        mainServer.close();
    }

    @Test
    void helloSentInPartsUnderANewNameStartsAndServes() throws Exception {
        // The start reply echoes the session id and the announced size, which here is the exact
        // zip length.
        assertResult(false, "distribution session:s1 started for " + zip.length + " bytes", "greeter", startDistribution("s1", zip.length, "greeter"));
        // Three parts with sizes set by split. They are numbered from 1 in the saves below, and
        // each reply echoes the part number and its byte count.
        List<byte[]> parts = split(zip, 3);
        for (int i = 0; i < parts.size(); i++) {
            assertResult(false, "part:" + (i + 1) + " of distribution session:s1 saved (" + parts.get(i).length + " bytes)", "greeter",
                    savePart("s1", "greeter", i + 1, parts.get(i)));
        }
        // Finishing joins and unpacks the parts, and the class file checked next must appear under
        // the new folder greeter rather than hello.
        assertFalse(finish("s1", "greeter").isError());
        assertTrue(Files.isRegularFile(home.resolve("microservices/greeter/classes/com/example/hello/HelloService.class")));

        MisaRiaMainServerTransmissionStartNewMicroservicesByNamesIn startIn = new MisaRiaMainServerTransmissionStartNewMicroservicesByNamesIn();
        startIn.setMicroservicesNames(new String[]{"greeter"});
        // Starting by name is a separate request after the distribution. The first service port of
        // the new microservice is 27530 because the main server runs none of its own.
        MisaRiaCommonOperationOnMicroserviceSummary started = summary(START_NEW_MICROSERVICES_BY_NAMES, startIn);
        assertFalse(started.isError(), started.getMicroserviceResultMap().toString());
        assertTrue(started.getMicroserviceResultMap().get("greeter").endsWith(" on service port:27530"), started.getMicroserviceResultMap().toString());

        // The main server then reports greeter as RUNNING and available, with helloService as its
        // single remote service, just as hello offers.
        MisaRiaMainServerTransmissionGetMicroservicesStatusMapOut status = output(GET_MICROSERVICE_STATUS_MAP, new MisaRiaMainServerTransmissionGetMicroservicesStatusMapIn());
        assertEquals("RUNNING", status.getMisaRiaCommonProcessStatusMap().get("greeter").getCurrentMisaRiaProcessState().name());
        MisaRiaMainServerTransmissionIsAvailableMicroserviceIn availableIn = new MisaRiaMainServerTransmissionIsAvailableMicroserviceIn();
        availableIn.setMicroserviceName("greeter");
        assertTrue(this.<MisaRiaMainServerTransmissionIsAvailableMicroserviceOut>output(IS_AVAILABLE_MICROSERVICE, availableIn).getAvailable());
        MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesIn namesIn = new MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesIn();
        namesIn.setMicroserviceName("greeter");
        assertEquals(Set.of("helloService"), this.<MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut>output(
                GET_MICROSERVICE_REMOTELY_SERVICES_NAMES, namesIn).getMicroserviceRemotelyServicesNames());
    }

    @Test
    void aPartOfAnUnknownSessionAMissingPartAndAWrongSizeAreReported() throws Exception {
        List<byte[]> parts = split(zip, 2);
        // A part sent to a session that was never started is refused with an error naming that
        // session.
        assertResult(true, "there is no distribution session:unknown", "lost", savePart("unknown", "lost", 1, parts.get(0)));

        // The start and save replies are not asserted here. Only part 2 of session s2 is sent, so
        // finishing reports part 1 as missing.
        startDistribution("s2", zip.length, "gappy");
        savePart("s2", "gappy", 2, parts.get(1));
        assertResult(true, "part:1 is missing", "gappy", finish("s2", "gappy"));

        // s3 announces one byte more than the zip holds. Both halves arrive, and finish compares
        // their summed size with the announced one.
        startDistribution("s3", zip.length + 1, "oversized");
        savePart("s3", "oversized", 1, parts.get(0));
        savePart("s3", "oversized", 2, parts.get(1));
        assertResult(true, "the parts hold " + zip.length + " bytes but " + (zip.length + 1) + " bytes were announced", "oversized",
                finish("s3", "oversized"));

        // None of the three failed distributions may leave a microservice folder behind.
        for (String name : new String[]{"lost", "gappy", "oversized"}) {
            assertFalse(Files.exists(home.resolve("microservices").resolve(name)), name);
        }
    }

    private static MisaRiaCommonOperationOnMicroserviceSummary startDistribution(String sessionId, long fileSize, String name) throws Exception {
        MisaRiaMainServerTransmissionStartMicroserviceDistributionIn in = new MisaRiaMainServerTransmissionStartMicroserviceDistributionIn();
        in.setSessionId(sessionId);
        in.setFileSize(fileSize);
        in.setMicroserviceName(name);
        return summary(START_MICROSERVICE_DISTRIBUTION, in);
    }

    private static MisaRiaCommonOperationOnMicroserviceSummary savePart(String sessionId, String name, int partNumber, byte[] part) throws Exception {
        MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionIn in = new MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionIn();
        in.setSessionId(sessionId);
        in.setMicroserviceName(name);
        in.setPartNumber(partNumber);
        in.setPartBytes(part);
        return summary(SAVE_PART_ZIP_FILE_FOR_MICROSERVICE_DISTRIBUTION, in);
    }

    private static MisaRiaCommonOperationOnMicroserviceSummary finish(String sessionId, String name) throws Exception {
        MisaRiaMainServerTransmissionFinishMicroserviceDistributionIn in = new MisaRiaMainServerTransmissionFinishMicroserviceDistributionIn();
        in.setSessionId(sessionId);
        in.setMicroserviceName(name);
        return summary(FINISH_MICROSERVICE_DISTRIBUTION, in);
    }

    private static void assertResult(boolean error, String expected, String name, MisaRiaCommonOperationOnMicroserviceSummary summary) {
        // The result map entry for the given name is checked first, with the reply's throwable
        // text as the failure message, then the error flag.
        assertEquals(expected, summary.getMicroserviceResultMap().get(name), summary.getThrowableAsString());
        assertEquals(error, summary.isError());
    }

    private static MisaRiaCommonOperationOnMicroserviceSummary summary(MisaRiaMainServerTransmissionCommandInterpreterOperationType operationType,
                                                                     MisaRiaMainServerTransmissionBaseInTO in) throws Exception {
        // The reply is read as the common base out type, which carries the operation summary for
        // the distribution and start operations used here.
        return MisaRiaMicroserviceProcessManagerImplDistributionTest.<MisaRiaMainServerTransmissionBaseOutTO>output(operationType, in)
                .getMisaRiaCommonOperationOnMicroserviceSummary();
    }

    /**
     * The cast to T is unchecked and erased, so a wrong type argument fails with
     * ClassCastException where the caller uses the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    private static <T> T output(MisaRiaMainServerTransmissionCommandInterpreterOperationType operationType,
                                MisaRiaMainServerTransmissionBaseInTO in) throws Exception {
        MisaRiaMainServerTransmissionOutput output = MisaRiaMainServerProcess.send(TRANSMISSION_PORT, operationType, in);
        // A global error means the request failed as a whole, and its stack trace becomes the
        // failure message.
        assertFalse(output.isGlobalError(), output.getThrowableStackAsString());
        return (T) output.getOutput();
    }

    private static List<byte[]> split(byte[] bytes, int count) {
        List<byte[]> parts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Boundaries are length*i/count rounded down, so the parts are contiguous and cover
            // every byte, with the remainder falling into later parts. For example, 10 bytes in 3
            // parts gives 0..3, 3..6 and 6..10, sizes 3, 3 and 4.
            parts.add(Arrays.copyOfRange(bytes, bytes.length * i / count, bytes.length * (i + 1) / count));
        }
        return parts;
    }

    /**
     * The example microservice folder hello (configuration.yml and classes/) as a zip.
     */
    private static byte[] zipExampleHello() throws Exception {
        // Reads from the example home itself, not from the test's copy.
        Path hello = MisaRiaMainServerProcess.exampleHome().resolve("microservices/hello");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Both the zip stream and the file walk close when the block ends. Closing the zip stream
        // writes the zip's central directory, so toByteArray must come after the block.
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(hello)) {
            // Casting the iterator method reference to Iterable allows a plain for loop, where
            // Files.readAllBytes can throw its checked IOException; a forEach lambda could not
            // throw it.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Entry names use forward slashes whatever the platform separator is, as zip entry
                // names require.
                String name = hello.relativize(file).toString().replace('\\', '/');
                // Only configuration.yml and files under classes/ are zipped. No directory entries
                // are written, because only regular files pass the filter.
                if (name.equals("configuration.yml") || name.startsWith("classes/")) {
                    zipOutputStream.putNextEntry(new ZipEntry(name));
                    zipOutputStream.write(Files.readAllBytes(file));
                    zipOutputStream.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }
}
