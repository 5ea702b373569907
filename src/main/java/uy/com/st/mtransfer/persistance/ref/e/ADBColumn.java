/*
 * Runtime-retained field annotation carrying a column name, one of five column types, and isNull
 * and isPK flags, both false unless set.
 */
package uy.com.st.mtransfer.persistance.ref.e;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ADBColumn
{
	public static enum TypeColumn {STRING,TIMESTAMP,DOUBLE,BOOLEAN,REL_TABLE};
	String name();
	TypeColumn type();
	boolean isNull() default false;
	boolean isPK() default false;
}
