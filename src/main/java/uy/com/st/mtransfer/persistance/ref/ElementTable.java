/*
 * Groups the extracted columns of one entity by how the DAO uses them.
 */
package uy.com.st.mtransfer.persistance.ref;

import java.util.ArrayList;

public class ElementTable
{
   public String nameTable;
   /**
    * Primary-key columns: written first in inserts and updates and used as the WHERE clause.
    */
   public ArrayList<ElementColumnTable> listColumnsPK = new ArrayList<ElementColumnTable>();
   public ArrayList<ElementColumnTable> listOtherColumns = new ArrayList<ElementColumnTable>();
   /**
    * REL_TABLE columns land here; insertElement and updateElement never read this list.
    */
   public ArrayList<ElementColumnTable> listRelTableColumns = new ArrayList<ElementColumnTable>();
   
   public ElementTable(String nameTable)
   {
      this.nameTable=nameTable;
   }
}
