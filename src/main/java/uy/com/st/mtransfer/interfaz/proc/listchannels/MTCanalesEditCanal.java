/*
 * Prepares the channel information step for editing: after the same initialization as adding, it
 * copies the channel id from the selected grid row into MT_TMP_ID_CANAL_TRANSFERENCIA_NUM, which
 * the OnReload class loads and the Save class treats as an edit.
 */
package uy.com.st.mtransfer.interfaz.proc.listchannels;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.mtransfer.interfaz.proc.constantes.Helper;

public class MTCanalesEditCanal extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Helper.initStepChannelInfo(this);
		int indexGrid=Helper.getIndiceGrilla(this);		
		getCurrentEntity().getAttribute("MT_TMP_ID_CANAL_TRANSFERENCIA_NUM").setValue(getCurrentEntity().getAttribute("MT_ID_CANAL_TRANSFERENCIA_NUM").getValue(indexGrid));
	}

}
