/*
 * Answers an information HTTP request by running the main server's GET_SYSTEM_MEMORY byte command
 * and returning its result as the response body with status 200. The request must carry no URI
 * arguments. Any argument yields a 400 result with a fixed message instead, and the byte command
 * is then not run. Headers and body are not read.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.Properties;

/**
 * Command retrieving free system memory.
 */
public class MisaRiaGetSystemFreeMemoryHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl {

    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(final String[] uriArguments,
                                                                           final Properties headers,
                                                                           final String body) throws java.lang.Throwable {

        // Any URI argument at all, for example a single trailing path segment, makes the request
        // invalid. This error result has null headers, unlike the empty Properties of the success
        // result.
        if (uriArguments.length != 0) {
            return new MisaRiaInformationHttpCommandInterpreterFunctionResult() {
                @Override
                public MisaRiaHttpResponseStatus getResponseStatus() {
                    return MisaRiaHttpResponseStatus.HTTP_400_BAD_REQUEST;
                }

                @Override
                public Properties getResponseHeaders() {
                    return null;
                }

                @Override
                public Object getResultObject() {
                    return "Wrong command arguments.";
                }
            };
        }

        // The byte command takes no arguments here; the null second argument and the empty array
        // are passed as they stand.
        final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                this.getMisaRiaMainServerByteCommandInterpreter()
                        .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_SYSTEM_MEMORY.getCommand(), null, new Object[]{});

        // Captured in a final local so the anonymous result below can return it. The object is
        // passed on exactly as the interpreter gives it, with no null check or conversion.
        final Object result = misaRiaByteCommandInterpreterResult.getResult();

        return new MisaRiaInformationHttpCommandInterpreterFunctionResult() {
            @Override
            public MisaRiaHttpResponseStatus getResponseStatus() {
                return MisaRiaHttpResponseStatus.HTTP_200_OK;
            }

            @Override
            public Properties getResponseHeaders() {
                return new Properties();
            }

            @Override
            public Object getResultObject() {
                return result;
            }
        };

    }

}
