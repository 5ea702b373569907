/*
 * Calls ProcessAbstractClass.processDocuments directly, with an MTInitEnvironment instance as the
 * business-class context, on files written to fresh temp directories. One test checks that
 * process, entity and business-class actions run in order and all get status "1". The other checks
 * the null result when no document is a message, and the exception for an unknown action and for
 * failing SQL.
 */
package uy.com.st.mtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dogma.busClass.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import uy.com.st.mtprocess.ProcessAbstractClass;
import uy.com.st.mtprocess.exception.ProcessException;
import uy.com.st.mtprocess.message.Message;
import uy.com.st.mtransfer.object.Document;
import uy.com.st.mtransfer.sch.MTInitEnvironment;

/** Job 11: the actions of a received message, and their error paths. */
public class ProcessTest extends HostSupport {

	private static Document file(String name, String text) throws Exception {
		// A new directory per file lets several documents be named m.xml without clashing.
		File file = new File(Files.createTempDirectory("mp").toFile(), name);
		Files.writeString(file.toPath(), text);
		return new Document(file.getPath());
	}

	private static Message process(Document... docs) throws ProcessException {
		return ProcessAbstractClass.processDocuments(new MTInitEnvironment(), new ArrayList<Document>(Arrays.asList(docs)));
	}

	@Test
	public void processEntityAndBusinessClassActionsRunThroughTheEngine() throws Exception {
		Message result = process(file("adjunto.pdf", "%PDF"), file("m.xml", "<message>"
				+ "<action name=\"CREATE_PROCESS\"><target>Alta</target><param name=\"A\">1</param></action>"
				+ "<action name=\"CREATE_ENTITY\"><target>Cliente</target></action>"
				+ "<action name=\"EXECUTE_BUSCLASS\"><target>uy.com.st.mtransfer.interfaz.proc.opciones.MTOpcionesConfiguracionOnChange</target>"
				+ "<param name=\"MT_OPCION_CONFIGURACION_STR\">5</param></action></message>"));
		assertEquals(3, result.actions.size());
		// The returned number is one-based into Host.CREATED, hence the minus one. Each record
		// also shows the parameters and the single attachment name.
		String number = result.actions.get(0).outputs.get(0).value;
		assertEquals("process Alta {A=1} [adjunto.pdf]", Host.CREATED.get(Integer.parseInt(number) - 1));
		assertEquals("entity Cliente {} [adjunto.pdf]", Host.CREATED.get(Integer.parseInt(result.actions.get(1).outputs.get(0).value) - 1));
		assertEquals("MT_OPCION_CONFIGURACION_STR=5", result.actions.get(2).outputs.get(0).name + "=" + result.actions.get(2).outputs.get(0).value);
		assertTrue(result.actions.stream().allMatch(action -> "1".equals(action.status)));
	}

	@Test
	public void noMessageGivesNoResultAndABadActionFails() throws Exception {
		// datos.xml parses but its root is not message, and a.txt is not XML, so both become
		// attachments and no Message is built.
		assertNull(process(file("datos.xml", "<otro/>"), file("a.txt", "texto")));
		// BORRAR fails as an unknown action and the query on a missing table fails in SQL; both
		// must surface as ProcessException.
		for (String action : new String[] { "<action name=\"BORRAR\"/>", "<action name=\"EXECUTE_QUERY\"><target>select * from no_existe</target></action>" }) {
			try {
				process(file("m.xml", "<message>" + action + "</message>"));
				fail(action);
			} catch (ProcessException expected) {
			}
		}
	}

}
