/*
 * Reports whether all local microservices are available. It refuses extra path segments with 400,
 * and otherwise runs the availability byte command and returns its Boolean as a 200 result with
 * empty headers.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.Properties;

public class MisaRiaGetAvailableAllLocalMicroservicesFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl {
    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(String[] uriArguments, Properties headers, String body) throws Throwable {
        // A request such as "/getAvailableAllLocalMicroservices/x" carries one argument and gets
        // the fixed "Wrong command arguments." message with null headers.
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

        // Sends null both as the second argument and as the argument list, whereas the sibling
        // functions send an empty array for the list.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.IS_ALL_LOCAL_MICROSERVICES_AVAILABLE.getCommand(), null, null);

        // The assignment accepts only a Boolean result. A null result is passed through unchecked,
        // producing 200 with a null body.
        final Boolean result = misaRiaByteCommandInterpreterResult.getResult();

        // Once the byte call returns, the status is 200 whether the Boolean is true, false or
        // null. Only an exception from the call or from the cast reaches the dispatcher.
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
