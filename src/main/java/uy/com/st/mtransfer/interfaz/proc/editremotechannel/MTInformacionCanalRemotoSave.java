/*
 * Saves the remote channel form and then always sends the flow back to the remote application edit
 * step. With a non-blank remote application name and no channel id, it adds a new channel to that
 * application. With a name and an id, it edits that channel. Both calls pass the transfer channel
 * number, the port parsed from text, and the parameter ids and values as two parallel lists read
 * from the grid columns. A parse or transfer failure is logged and rethrown as a
 * BusClassException, which skips the step change.
 */
package uy.com.st.mtransfer.interfaz.proc.editremotechannel;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.mtransfer.channel.TransferElementController;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.interfaz.proc.constantes.Helper;
import uy.com.st.mtransfer.interfaz.proc.constantes.MTRegesarStep;
import uy.com.st.mtransfer.log.LogMT;

public class MTInformacionCanalRemotoSave extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entity=getCurrentEntity();
		String idNameRemotApp=entity.getAttribute("MT_TMP_REMOTE_APP_NOMBRE_STR").getValueAsString();
		Double idEditRemotChannel=(Double)entity.getAttribute("MT_REMOTE_CHANNEL_TMP_ID_NUM").getValue();
		// A null id means no existing channel was loaded by the OnReload class, so this is a new
		// channel.
		if(idNameRemotApp!=null&&!idNameRemotApp.trim().isEmpty()&&idEditRemotChannel==null){
			try {								
				TransferElementController.addRemoteChannelToRemoteApp(
						getCurrentConnection(),
						getCurrentEnvironmentId(), 
						idNameRemotApp, 
						( (Double)entity.getAttribute("MT_REMOTE_CHANNEL_TMP_CANAL_NUM").getValue()).intValue(), 
						Integer.valueOf(entity.getAttribute("MT_REMOTE_CHANNEL_TMP_PORT_STR").getValueAsString()),
						Helper.getArrayListString(entity.getAttribute("MT_REMOTE_CHANNEL_TMP_PARAMETER_ID_STR").getValues()),
						Helper.getArrayListString(entity.getAttribute("MT_REMOTE_CHANNEL_TMP_PARAMETER_VALUE_STR").getValues())
						);
			} catch ( NumberFormatException | TransferException e) {
				LogMT.logGeneralError("error addRemoteChannelToRemoteApp en  MTInformacionCanalRemotoSave", e);
				throw new BusClassException(e);
			}
			
		}else if(idNameRemotApp!=null&&!idNameRemotApp.trim().isEmpty()){
			try {								
				TransferElementController.editRemoteChannelToRemoteApp(
						getCurrentConnection(),
						getCurrentEnvironmentId(), 
						idEditRemotChannel.intValue(), 
						idNameRemotApp, 
						( (Double)entity.getAttribute("MT_REMOTE_CHANNEL_TMP_CANAL_NUM").getValue()).intValue(), 
						Integer.valueOf(entity.getAttribute("MT_REMOTE_CHANNEL_TMP_PORT_STR").getValueAsString()),
						Helper.getArrayListString(entity.getAttribute("MT_REMOTE_CHANNEL_TMP_PARAMETER_ID_STR").getValues()),
						Helper.getArrayListString(entity.getAttribute("MT_REMOTE_CHANNEL_TMP_PARAMETER_VALUE_STR").getValues())
						);
			} catch ( NumberFormatException | TransferException e) {
				LogMT.logGeneralError("error editRemoteChannelToRemoteApp en  MTInformacionCanalRemotoSave", e);
				throw new BusClassException(e);
			}
		}
		// This also runs when the name is blank and nothing was saved; only a thrown exception
		// prevents the return to STEP_EDITAR_APP_REMOTA.
		setNextStep(MTRegesarStep.STEP_EDITAR_APP_REMOTA);
	}

}
