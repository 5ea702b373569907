/*
 * Fills the remote channel edit form when it reloads. It runs only when the entity holds both a
 * non-blank remote application name and a channel id. It looks up the remote channel matching that
 * id, name, current environment and reg_status 0, then copies its id, transfer channel, port and
 * connection parameters into the temporary attributes. MTInformacionCanalRemotoSave later reads
 * those same attributes. A missing record is logged and surfaces as a BusClassException.
 */
package uy.com.st.mtransfer.interfaz.proc.editremotechannel;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.HashMap;

import uy.com.st.mtransfer.channel.object.RemoteChannel;
import uy.com.st.mtransfer.channel.object.RemoteConnectionInfoParameter;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.persistance.TransferElementDao;

public class MTInformacionCanalRemotoOnReload extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		Entity entity=getCurrentEntity();
		String idNameRemotApp=entity.getAttribute("MT_TMP_REMOTE_APP_NOMBRE_STR").getValueAsString();
		// The attribute value is cast straight to Double, so it must hold a Double or null; the
		// cast sits outside the try, so a mismatch is not logged here.
		Double idEditRemotChannel=(Double)entity.getAttribute("MT_REMOTE_CHANNEL_TMP_ID_NUM").getValue();
		// A blank name or a null id leaves the form as it is; MTInformacionCanalRemotoSave treats
		// that null id as the signal to add a new channel.
		if(idNameRemotApp!=null&&!idNameRemotApp.trim().isEmpty()&&idEditRemotChannel!=null){
			try {
					HashMap<String, Object> filters=new HashMap<String, Object>();
					filters.put("remote_channel_id_auto", idEditRemotChannel);
					filters.put("remote_app_name_code", idNameRemotApp);
					filters.put("env_id", getCurrentEnvironmentId());
					filters.put("reg_status",0);
					// Only the first element of the result is used, so duplicate matches are
					// silently ignored.
					ArrayList<RemoteChannel> listRemoteChannels=TransferElementDao.getElements(getCurrentConnection(),getCurrentEnvironmentId(),RemoteChannel.class,filters);
					if(listRemoteChannels.size()>0){
						RemoteChannel remoteChannel=listRemoteChannels.get(0);
						// The id is written back through intValue, so a stored 12 becomes 12.0,
						// the Double form that the cast in the Save class expects.
						entity.getAttribute("MT_REMOTE_CHANNEL_TMP_ID_NUM").setValue(Double.valueOf(remoteChannel.getIdRemoteChannelAuto().intValue()));
						entity.getAttribute("MT_REMOTE_CHANNEL_TMP_CANAL_NUM").setValue(Double.valueOf(remoteChannel.getIdTrasnferChannel().intValue()));
						// The port is stored as text, for example 8080 becomes "8080", which the
						// Save class parses back with Integer.valueOf.
						entity.getAttribute("MT_REMOTE_CHANNEL_TMP_PORT_STR").setValue(String.valueOf(remoteChannel.getPort()));
						ArrayList<RemoteConnectionInfoParameter> listaParams=remoteChannel.getParamsConnection(getCurrentConnection());
						// One index drives both parameter columns, so the parameter at list
						// position 0 lands in row 0 of both the id and value attributes, and the
						// pairs stay aligned.
						int index=0;
						for (RemoteConnectionInfoParameter info : listaParams) {
							entity.getAttribute("MT_REMOTE_CHANNEL_TMP_PARAMETER_ID_STR").setValue(info.getParameter_id(),index);
							entity.getAttribute("MT_REMOTE_CHANNEL_TMP_PARAMETER_VALUE_STR").setValue(info.getParameter_value(),index);
							index++;
						}
					}else{
						// This is thrown inside the try, so it is caught below, logged and
						// rethrown as a BusClassException.
						throw new TransferException("ERROR_NOT_FOUND_REMOTE_CHANNEL_TO_EDIT");
					}
				
				
				
			} catch (TransferException e) {
				LogMT.logGeneralError("error en MTInformacionCanalRemotoOnReload", e);
				throw new BusClassException(e);
			}
		}		
	}

}
