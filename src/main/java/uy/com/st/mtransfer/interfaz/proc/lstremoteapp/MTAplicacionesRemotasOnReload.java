/*
 * Rebuilds the remote application grid on the form. The five grid attributes are cleared, then the
 * current environment's remote applications with reg_status 0 are loaded through
 * TransferElementDao and written one per row. A TransferException is logged to the general log and
 * rethrown as BusClassException.
 */
package uy.com.st.mtransfer.interfaz.proc.lstremoteapp;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.HashMap;

import uy.com.st.mtransfer.channel.object.RemoteApplication;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.interfaz.proc.constantes.Helper;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.persistance.TransferElementDao;

/**
 * Clase que implementa la funcionalidad para que se cargue la formulario de Aplicaciones remotas
 * 
 *
 */
public class MTAplicacionesRemotasOnReload extends ApiaAbstractClass {

	/* (non-Javadoc)
	 * @see com.dogma.busClass.ApiaAbstractClass#executeClass()
	 */
	protected void executeClass() throws BusClassException {
		
		// MT_REMOTE_APP_SEL_STR is passed to clearAtts with the others, but the loop below writes
		// no value to it.
		String[] listAtts = new String[]{
				"MT_REMOTE_APP_NOMBRE_STR", 
				"MT_REMOTE_APP_IP_STR", 
				"MT_REMOTE_APP_PORT_STR",
				"MT_REMOTE_APP_IS_APIA_STR",
				"MT_REMOTE_APP_SEL_STR"
			};
		
		Entity entity = this.getCurrentEntity();
		
		Helper.clearAtts(entity, listAtts);
		
		// These filters limit the query to the current environment and to reg_status 0; the
		// environment id is also passed to getElements as its own argument.
		HashMap<String, Object> filters = new HashMap<String, Object>();
		filters.put("env_id", this.getCurrentEnvironmentId());
		filters.put("reg_status", 0);
						
		try {
			ArrayList<RemoteApplication> listRemoteApps =
								TransferElementDao.getElements(
										this.getCurrentConnection(), this.getCurrentEnvironmentId(), 
										RemoteApplication.class, filters);

			// index is the grid row: the first returned application goes to row 0, the second to
			// row 1, and so on. An empty list writes no rows.
			int index = 0;
			for(RemoteApplication remoteApp : listRemoteApps){
			
				
				entity.getAttribute("MT_REMOTE_APP_NOMBRE_STR").setValue(remoteApp.getNameRemoteApp(), index);
				entity.getAttribute("MT_REMOTE_APP_IP_STR").setValue(remoteApp.getIp(), index);
				// The _STR attributes receive text, so the port and the isApia flag go through
				// String.valueOf.
				entity.getAttribute("MT_REMOTE_APP_PORT_STR").setValue(String.valueOf(remoteApp.getPort()), index);
				entity.getAttribute("MT_REMOTE_APP_IS_APIA_STR").setValue(String.valueOf(remoteApp.getIsApia()), index);
				
				index++;
			}
			
		} catch (TransferException e) {
			LogMT.logGeneralError("error en MTAplicacionesRemotasOnReload",e);
			throw new BusClassException(e);			
		}				
		
	}

}
