package uy.com.st.mtprocess.message;

import java.util.ArrayList;

import uy.com.st.mtransfer.object.px.XMLNode;
import uy.com.st.mtransfer.persistance.ref.e.AXMLElementNode;
import uy.com.st.mtransfer.persistance.ref.e.AXMLNode;

/**
 * Mensaje XML con la lista de acciones a ejecutar (o sus resultados, en la respuesta).
 */
@AXMLNode(label = "message")
public class Message extends XMLNode {

	@AXMLElementNode(name = "action", type = AXMLElementNode.TypeElementNode.XMLNODE, isMV = true)
	public ArrayList<ApiaAction> actions = new ArrayList<ApiaAction>();

}
