package uy.com.st.mtransfer.interfaz.proc.lstremoteapp;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.mtransfer.interfaz.proc.constantes.Helper;

/**
 * Clase que implementa el alta de info de una app remota
 * 
 *
 */
public class MTAplicacionesRemotasAddRemoteApp extends ApiaAbstractClass {

	/* (non-Javadoc)
	 * @see com.dogma.busClass.ApiaAbstractClass#executeClass()
	 */
	protected void executeClass() throws BusClassException {

		// Prepares the remote app info step for a new entry; nothing is copied from the grid.
		Helper.initStepRemoteAppInfo(this);

	}

}
