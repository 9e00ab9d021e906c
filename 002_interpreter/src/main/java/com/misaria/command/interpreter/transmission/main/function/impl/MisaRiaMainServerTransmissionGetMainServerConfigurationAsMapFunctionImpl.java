package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Map;

public class MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapFunctionImpl
		extends
		MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements
		MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapIn, MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapOut> {

	/**
	 * Returns the main server configuration as a String-to-String map. Sends a null argument array
	 * and never reads transmissionIn.
	 */
	@Override
	public MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapOut doCommand(
			MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapIn transmissionIn,
			PrintStream printStream) throws Throwable {
		MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapOut transmissionOut =
				new MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapOut();
		try {
			// Call MisaRiaMainServerByteCommandInterpreter
			MisaRiaByteCommandInterpreterResult resultByteCommandInterpreter =
					getMisaRiaMainServerByteCommandInterpreter().doCommand(
							MisaRiaMainServerByteCommandInterpreterOperationType.GET_MAIN_SERVER_CONFIGURATION_AS_MAP.getCommand(),
						printStream, null);
			// Get result
			Map<String,String> configurationMap =
			resultByteCommandInterpreter.getResult();
			
			// Set out
			transmissionOut.setConfigurationMap(configurationMap);
		} catch (Exception exception) {
			// Only a result that is not a Map fails here. Entries that are not Strings pass the
			// unchecked assignment and fail later, where a key or value is used as a String. A null
			// result sets a null map.
			handleException(exception, transmissionOut);
		}
		return transmissionOut;
	}

}
