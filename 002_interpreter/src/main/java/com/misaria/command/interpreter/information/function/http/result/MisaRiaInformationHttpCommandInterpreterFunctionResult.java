/*
 * Read-only view of an HTTP function result: a response status, headers held as Properties, and a
 * result object of any type.
 */
package com.misaria.command.interpreter.information.function.http.result;

import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.Properties;

public interface MisaRiaInformationHttpCommandInterpreterFunctionResult {

    MisaRiaHttpResponseStatus getResponseStatus();

    Properties getResponseHeaders();

    Object getResultObject();

}
