/*
 * Prepares editing of a remote application: after the shared step setup in Helper, it copies one
 * row's name into MT_TMP_REMOTE_APP_NOMBRE_STR.
 */
package uy.com.st.mtransfer.interfaz.proc.lstremoteapp;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.mtransfer.interfaz.proc.constantes.Helper;

public class MTAplicacionesRemotasEditRemoteAPP extends ApiaAbstractClass {

	/* (non-Javadoc)
	 * @see com.dogma.busClass.ApiaAbstractClass#executeClass()
	 */
	protected void executeClass() throws BusClassException {
		
		Helper.initStepRemoteAppInfo(this);
		
		int indexGrid = Helper.getIndiceGrilla(this);
		
		// The name is read at the grid index from Helper and written as the temporary attribute's
		// unindexed value, so that attribute holds that row's name.
		this.getCurrentEntity().getAttribute("MT_TMP_REMOTE_APP_NOMBRE_STR")
						.setValue(this.getCurrentEntity().getAttribute("MT_REMOTE_APP_NOMBRE_STR")
										.getValue(indexGrid));
			
		
	}

}
