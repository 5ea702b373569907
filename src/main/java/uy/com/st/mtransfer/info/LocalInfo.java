/*
 * Mutable holder for this application's host, port, name and context.
 */
package uy.com.st.mtransfer.info;

public class LocalInfo {
	
	public String ipHost = null;
	public String portHTTP = null;
	public String nameApia = null;
	public String context = null;
	
}
