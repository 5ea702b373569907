/*
 * Runtime-retained field annotation giving a node name, one of four node kinds, and isNull and
 * isMV flags that default to false.
 */
package uy.com.st.mtransfer.persistance.ref.e;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AXMLElementNode
{
	public static enum TypeElementNode {ATTRIBUTE,VALUE,XMLNODE,XMLNODEVALUE};
	String name();
	TypeElementNode type();	
	boolean isNull() default false;
	boolean isMV() default false;
}
