/*
 * Runtime-retained type annotation holding one required name, readable through reflection at
 * runtime.
 */
package uy.com.st.mtransfer.persistance.ref.e;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ADBTable
{
	String name();
}
