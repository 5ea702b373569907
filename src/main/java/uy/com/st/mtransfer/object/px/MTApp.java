/*
 * Maps an application's host IP, HTTP port and name from text child elements; MT uses it for both
 * its sender and destiny nodes.
 */
package uy.com.st.mtransfer.object.px;

import uy.com.st.mtransfer.persistance.ref.e.AXMLElementNode;

public class MTApp extends XMLNode {

    @AXMLElementNode(name = "ipHost", type = AXMLElementNode.TypeElementNode.XMLNODEVALUE)
    public String ip = null;

    @AXMLElementNode(name = "portHTTPHost", type = AXMLElementNode.TypeElementNode.XMLNODEVALUE)
    public String port = null;

    @AXMLElementNode(name = "nameApp", type = AXMLElementNode.TypeElementNode.XMLNODEVALUE)
    public String nameApp = null;

}
