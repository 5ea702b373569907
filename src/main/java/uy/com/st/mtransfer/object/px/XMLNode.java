package uy.com.st.mtransfer.object.px;

/**
 * Define la clase base para cada nodo de un XML
 */
public class XMLNode {
    
}
