/*
 * Looks up the remote application named by REMOTE_APP and picks its channel whose auto id matches
 * REMOTE_CHANNEL_ID. It wraps every FILES value in a Document, hands the list to
 * TransferAbstractClass.send, and copies each returned document path into DOCS_OUT by position.
 */
package uy.com.st.mtransfer.example;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.util.ArrayList;

import uy.com.st.mtransfer.TransferAbstractClass;
import uy.com.st.mtransfer.channel.object.RemoteApplication;
import uy.com.st.mtransfer.channel.object.RemoteChannel;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.object.Document;

/**
 * Ejemplo de uso de TransferAbstractClass.send: envia los archivos FILES (a|b|c) al canal remoto
 * REMOTE_CHANNEL_ID de la aplicacion remota REMOTE_APP, y deja en DOCS_OUT las rutas de los
 * documentos de la respuesta.
 */
public class MTEnviarDocumentos extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		try {
			RemoteApplication remoteApp = TransferAbstractClass.getRemoteApplication(getCurrentConnection(), getCurrentEnvironmentId(),
					getParameter("REMOTE_APP").getValueAsString());
			RemoteChannel channelDest = null;
			// The id is compared as text, so REMOTE_CHANNEL_ID "3" matches id 3. With no match,
			// channelDest stays null and is passed to send as is; with several matches, the last
			// one wins.
			for (RemoteChannel remoteChannel : remoteApp.getListChannels(getCurrentConnection(), getCurrentEnvironmentId())) {
				if (remoteChannel.getIdRemoteChannelAuto().toString().equals(getParameter("REMOTE_CHANNEL_ID").getValueAsString())) {
					channelDest = remoteChannel;
				}
			}
			ArrayList<Document> docs = new ArrayList<Document>();
			for (Object path : getParameter("FILES").getValues()) {
				docs.add(new Document(String.valueOf(path)));
			}
			ArrayList<Document> response = TransferAbstractClass.send(this, docs, channelDest);
			// Index i keeps DOCS_OUT in the same order as the response list.
			for (int i = 0; i < response.size(); i++) {
				getParameter("DOCS_OUT").setValue(response.get(i).getPath(), i);
			}
		} catch (TransferException exc) {
			throw new BusClassException(exc);
		}
	}

}
