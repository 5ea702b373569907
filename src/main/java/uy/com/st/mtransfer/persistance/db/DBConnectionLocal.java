package uy.com.st.mtransfer.persistance.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import uy.com.st.mtransfer.log.LogMT;

/**
 * Recursos de base de datos locales
 */
public class DBConnectionLocal {

	/**
	 * Cierra los recursos recibidos que no sean null.
	 */
	public static void closeRecursos(Statement pst, Statement st, Connection conn, ResultSet rs) {
		AutoCloseable[] recursos = new AutoCloseable[] { rs, pst, st, conn };
		for (AutoCloseable recurso : recursos) {
			if (recurso != null) {
				try {
					recurso.close();
				} catch (Exception exc) {
					LogMT.logGeneralError("error en DBConnectionLocal closeRecursos", exc);
				}
			}
		}
	}

}
