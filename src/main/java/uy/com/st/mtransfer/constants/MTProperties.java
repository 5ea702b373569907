/*
 * Gathers the MTransfer settings: values read from the properties.MTproperties bundle through I18N
 * when the class is first initialised, plus fixed status codes. Every field is static and
 * initialised in declaration order, so resourceBundle must stay above the fields that read it;
 * placed below them, it would still be null when they call getString.
 */
package uy.com.st.mtransfer.constants;

import com.st.util.i18n.I18N;

/**
 * Propiedades para el MTransfer
 *
 */
public class MTProperties {
	private static I18N resourceBundle = new I18N("properties.MTproperties");
	
	public static final String TMP_DIR_PATH = resourceBundle.getString("TMP_DIR_PATH");
	public static final String BACKUP_DIR_PATH = resourceBundle.getString("BACKUP_DIR_PATH");
	public static final String NAME_CURRENT_APP = resourceBundle.getString("NAME_CURRENT_APP");
	public static final String IP_CURRENT_APP = resourceBundle.getString("IP_CURRENT_APP");
	public static final String PORT_CURRENT_APP = resourceBundle.getString("PORT_CURRENT_APP");
	public static final String CONTEXT_CURRENT_APP = resourceBundle.getString("CONTEXT_CURRENT_APP");
	public static final String SENDED_NAME_FOLDER = resourceBundle.getString("SENDED_NAME_FOLDER");
	public static final String RECIEVED_NAME_FOLDER = resourceBundle.getString("RECIEVED_NAME_FOLDER");
	
	/**
	 * The processed codes and the sent codes share "1" for success and "-1" for error; "888" marks
	 * a package already executed and "-2" an unknown outcome.
	 */
	public static final String MT_CODE_PROCESSED_OK = "1";
	public static final String MT_CODE_PROCESSED_ALREADY_EXECUTED = "888";
	public static final String MT_CODE_PROCESSED_ERROR = "-1";
	public static final String MT_CODE_PROCESSED_UNKNOWN = "-2";

	public static final String MT_CODE_SENDED_OK = "1";
	public static final String MT_CODE_SENDED_ERROR = "-1";
	
	/**
	 * These two connector results are literals, not read from the bundle, so changing them means
	 * recompiling.
	 */
	public static final String MT_CONNECTOR_PUBLISHED = "PUBLICADO"; // Exito
	public static final String MT_CONNECTOR_NOT_PUBLISHED = "NO PUBLICADO"; 

	
	/**
	 * Parsed with Integer.valueOf, so a non-numeric bundle value throws NumberFormatException
	 * during class initialisation and leaves MTProperties unusable.
	 */
	public static final Integer CANTIDAD_PAQUETES_PROCESAR_ASYNC = 
			Integer.valueOf(resourceBundle.getString("CANTIDAD_PAQUETES_PROCESAR_ASYNC"));
	
	// OTROS
	public static final String MT_LEVEL_GENERAL_LOG = resourceBundle.getString("MT_LEVEL_GENERAL_LOG");
	public static final String MT_LEVEL_RECEPTION_LOG = resourceBundle.getString("MT_LEVEL_RECEPTION_LOG");
	public static final String MT_LEVEL_SEND_LOG = resourceBundle.getString("MT_LEVEL_SEND_LOG");
	public static final String MT_LEVEL_DELETE_FILES_LOG = resourceBundle.getString("MT_LEVEL_DELETE_FILES_LOG");

	public static final String MP_NAME_PROCESS_ACTION_CREATE_PROCESS = resourceBundle.getString("MP_NAME_PROCESS_ACTION_CREATE_PROCESS");
	public static final String MP_NAME_ENTITY_ACTION_CREATE_ENTITY = resourceBundle.getString("MP_NAME_ENTITY_ACTION_CREATE_ENTITY");
	public static final String MP_NAME_BUSCLASS_ACTION_EXECUTE_BUSCLASS = resourceBundle.getString("MP_NAME_BUSCLASS_ACTION_EXECUTE_BUSCLASS");
	public static final String MP_NAME_QUERY_ACTION_EXECUTE_QUERY = resourceBundle.getString("MP_NAME_QUERY_ACTION_EXECUTE_QUERY");

}
