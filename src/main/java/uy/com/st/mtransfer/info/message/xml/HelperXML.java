/*
 * Maps annotated Java objects to and from DOM trees by reflection. writeXML creates the root from
 * the class's AXMLNode label, and writeNode walks the declared fields, turning each annotated
 * non-null value into an attribute, text, a text child or a nested element. parserXML checks the
 * root label, and readNode builds the object back field by field under the same rules.
 * generateTransferXML fills an MT header and writes it through writeXML.
 */
package uy.com.st.mtransfer.info.message.xml;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import uy.com.st.mtransfer.channel.object.RemoteApplication;
import uy.com.st.mtransfer.channel.object.RemoteChannel;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.info.LocalInfo;
import uy.com.st.mtransfer.object.px.MT;
import uy.com.st.mtransfer.object.px.MTApp;
import uy.com.st.mtransfer.persistance.ref.e.AXMLElementNode;
import uy.com.st.mtransfer.persistance.ref.e.AXMLNode;

/**
 * Lectura y escritura de XML segun las anotaciones AXMLNode / AXMLElementNode: ATTRIBUTE es un
 * atributo del nodo, VALUE el texto del nodo, XMLNODEVALUE el texto de un hijo, XMLNODE un hijo
 * mapeado a otra clase; isMV indica una lista (hijos repetidos).
 */
public class HelperXML {

	/**
	 * Genera el XML de transferencia (MT): emisor = info local, destino = la aplicacion remota.
	 */
	public static void generateTransferXML(String path, String idMsg, LocalInfo localInfo, RemoteApplication remoteApplication, RemoteChannel channelDest) throws TransferException {
		MT mt = new MT();
		mt.version = "1.0";
		mt.idMsg = idMsg;
		// dateSend is the Timestamp text of the current time, in the form yyyy-mm-dd
		// hh:mm:ss.fffffffff.
		mt.dateSend = new Timestamp(System.currentTimeMillis()).toString();
		mt.sender = new MTApp();
		mt.sender.ip = localInfo.ipHost;
		mt.sender.port = localInfo.portHTTP;
		mt.sender.nameApp = localInfo.nameApia;
		// Without a remote application, the receptor element is left out, because writeNode skips
		// null fields.
		if (remoteApplication != null) {
			mt.receptor = new MTApp();
			mt.receptor.ip = remoteApplication.getIp();
			mt.receptor.port = String.valueOf(remoteApplication.getPort());
			mt.receptor.nameApp = remoteApplication.getNameRemoteApp();
		}
		writeXML(path, mt);
	}

