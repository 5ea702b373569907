/*
 * Publishes the transfer channel of one grid row. It reads the channel id, port and published
 * channel id at the index from Helper.getIndiceGrilla. Then it calls
 * TransferElementController.publishChannel with the local host IP taken from LocalInfoController.
 * A TransferException is logged and rethrown as BusClassException.
 */
package uy.com.st.mtransfer.interfaz.proc.publish;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.mtransfer.channel.TransferElementController;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.info.LocalInfo;
import uy.com.st.mtransfer.info.LocalInfoController;
import uy.com.st.mtransfer.interfaz.proc.constantes.Helper;
import uy.com.st.mtransfer.log.LogMT;

/**
 * Clase que implementa la funcionalidad para publicar un transferChannel
 * 
 * 
 */
public class MTPublicarCanalesPublicar extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		
		Integer index = Helper.getIndiceGrilla(this);		
		Entity entidad = this.getCurrentEntity();
		
		// Requires a non-null Double in the channel cell, which is the type
		// MTPublicarCanalesOnReload stores there.
		Integer idTransferChannel = ((Double) entidad.getAttribute("MT_PUBLISH_CHANNEL_LST_CHANNEL_NUM").getValue(index)).intValue();
		String port = entidad.getAttribute("MT_PUBLISH_CHANNEL_PORT_STR").getValueAsString(index);
		Double idPublishedChannelDbl = (Double) entidad.getAttribute("MT_PUBLISH_CHANNEL_ID_NUM").getValue(index);
		// Stays null when the row has no published id, and that null is what publishChannel
		// receives.
		Integer idPublishedChannel = null;
		if (idPublishedChannelDbl!=null)
			idPublishedChannel = idPublishedChannelDbl.intValue();
		
		// Integer.valueOf turns "8080" into 8080 but throws NumberFormatException on empty or
		// non-numeric text. It runs before the try, so LogMT does not record that case.
		Integer nroPort = Integer.valueOf(port);

		try {		
			
			LocalInfo localInfo = LocalInfoController.getLocalInfo();

			TransferElementController.publishChannel(
					this.getCurrentConnection(), this.getCurrentEnvironmentId(),
					idTransferChannel, localInfo.ipHost, nroPort, idPublishedChannel);			
			
		} catch (TransferException e) {
			LogMT.logGeneralError("error en MTPublicarCanalesPublicar",e);
			throw new BusClassException(e);			
		}		
		
	}

}
