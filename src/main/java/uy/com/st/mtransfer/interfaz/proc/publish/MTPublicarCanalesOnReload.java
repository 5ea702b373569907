/*
 * Fills the published channel grid. The channel combo is loaded through Helper first. Then the
 * environment's published channels with reg_status 0 are read through TransferElementDao, and each
 * one is written to its own row with its channel id, port, status and published channel id. A
 * TransferException is logged and rethrown as BusClassException.
 */
package uy.com.st.mtransfer.interfaz.proc.publish;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.HashMap;

import uy.com.st.mtransfer.channel.object.PublishedChannel;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.interfaz.proc.constantes.Helper;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.persistance.TransferElementDao;

/**
 * Clase que implementa la carga inicial para publicar canales 
 * 
 *
 */
public class MTPublicarCanalesOnReload extends ApiaAbstractClass {

	/* (non-Javadoc)
	 * @see com.dogma.busClass.ApiaAbstractClass#executeClass()
	 */
	protected void executeClass() throws BusClassException {
		
		Entity entity = this.getCurrentEntity();
			
		// This call is outside the try, so the catch below does not log anything it throws.
		Helper.cargarComboWithTransferChannels(this, entity.getAttribute("MT_PUBLISH_CHANNEL_LST_CHANNEL_NUM"));

		try {

			HashMap<String, Object> filters = new HashMap<String, Object>();
			filters.put("env_id", this.getCurrentEnvironmentId());
			filters.put("reg_status", 0);
			
			ArrayList<PublishedChannel> listPublishedChannels = TransferElementDao.getElements(
					this.getCurrentConnection(), 
					this.getCurrentEnvironmentId(), PublishedChannel.class, filters);

			int index = 0;			
			for(PublishedChannel publishedChannel: listPublishedChannels){

				// Ids are stored as Double values built from intValue(); for example, id 12 is
				// stored as 12.0. MTPublicarCanalesPublicar casts these cells back to Double, so
				// the stored type must stay Double.
				entity.getAttribute("MT_PUBLISH_CHANNEL_LST_CHANNEL_NUM")				
					.setValue(Double.valueOf(publishedChannel.getTransfer_channel_id().intValue()), index);
				
				entity.getAttribute("MT_PUBLISH_CHANNEL_PORT_STR")				
					.setValue(String.valueOf(publishedChannel.getNroPort()), index);
				
				entity.getAttribute("MT_PUBLISH_CHANNEL_STATUS_STR")				
					.setValue(publishedChannel.getStatus(), index);

				// Keeps the stored row's published id. MTPublicarCanalesPublicar passes it on, or
				// passes null when the cell has no value.
				entity.getAttribute("MT_PUBLISH_CHANNEL_ID_NUM")				
					.setValue(Double.valueOf(publishedChannel.getPublished_channel_id_auto().intValue()), index);
				
				index++;
			}
			
		} catch (TransferException e) {
			LogMT.logGeneralError("error en MTPublicarCanalesOnReload",e);
			throw new BusClassException(e);			
		}				
		
	}

}
