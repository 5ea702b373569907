/*
 * Holds one annotated column of an entity: its name, type, nullability, whether it is part of the
 * primary key, and the value read from the object.
 */
package uy.com.st.mtransfer.persistance.ref;

import uy.com.st.mtransfer.persistance.ref.e.ADBColumn;

/**
 * Filled by TransferElementRefDBDao.parseElementTable; value is never null there, because null
 * fields are left out.
 */
public class ElementColumnTable
{
  public String nameColumn = null;
  public boolean isNull = false;
  public boolean isPK = false;
  public ADBColumn.TypeColumn typeColumn = null;
  public Object value = null;
  
  public ElementColumnTable(String nameColumn, boolean isNull,boolean isPK,ADBColumn.TypeColumn typeColumn,Object value)
  {
     this.nameColumn = nameColumn;
     this.isNull = isNull;
     this.isPK = isPK;
     this.typeColumn = typeColumn;
     this.value = value;
  }
}
