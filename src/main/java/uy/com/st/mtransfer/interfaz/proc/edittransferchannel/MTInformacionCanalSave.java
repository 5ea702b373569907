/*
 * Saves the transfer channel form and then moves the flow to the channel list step. A null
 * MT_TMP_ID_CANAL_TRANSFERENCIA_NUM creates a channel, and any id edits that channel. Both paths
 * pass the name, the sync flag and the executable from the temporary attributes. A failure is
 * logged and rethrown as a BusClassException, which skips the step change.
 */
package uy.com.st.mtransfer.interfaz.proc.edittransferchannel;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.mtransfer.channel.TransferElementController;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.interfaz.proc.constantes.MTRegesarStep;
import uy.com.st.mtransfer.log.LogMT;

public class MTInformacionCanalSave extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entity=getCurrentEntity();
		Double idTransferChannel=(Double)entity.getAttribute("MT_TMP_ID_CANAL_TRANSFERENCIA_NUM").getValue();
		// The id is set from the selected grid row by MTCanalesEditCanal; when it is null, the
		// form is saved as a new channel.
		if(idTransferChannel==null){
			try {
				TransferElementController.createChannel(getCurrentConnection(),
						getCurrentEnvironmentId(),
						entity.getAttribute("MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR").getValueAsString() ,
						entity.getAttribute("MT_TMP_IS_SINCR_CANAL_TRANSFERENCIA_STR").getValueAsString().equalsIgnoreCase("true"),
						entity.getAttribute("MT_TMP_EJECUTABLE_CANAL_TRANSFERENCIA_STR").getValueAsString()
						);				
				
			} catch (NumberFormatException | TransferException e) {
				LogMT.logGeneralError("MTInformacionCanalSave error createChannel", e);
				throw new BusClassException(e);
			}
		}else{
			try {
				TransferElementController.editChannel(getCurrentConnection(),
						getCurrentEnvironmentId(),
						idTransferChannel.intValue(),
						entity.getAttribute("MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR").getValueAsString() ,
						entity.getAttribute("MT_TMP_IS_SINCR_CANAL_TRANSFERENCIA_STR").getValueAsString().equalsIgnoreCase("true"),
						entity.getAttribute("MT_TMP_EJECUTABLE_CANAL_TRANSFERENCIA_STR").getValueAsString()
						);
				
			} catch (NumberFormatException | TransferException  e) {
				LogMT.logGeneralError("MTInformacionCanalSave error editChannel", e);
				throw new BusClassException(e);
			}
		}
		// This is reached only when the create or edit call returned without throwing.
		setNextStep(MTRegesarStep.STEP_LISTA_CANALES);
	}

}
