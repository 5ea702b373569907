/*
 * Holds one action of a Message, used both as the request and as its result, and runs it through
 * the calling ApiaAbstractClass. execute builds a fresh ApiaAction with the same name and target,
 * fills its outputs according to the action type, and marks it PROCESSED_OK only when nothing
 * threw. executeQuery is the SQL branch. addResultMessage writes a whole result Message to a temp
 * XML file and appends it to the outgoing document list. Fields map to XML through HelperXML by
 * their annotations.
 */
package uy.com.st.mtprocess.message;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.Host;
import com.dogma.busClass.object.Attribute;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import uy.com.st.mtprocess.exception.ProcessException;
import uy.com.st.mtransfer.constants.MTProperties;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.info.message.xml.HelperXML;
import uy.com.st.mtransfer.object.Document;
import uy.com.st.mtransfer.object.px.XMLNode;
import uy.com.st.mtransfer.persistance.ref.e.AXMLElementNode;

/**
 * Una accion de un mensaje: su nombre (uno de los MP_NAME_* de MTProperties), su destino (proceso,
 * entidad, clase de negocio o SQL de la consulta) y sus parametros. En el resultado lleva ademas
 * estado, descripcion y valores de salida.
 */
public class ApiaAction extends XMLNode {

	@AXMLElementNode(name = "name", type = AXMLElementNode.TypeElementNode.ATTRIBUTE)
	public String name = null;

	@AXMLElementNode(name = "target", type = AXMLElementNode.TypeElementNode.XMLNODEVALUE)
	public String target = null;

	@AXMLElementNode(name = "param", type = AXMLElementNode.TypeElementNode.XMLNODE, isMV = true)
	public ArrayList<ActionParameter> params = new ArrayList<ActionParameter>();

	@AXMLElementNode(name = "status", type = AXMLElementNode.TypeElementNode.ATTRIBUTE)
	public String status = null;

	@AXMLElementNode(name = "description", type = AXMLElementNode.TypeElementNode.XMLNODEVALUE)
	public String description = null;

	@AXMLElementNode(name = "output", type = AXMLElementNode.TypeElementNode.XMLNODE, isMV = true)
	public ArrayList<ActionParameter> outputs = new ArrayList<ActionParameter>();

	/**
	 * Ejecuta la accion y devuelve su resultado; attachments son los documentos del paquete que
	 * no son mensajes.
	 */
	public ApiaAction execute(ApiaAbstractClass aac, ArrayList<Document> attachments) throws ProcessException {
		ApiaAction result = new ApiaAction();
		result.name = name;
		result.target = target;
		Map<String, String> values = new LinkedHashMap<String, String>();
		// Parameters become a name-to-value map in document order; with a repeated name, the later
		// value wins. The query branch ignores this map and reads params by position.
		for (ActionParameter param : params) {
			values.put(param.name, param.value);
		}
		// Each creation call below receives the name of every attachment in the package.
		ArrayList<String> docNames = new ArrayList<String>();
		for (Document doc : attachments) {
			docNames.add(doc.getName());
		}
		try {
			if (MTProperties.MP_NAME_PROCESS_ACTION_CREATE_PROCESS.equals(name)) {
				result.outputs.add(new ActionParameter("number", null, String.valueOf(aac.createProcess(target, values, docNames))));
			} else if (MTProperties.MP_NAME_ENTITY_ACTION_CREATE_ENTITY.equals(name)) {
				result.outputs.add(new ActionParameter("number", null, String.valueOf(aac.createEntity(target, values, docNames))));
			} else if (MTProperties.MP_NAME_BUSCLASS_ACTION_EXECUTE_BUSCLASS.equals(name)) {
				ApiaAbstractClass busClass = Host.create(target);
				Host.run(busClass, values, null, null);
				// Every value of every parameter the business class holds after running becomes an
				// output, with its index in row. A parameter with values a and b gives two
				// outputs, with rows "0" and "1".
				for (Attribute param : busClass.getParameters().values()) {
					for (int i = 0; i < param.getValues().size(); i++) {
						result.outputs.add(new ActionParameter(param.getName(), String.valueOf(i), param.getValueAsString(i)));
					}
				}
			} else if (MTProperties.MP_NAME_QUERY_ACTION_EXECUTE_QUERY.equals(name)) {
				executeQuery(aac, result);
			} else {
				throw new ProcessException("UNKNOWN_ACTION: " + name);
			}
		} catch (BusClassException | SQLException exc) {
			throw new ProcessException(exc);
		}
		// Reached only when the chosen branch returned normally, so a result never carries any
		// other status.
		result.status = MTProperties.MT_CODE_PROCESSED_OK;
		return result;
	}

	/**
	 * Ejecuta el SQL de target con los valores de los parametros, en orden; cada columna de cada
	 * fila es una salida.
	 */
	private void executeQuery(ApiaAbstractClass aac, ApiaAction result) throws BusClassException, SQLException {
		try (PreparedStatement pst = aac.getCurrentConnection().prepareStatement(target)) {
			// Placeholders are bound by list position, not by parameter name, and are typed OTHER
			// so the driver picks the SQL type.
			for (int i = 0; i < params.size(); i++) {
				pst.setObject(i + 1, params.get(i).value, Types.OTHER);
			}
			// execute() is true when the statement yields rows, which includes an insert with
			// returning: "insert ... returning v" with value "hola" gives output v, row "0", value
			// hola. Otherwise a single updateCount output is added.
			if (pst.execute()) {
				try (ResultSet rs = pst.getResultSet()) {
					// Rows are numbered from 0, while JDBC columns start at 1.
					for (int row = 0; rs.next(); row++) {
						for (int col = 1; col <= rs.getMetaData().getColumnCount(); col++) {
							result.outputs.add(new ActionParameter(rs.getMetaData().getColumnLabel(col), String.valueOf(row), rs.getString(col)));
						}
					}
				}
			} else {
				result.outputs.add(new ActionParameter("updateCount", null, String.valueOf(pst.getUpdateCount())));
			}
		}
	}

	/**
	 * Escribe el mensaje resultado en TMP_DIR_PATH y agrega su documento a docs.
	 */
	public static void addResultMessage(ApiaAbstractClass aac, Message message, ArrayList<Document> docs) throws ProcessException {
		try {
			File dir = new File(MTProperties.TMP_DIR_PATH);
			dir.mkdirs();
			// The temp name mp_result_<random>.xml keeps results from clashing; the document's
			// name is that file name.
			File file = File.createTempFile("mp_result_", ".xml", dir);
			HelperXML.writeXML(file.getPath(), message);
			docs.add(new Document(file.getName(), file.getPath()));
		} catch (IOException | TransferException exc) {
			throw new ProcessException(exc);
		}
	}

}
