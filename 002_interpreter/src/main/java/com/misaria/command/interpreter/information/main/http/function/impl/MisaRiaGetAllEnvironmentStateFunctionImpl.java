/*
 * Serves the state of the whole environment. With no extra path segments it runs the
 * GET_ALL_ENVIRONMENT_STATE byte command and returns the Map it yields as a 200 result, and any
 * argument gives a 400 with a fixed message.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.Map;
import java.util.Properties;

public class MisaRiaGetAllEnvironmentStateFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl {
    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(String[] uriArguments, Properties headers, String body) throws Throwable {
        // Any segment after the command name, as in "/getAllEnvironmentState/x", makes the
        // argument array non-empty and returns 400 before the byte interpreter is called. Headers
        // and body are never read.
        if(uriArguments.length!=0){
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

        // The byte interpreter is fetched through the inherited getter on each call. The command
        // goes out with a null second argument and an empty argument array.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_ALL_ENVIRONMENT_STATE.getCommand(), null, new Object[0]);

        // The Map assignment checks the type, so a non-Map result throws ClassCastException, which
        // the dispatcher wraps.
        // A null result is not checked and is served as 200 with a null body.
        final Map result = misaRiaByteCommandInterpreterResult.getResult();

        // The result is held in a final local, so the returned object always reports the Map
        // reference read here. Each getResponseHeaders call builds a new empty Properties.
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
