/*
 * Holds a file's path and display name. It can be built from a platform business-class document,
 * which is downloaded to get the path; from a path alone; or from an explicit name and path.
 */
package uy.com.st.mtransfer.object;

import com.dogma.busClass.BusClassException;

public class Document {

    private String path = null;
    private String name = null;

    public Document() {

    }

    public Document(com.dogma.busClass.object.Document documentApia) throws BusClassException {

        // A null source document leaves both fields as empty strings rather than null.
        if (documentApia != null) {
            this.path = documentApia.download();
            this.name = documentApia.getName();
            
            
        } else {
            this.path = "";
            this.name = "";
        }

    }

    public Document(String path) {
        this.path = path;
        // Backslashes become slashes only for this search, so "C:\in\a.zip" gives idx 5 and name
        // "a.zip". A path with no separator keeps the whole path as the name, and a null path
        // throws.
        int idx = path.replaceAll("\\\\", "/").lastIndexOf("/");
        this.name = idx >= 0 ? path.substring(idx + 1) : path;
    }

    public Document(String name, String path) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return this.path;
    }

    public String getName() {
        return this.name;
    }

    public void changeName(String name) {
        this.name = name;
    }

}
