package uy.com.st.mtransfer.info.message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.object.Document;

/**
 * Empaquetado y desempaquetado de los documentos de un mensaje
 */
public class ZipController {

	/**
	 * Genera el zip en pathZipFile con una entrada por documento (con el nombre del documento).
	 */
	public static Document generateZip(String pathZipFile, String nameZip, ArrayList<Document> docs) throws TransferException {
		new File(pathZipFile).getAbsoluteFile().getParentFile().mkdirs();
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(pathZipFile))) {
			for (Document doc : docs) {
				zos.putNextEntry(new ZipEntry(doc.getName()));
				try (InputStream in = new FileInputStream(doc.getPath())) {
					in.transferTo(zos);
				}
				zos.closeEntry();
			}
		} catch (IOException exc) {
			throw new TransferException(exc);
		}
		return new Document(nameZip, pathZipFile);
	}

	/**
	 * Extrae cada entrada del zip en dir y devuelve un documento por entrada. Solo se toma el
	 * nombre de la entrada, sin carpetas.
	 */
	public static ArrayList<Document> unzipDocuments(String zipPath, String dir) throws TransferException {
		ArrayList<Document> result = new ArrayList<Document>();
		new File(dir).mkdirs();
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
			for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
				if (entry.isDirectory()) continue;
				String name = new File(entry.getName().replace('\\', '/')).getName();
				File file = new File(dir, name);
				try (FileOutputStream out = new FileOutputStream(file)) {
					zis.transferTo(out);
				}
				result.add(new Document(name, file.getPath()));
			}
		} catch (IOException exc) {
			throw new TransferException(exc);
		}
		return result;
	}

}
