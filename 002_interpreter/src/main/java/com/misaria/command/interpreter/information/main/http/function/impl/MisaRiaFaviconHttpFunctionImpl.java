/*
 * Answers every favicon request with a 404 result that carries null headers and a null body,
 * whatever the arguments, headers or body are, and never calls the byte interpreter.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.Properties;

public class MisaRiaFaviconHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl {

    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(String[] uriArguments, Properties headers, String body) throws Throwable {
        // A new anonymous result is built on each call. The dispatcher routes GET favicon.ico
        // here, so such requests do not end in its not-found exception.
        return new MisaRiaInformationHttpCommandInterpreterFunctionResult() {
            @Override
            public MisaRiaHttpResponseStatus getResponseStatus() {
                return MisaRiaHttpResponseStatus.HTTP_404_NOT_FOUND;
            }

            @Override
            public Properties getResponseHeaders() {
                return null;
            }

            @Override
            public Object getResultObject() {
                return null;
            }
        };
    }
}
