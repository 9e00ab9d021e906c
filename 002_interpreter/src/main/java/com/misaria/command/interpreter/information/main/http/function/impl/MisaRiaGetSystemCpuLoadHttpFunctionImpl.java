/*
 * Returns the system CPU load as a single value. doCommand refuses any URI argument with a 400.
 * Otherwise it sends GET_SYSTEM_CPU_LOAD through the inherited byte command interpreter with no
 * payload and wraps the Double it gets back in a 200 result.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.Properties;

public class MisaRiaGetSystemCpuLoadHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl {

    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(String[] uriArguments, Properties headers, String body) throws Throwable {

        // No path arguments are accepted. One or more segments give a 400 with a fixed message and
        // null headers, and the interpreter is not called.
        if (uriArguments.length != 0)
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

        // The operation is sent with a null payload, and failures from the interpreter propagate
        // out of doCommand.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                this.getMisaRiaMainServerByteCommandInterpreter().doCommand(
                        MisaRiaMainServerByteCommandInterpreterOperationType.GET_SYSTEM_CPU_LOAD.getCommand(),
                        null
                );

        // The boxed Double is passed on unchanged. The client sees exactly the interpreter's
        // value, and a null is passed through as the response object.
        Double result =
                misaRiaByteCommandInterpreterResult.getResult();

        // The 200 result returns a new empty Properties for headers on each call.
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
