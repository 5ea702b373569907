package uy.com.st.mtprocess;

import com.dogma.busClass.ApiaAbstractClass;

import java.util.ArrayList;

import uy.com.st.mtprocess.exception.ProcessException;
import uy.com.st.mtprocess.message.ApiaAction;
import uy.com.st.mtprocess.message.Message;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.info.message.xml.HelperXML;
import uy.com.st.mtransfer.object.Document;

/**
 * Procesamiento de los documentos de un paquete recibido.
 */
public abstract class ProcessAbstractClass {

	/**
	 * Ejecuta en orden las acciones de cada documento que es un Message; los demas documentos son
	 * los adjuntos. Devuelve un Message con un resultado por accion, o null si ningun documento es
	 * un Message.
	 */
	public static Message processDocuments(ApiaAbstractClass aac, ArrayList<Document> docs) throws ProcessException {
		ArrayList<Message> messages = new ArrayList<Message>();
		ArrayList<Document> attachments = new ArrayList<Document>();
		for (Document doc : docs) {
			try {
				messages.add((Message) HelperXML.parserXML(doc.getPath(), Message.class));
			} catch (TransferException exc) {
				attachments.add(doc);
			}
		}
		if (messages.isEmpty()) {
			return null;
		}
		Message result = new Message();
		for (Message message : messages) {
			for (ApiaAction action : message.actions) {
				result.actions.add(action.execute(aac, attachments));
			}
		}
		return result;
	}

}
