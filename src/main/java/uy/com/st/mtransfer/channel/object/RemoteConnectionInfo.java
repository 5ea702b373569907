package uy.com.st.mtransfer.channel.object;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.persistance.TransferElementDao;
import uy.com.st.mtransfer.persistance.ref.e.ADBColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBTable;

@ADBTable(name = "remoteConnectionInfo")
public class RemoteConnectionInfo {

	@ADBColumn(name = "mt_remote_connection_info_parameter", type = ADBColumn.TypeColumn.REL_TABLE, isNull = true)
	private ArrayList<RemoteConnectionInfoParameter> listParameters = new ArrayList<RemoteConnectionInfoParameter>();

	/**
	 * Neither this field nor the next has an ADBColumn, so they are set only through their
	 * setters.
	 */
	private String ipRemoteApp = null;

	private String portRemoteChannel = null;

	/**
	 * Dado un nombre de parámetro indica si está contenido en la lista de
	 * parámetros de la conexión
	 * @param nameParameter
	 * @return
	 */
	private boolean containsParameter(String nameParameter) {
		boolean contains = false;
		// Stops at the first match; names are compared ignoring case, e.g. "Host" matches "HOST".
		for (int i = 0; !contains && i < listParameters.size(); i++) {
			// Every stored parameter needs a non-null parameter_id, since equalsIgnoreCase is
			// called on it.
			contains =  listParameters.get(i).getParameter_id().equalsIgnoreCase(nameParameter);
		}
		return contains;
	}
	
	/**
	 * obtiene un parámetros dado su nombre. Si el parámetro no existe en la lista 
	 * retorna null
	 * 
	 * @param nameParameter
	 * @return
	 */
	private RemoteConnectionInfoParameter get(String nameParameter) {
		boolean contains = false;
		RemoteConnectionInfoParameter result = null;
		// First match wins; later entries with the same name, ignoring case, are never returned.
		for (int i = 0; !contains && i < listParameters.size(); i++) {
			contains =  listParameters.get(i).getParameter_id().equalsIgnoreCase(nameParameter);
			if( contains ) {
				result = listParameters.get(i);
			}
		}
		return result;
	}

	/**
	 * Agrega un parámetro d ela lista de configuración del canal remoto, siempre
	 * que esté ausente. Si ya existe, entonces no lo modifica.
	 * @param nameParameter
	 * @param valueParameter
	 */
	public void addParameterConnection(Integer envId, Integer remoteChannelId, String nameParameter, String valueParameter) {
		// Adding makes the list non-empty, so getListConnectionParameters will then skip the
		// database load.
		if( !containsParameter(nameParameter) ) {
			listParameters.add(new RemoteConnectionInfoParameter(envId, remoteChannelId, nameParameter, valueParameter));
		}		
	}
	/**
	 * Obtiene el valor de un parámetro; cadena vacía si no existe
	 */
	public String getParameterConnectionValue(String nameParameter) {
		// An absent name gives "" rather than null; a stored null value is still returned as null.
		String result = "";
		boolean contains = false;
		for (int i = 0; !contains && i < listParameters.size(); i++) {
			contains =  listParameters.get(i).getParameter_id().equalsIgnoreCase(nameParameter);
			if( contains ) {
				result = listParameters.get(i).getParameter_value();
			}
		}
		return result;
	}

	public ArrayList<RemoteConnectionInfoParameter> getListConnectionParameters(Connection conn, Integer envId,
			Integer remoteChannelId) throws TransferException {
		// Loads only while the list is empty; a channel with no stored rows queries again on every
		// call.
		if (listParameters.isEmpty()) {
			HashMap<String, Object> filters = new HashMap<>();
			filters.put("remote_channel_id", remoteChannelId);
			filters.put("env_id", envId);
			// Only rows with reg_status 0 are fetched.
			filters.put("reg_status", 0);
			ArrayList<RemoteConnectionInfoParameter> listRemoteConnectionInfoParams = TransferElementDao
					.getElements(conn, envId, RemoteConnectionInfoParameter.class, filters);
			listParameters.addAll(listRemoteConnectionInfoParams);
		}
		// Returns the internal list, not a copy.
		return listParameters;
	}

	/**
	 * ip de la app remota al cual se debe enviar
	 * 
	 * @return
	 */
	public String getIpRemoteApp() {
		return ipRemoteApp;
	}

	public void setIpRemoteApp(String ipRemoteApp) {
		this.ipRemoteApp = ipRemoteApp;
	}

	public String getPortRemoteChannel() {
		return portRemoteChannel;
	}

	public void setPortRemoteChannel(String portRemoteChannel) {
		this.portRemoteChannel = portRemoteChannel;
	}

}
