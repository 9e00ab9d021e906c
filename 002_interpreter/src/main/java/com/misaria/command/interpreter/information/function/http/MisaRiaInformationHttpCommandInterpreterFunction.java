/*
 * Contract for a command driven by request parts: path segments as a String array, headers as
 * Properties and a string body. Its output type must extend
 * MisaRiaInformationHttpCommandInterpreterFunctionResult, and it may throw any Throwable.
 */
package com.misaria.command.interpreter.information.function.http;

import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;

import java.util.Properties;

public interface MisaRiaInformationHttpCommandInterpreterFunction<OUTPUT extends MisaRiaInformationHttpCommandInterpreterFunctionResult> {

    OUTPUT doCommand(final String[] resourcePath, final Properties headers, final String body) throws Throwable;

}
