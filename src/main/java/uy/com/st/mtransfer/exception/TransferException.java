/*
 * Checked exception that carries either a text message or a wrapped exception; when wrapping, it
 * copies that exception's stack trace and reports its text.
 */
package uy.com.st.mtransfer.exception;

public class TransferException extends Exception{

	private static final long serialVersionUID = 1L;
	private String mensaje = null;
	

	public TransferException(String msg ){
		this.mensaje = msg;
	}
	
	public TransferException(Exception exc ){
		super(exc);
		super.setStackTrace(exc.getStackTrace());
	}
	
	@Override
	public String getMessage(){
		if(mensaje!= null)return mensaje;
		else return super.getMessage();
	}
	
	

}
