/*
 * Maps the mt XML element through the AXMLNode and AXMLElementNode annotations. version is read as
 * an attribute, the message id and generation date as text children, and sender and destiny as
 * nested MTApp nodes.
 */
package uy.com.st.mtransfer.object.px;

import uy.com.st.mtransfer.persistance.ref.e.AXMLElementNode;
import uy.com.st.mtransfer.persistance.ref.e.AXMLNode;

@AXMLNode(label = "mt")
public class MT extends XMLNode {

    @AXMLElementNode(name = "version", type = AXMLElementNode.TypeElementNode.ATTRIBUTE)
    public String version = null;

    @AXMLElementNode(name = "mtmsg", type = AXMLElementNode.TypeElementNode.XMLNODEVALUE)
    public String idMsg = null;

    @AXMLElementNode(name = "dateGen", type = AXMLElementNode.TypeElementNode.XMLNODEVALUE)
    public String dateSend = null;

    @AXMLElementNode(name = "sender", type = AXMLElementNode.TypeElementNode.XMLNODE)
    public MTApp sender = null;

    /**
     * Filled from the destiny element, although the field is named receptor.
     */
    @AXMLElementNode(name = "destiny", type = AXMLElementNode.TypeElementNode.XMLNODE)
    public MTApp receptor = null;

}
