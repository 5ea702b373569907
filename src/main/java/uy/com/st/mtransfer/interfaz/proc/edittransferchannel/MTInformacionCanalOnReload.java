/*
 * Fills the transfer channel form on reload when MT_TMP_ID_CANAL_TRANSFERENCIA_NUM holds an id. It
 * loads that channel and copies its id, name, sync flag and executable into the temporary
 * attributes. A null id leaves the form untouched, and so does a lookup that returns null.
 */
package uy.com.st.mtransfer.interfaz.proc.edittransferchannel;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.mtransfer.channel.object.TransferChannel;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.persistance.TransferElementDao;

public class MTInformacionCanalOnReload extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entity=getCurrentEntity();
		Double idEditTransferChannel=(Double)entity.getAttribute("MT_TMP_ID_CANAL_TRANSFERENCIA_NUM").getValue();
		
		if(idEditTransferChannel!=null){
			TransferChannel transferChannel;
			try {
				// A lookup failure is logged and rethrown as a BusClassException, so the form is
				// not filled.
				transferChannel=TransferElementDao.getTransferChannel(getCurrentConnection(), getCurrentEnvironmentId(), idEditTransferChannel.intValue());
			} catch (TransferException e) {
				LogMT.logGeneralError("error getTransferChannel", e);
				throw new BusClassException(e);
			}
			// A null result is not treated as an error; the attributes simply keep their current
			// values.
			if(transferChannel!=null){
				entity.getAttribute("MT_TMP_ID_CANAL_TRANSFERENCIA_NUM").setValue(Double.valueOf(transferChannel.getTransfer_channel_id_auto().intValue()));
				entity.getAttribute("MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR").setValue(transferChannel.getTransfer_channel_name());
				// The sync flag is stored as the text "true" or "false", which
				// MTInformacionCanalSave compares case-insensitively with "true".
				entity.getAttribute("MT_TMP_IS_SINCR_CANAL_TRANSFERENCIA_STR").setValue(String.valueOf(transferChannel.isSyncr()));
				entity.getAttribute("MT_TMP_EJECUTABLE_CANAL_TRANSFERENCIA_STR").setValue(transferChannel.getTransfer_channel_executable());
			}
		}
	}

}
