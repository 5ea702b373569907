package uy.com.st.mtprocess.exception;

/**
 * Error en el procesamiento de los documentos de un paquete recibido.
 */
public class ProcessException extends Exception {

	private static final long serialVersionUID = 1L;

	public ProcessException(String msg) {
		super(msg);
	}

	public ProcessException(Exception exc) {
		super(exc.getMessage(), exc);
	}

}
