/*
 * Prepares the channel information step for a new channel by calling Helper.initStepChannelInfo
 * alone, without copying any id from the grid.
 */
package uy.com.st.mtransfer.interfaz.proc.listchannels;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.mtransfer.interfaz.proc.constantes.Helper;

public class MTCanalesAddCanal extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Helper.initStepChannelInfo(this);
	}

}
