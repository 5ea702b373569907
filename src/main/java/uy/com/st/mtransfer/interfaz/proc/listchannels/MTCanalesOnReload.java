/*
 * Rebuilds the channel list grid on reload. It first passes the grid columns to Helper.clearAtts.
 * It then fetches the environment's transfer channels through getTransferChannelsSystem and writes
 * each channel's id, name, sync flag and executable into the row matching its list position.
 * MTCanalesEditCanal later reads the id column at the selected row. A fetch failure is logged and
 * rethrown as a BusClassException.
 */
package uy.com.st.mtransfer.interfaz.proc.listchannels;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.mtransfer.channel.object.TransferChannel;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.interfaz.proc.constantes.Helper;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.persistance.TransferElementDao;

public class MTCanalesOnReload extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		// The selection column MT_SEL_CANAL_STR is included so it is passed to clearAtts with the
		// data columns, but the loop below never writes to it.
		String[] listAtts=new String[]{			
				"MT_ID_CANAL_TRANSFERENCIA_NUM" ,
				"MT_NOMBRE_CANAL_TRANSFERENCIA_STR" ,
				"MT_IS_SINCR_CANAL_TRANSFERENCIA_STR" ,
				"MT_EJECUTABLE_CANAL_TRANSFERENCIA_STR" ,
				"MT_SEL_CANAL_STR"
		};		
		Entity entity=getCurrentEntity();
		// Called before any row is written, so the rows below are filled again starting from index
		// 0.
		Helper.clearAtts(entity, listAtts);
		try {
			
				ArrayList<TransferChannel> listTransfersChannel= TransferElementDao.getTransferChannelsSystem(getCurrentConnection(), getCurrentEnvironmentId());
				// One index drives all four columns, so channel n of the list lands in row n of
				// every column and the rows stay aligned.
				int index=0;
				for (TransferChannel transferChannel : listTransfersChannel) {
					// The id is stored as a Double, for example 3 becomes 3.0, because the edit
					// and save classes read this value back through a Double cast.
					entity.getAttribute("MT_ID_CANAL_TRANSFERENCIA_NUM").setValue(Double.valueOf(transferChannel.getTransfer_channel_id_auto().intValue()),index);
					entity.getAttribute("MT_NOMBRE_CANAL_TRANSFERENCIA_STR").setValue(transferChannel.getTransfer_channel_name(),index);
					entity.getAttribute("MT_IS_SINCR_CANAL_TRANSFERENCIA_STR").setValue(String.valueOf(transferChannel.isSyncr()),index);
					entity.getAttribute("MT_EJECUTABLE_CANAL_TRANSFERENCIA_STR").setValue(transferChannel.getTransfer_channel_executable(),index);
					index++;
				}
				
			
		} catch (TransferException e) {
			LogMT.logGeneralError("error en MTCanalesOnReload", e);
			throw new BusClassException(e);
		}
	}
}
