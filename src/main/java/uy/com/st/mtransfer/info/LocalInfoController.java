/*
 * Builds a new LocalInfo on each call from the MTProperties values for the running application's
 * host, HTTP port, name and context.
 */
package uy.com.st.mtransfer.info;

import uy.com.st.mtransfer.constants.MTProperties;

public class LocalInfoController {
	
	public static LocalInfo getLocalInfo(){
		LocalInfo result = new LocalInfo();
		result.ipHost = MTProperties.IP_CURRENT_APP;
		result.portHTTP = MTProperties.PORT_CURRENT_APP;
		result.nameApia = MTProperties.NAME_CURRENT_APP;
		result.context = MTProperties.CONTEXT_CURRENT_APP;
		return result;
	}

}
