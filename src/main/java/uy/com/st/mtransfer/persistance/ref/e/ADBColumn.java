package uy.com.st.mtransfer.persistance.ref.e;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read through reflection, so retention must stay RUNTIME; applies only to fields.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ADBColumn
{
	public static enum TypeColumn {STRING,TIMESTAMP,DOUBLE,BOOLEAN,REL_TABLE};
	public abstract String name();
	public abstract TypeColumn type();
	public abstract boolean isNull() default false;
	public abstract boolean isPK() default false;
}
