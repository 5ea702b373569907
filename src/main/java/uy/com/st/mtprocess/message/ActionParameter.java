package uy.com.st.mtprocess.message;

import uy.com.st.mtransfer.object.px.XMLNode;
import uy.com.st.mtransfer.persistance.ref.e.AXMLElementNode;

/**
 * Parametro (nombre/valor) de una accion, o valor de salida de su resultado; row es la fila de
 * una consulta.
 */
public class ActionParameter extends XMLNode {

	@AXMLElementNode(name = "name", type = AXMLElementNode.TypeElementNode.ATTRIBUTE)
	public String name = null;

	@AXMLElementNode(name = "row", type = AXMLElementNode.TypeElementNode.ATTRIBUTE)
	public String row = null;

	@AXMLElementNode(name = "value", type = AXMLElementNode.TypeElementNode.VALUE)
	public String value = null;

	public ActionParameter() {
	}

	public ActionParameter(String name, String row, String value) {
		this.name = name;
		this.row = row;
		this.value = value;
	}

}