	/**
	 * Escribe en path el objeto de una clase marcada con AXMLNode.
	 */
	public static void writeXML(String path, Object node) throws TransferException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// For a class without AXMLNode, getAnnotation returns null, and the resulting
			// exception surfaces as TransferException.
			Element root = doc.createElement(node.getClass().getAnnotation(AXMLNode.class).label());
			doc.appendChild(root);
			writeNode(doc, root, node);
			// Parent folders are created first, so a path under a directory that does not exist
			// yet can still be written.
			new File(path).getAbsoluteFile().getParentFile().mkdirs();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(new File(path)));
		} catch (Exception exc) {
			throw new TransferException(exc);
		}
	}

	/**
	 * Lee el XML de path en un objeto de clase (marcada con AXMLNode); el nodo raiz debe tener su
	 * label.
	 */
	public static Object parserXML(String path, Class clase) throws TransferException {
		Element root;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler() {
				@Override
				public void fatalError(SAXParseException exc) throws SAXParseException {
					throw exc;
				}
			});
			root = builder.parse(new File(path)).getDocumentElement();
		} catch (Exception exc) {
			throw new TransferException(exc);
		}
		AXMLNode label = (AXMLNode) clase.getAnnotation(AXMLNode.class);
		// A well-formed file with another root, such as <otro/> read as Message, is rejected here
		// as well. ProcessAbstractClass treats either failure as a sign that the document is an
		// attachment.
		if (label == null || !label.label().equals(root.getTagName())) {
			throw new TransferException("ERROR_XML_NODE: " + root.getTagName());
		}
		return readNode(root, clase);
	}

	private static List<?> asList(Object value, AXMLElementNode ann) {
		// Lets single fields and list fields share one loop: a single value becomes a one-element
		// list.
		return ann.isMV() ? (List<?>) value : Collections.singletonList(value);
	}

	private static void writeNode(Document doc, Element element, Object node) throws IllegalAccessException {
		// Only fields declared in the object's own class are seen, not those of XMLNode or any
		// other superclass; fields without AXMLElementNode are skipped.
		for (Field field : node.getClass().getDeclaredFields()) {
			AXMLElementNode ann = field.getAnnotation(AXMLElementNode.class);
			field.setAccessible(true);
			Object value = ann == null ? null : field.get(node);
			// A null value or null list writes nothing, so an unset attribute is absent rather
			// than "null".
			if (value == null) continue;
			for (Object item : asList(value, ann)) {
				switch (ann.type()) {
				case ATTRIBUTE:
					element.setAttribute(ann.name(), String.valueOf(item));
					break;
				case VALUE:
					element.appendChild(doc.createTextNode(String.valueOf(item)));
					break;
				case XMLNODEVALUE:
					Element child = doc.createElement(ann.name());
					child.setTextContent(String.valueOf(item));
					element.appendChild(child);
					break;
				case XMLNODE:
					Element childNode = doc.createElement(ann.name());
					writeNode(doc, childNode, item);
					element.appendChild(childNode);
					break;
				}
			}
		}
	}

	private static Object readNode(Element element, Class<?> clase) throws TransferException {
		try {
			// Every mapped class needs a no-argument constructor.
			Object node = clase.getDeclaredConstructor().newInstance();
			for (Field field : clase.getDeclaredFields()) {
				AXMLElementNode ann = field.getAnnotation(AXMLElementNode.class);
				if (ann == null) continue;
				field.setAccessible(true);
				ArrayList<Object> values = new ArrayList<Object>();
				if (ann.type() == AXMLElementNode.TypeElementNode.ATTRIBUTE) {
					// A missing attribute leaves the field at its initial value.
					if (element.hasAttribute(ann.name())) values.add(element.getAttribute(ann.name()));
				} else if (ann.type() == AXMLElementNode.TypeElementNode.VALUE) {
					StringBuilder text = new StringBuilder();
					for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
						if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) text.append(child.getNodeValue());
					}
					// Direct text and CDATA pieces are joined and trimmed, so <param name="p"> 7
					// </param> gives value "7". Text of nested elements is not included, and an
					// element with no text gives "".
					values.add(text.toString().trim());
				} else {
					// For a list field, the element class comes from its generic argument; for
					// ArrayList<ActionParameter> that is ActionParameter.
					Class<?> type = ann.isMV() ? (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] : field.getType();
					for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
						// Only direct children with exactly the annotated name are taken, in
						// document order.
						if (child instanceof Element && ann.name().equals(child.getNodeName())) {
							values.add(ann.type() == AXMLElementNode.TypeElementNode.XMLNODE ? readNode((Element) child, type) : child.getTextContent().trim());
						}
					}
				}
				// A list field is replaced even when nothing matched, leaving an empty list. A
				// single field takes the first match and stays unchanged when there is none.
				// Reading <action name="X"><target>t</target></action> as ApiaAction gives name
				// "X", target "t", empty params and outputs, and null status and description.
				if (ann.isMV()) field.set(node, values);
				else if (!values.isEmpty()) field.set(node, values.get(0));
			}
			return node;
		} catch (ReflectiveOperationException | ClassCastException exc) {
			throw new TransferException(exc);
		}
	}

}
