/*
 * Builds a server ports configuration from positional string arguments, picking which ports to
 * parse by matching the third argument against each microservice type's configuration file name.
 */
package com.misaria.command.interpreter.util;

import com.misaria.command.executor.microservice.configuration.MisaRiaMicroserviceServerPortsConfiguration;
import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;

@MisaRiaSingleton
public class MisaRiaCommandInterpreterUtil {

	/**
	 * Expects at least six elements with strings at indexes 2 to 5; an unparsable port makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public MisaRiaMicroserviceServerPortsConfiguration produceMisaRiaMicroserviceServerPortsConfiguration(Object...objects) {
		if(((String)objects[2]).equals(MisaRiaCommonMicroserviceType.NATIVE.getConfigurationFileName())) {
			// Native type: objects[3] to objects[5] fill the first three ports, and the fourth is
			// -1.
			return new MisaRiaMicroserviceServerPortsConfiguration(
				Integer.valueOf((String)objects[3]).intValue(),
				Integer.valueOf((String)objects[4]).intValue(),
				Integer.valueOf((String)objects[5]).intValue(),
				-1
			);
			
		} else if(((String)objects[2]).equals(MisaRiaCommonMicroserviceType.SERVLET.getConfigurationFileName())){
			// Servlet type: the first two ports are -1, objects[5] goes third and objects[3]
			// fourth; objects[4] is not read.
			return new MisaRiaMicroserviceServerPortsConfiguration(
				-1,
				-1,
				Integer.valueOf((String)objects[5]).intValue(),
				Integer.valueOf((String)objects[3]).intValue()
			);
		} else {
			throw new IllegalStateException("can not find microservice enums for configuration file name:"+((String)objects[2]));
		}
	}
	
}
