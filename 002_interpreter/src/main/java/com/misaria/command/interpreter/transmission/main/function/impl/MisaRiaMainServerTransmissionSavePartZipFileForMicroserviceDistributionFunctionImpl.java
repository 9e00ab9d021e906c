/*
 * Validates one uploaded part of a microservice distribution zip file and forwards it to the main
 * server's byte command interpreter, returning the resulting operation summary in a response
 * object. doCommand checks the session id, microservice name, part number and part bytes in that
 * order. It then passes all four as positional arguments, with the caller's PrintStream, to the
 * SAVE_PART_ZIP_FILE_FOR_MICROSERVICE_DISTRIBUTION operation. A failed check throws
 * IllegalArgumentException inside the try, so it is caught like any other Exception and handed to
 * the inherited handleException. In that case the interpreter is never called, and the output is
 * returned once handleException completes.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * @see //com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionIn
 * @see //com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionOut
 * @see //com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary
 * @see com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
 * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction
 */
public class MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionIn, MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionOut> {

    /**
     * @param misaRiaSavePartZipFileForMicroserviceDistributionIn MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionIn
     * @param printStream                                        PrintStream
     * @return MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionOut
     * @throws Throwable Throwable
     * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction#doCommand(java.lang.Object, java.io.PrintStream)
     */
    @Override public MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionOut doCommand(final MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionIn misaRiaSavePartZipFileForMicroserviceDistributionIn, final PrintStream printStream) throws Throwable {
        // The response is built before validation so that a rejected request can still be given to
        // handleException and returned.
        final MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionOut misaRiaSavePartZipFileForMicroserviceDistributionOut = new MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionOut();

        try {
            final String sessionId = misaRiaSavePartZipFileForMicroserviceDistributionIn.getSessionId();

            // Only null and the exact empty string are rejected; a value of spaces such as " " has
            // length 1, fails equals(""), and is passed on. Null is tested first, so equals is
            // never called on a null reference.
            if (sessionId == null || sessionId.equals("")) throw new IllegalArgumentException("sessionId is null or empty");

            final String microserviceName = misaRiaSavePartZipFileForMicroserviceDistributionIn.getMicroserviceName();

            // The same rule applies as for the session id; because the checks run in order, a
            // request with both fields empty reports only the session id message.
            if (microserviceName == null || microserviceName.equals("")) throw new IllegalArgumentException("microserviceName is null or empty");

            final Integer partNumber = misaRiaSavePartZipFileForMicroserviceDistributionIn.getPartNumber();

            // Only null is rejected; the value has no range check, so 0 or a negative part number
            // reaches the interpreter.
            if (partNumber == null) throw new IllegalArgumentException("partNumber is null");

            final byte[] partBytes = misaRiaSavePartZipFileForMicroserviceDistributionIn.getPartBytes();

            // An empty array of length 0 passes this check; only a missing array is refused.
            if (partBytes == null) throw new IllegalArgumentException("partBytes is null");

            // The argument order is sessionId, microserviceName, partNumber, partBytes, for
            // example {"s1", "svc", 3, bytes} with length 4. partNumber stays a boxed Integer
            // inside the array.
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.SAVE_PART_ZIP_FILE_FOR_MICROSERVICE_DISTRIBUTION.getCommand(), printStream, new Object[]{sessionId, microserviceName, partNumber, partBytes});
            final MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = misaRiaByteCommandInterpreterResult.getResult();

            // This is reached only after all four checks and the interpreter call have succeeded.
            misaRiaSavePartZipFileForMicroserviceDistributionOut.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
        } catch (Exception e) {
            // This catches the IllegalArgumentException from the checks above, as well as failures
            // from the interpreter or from a null input object.
            this.handleException(e, misaRiaSavePartZipFileForMicroserviceDistributionOut);
        }

        return misaRiaSavePartZipFileForMicroserviceDistributionOut;
    } // end doCommand
} // end MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionFunctionImpl
