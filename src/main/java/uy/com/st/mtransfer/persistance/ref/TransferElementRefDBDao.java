/*
 * Maps objects annotated with ADBTable/ADBColumn to SQL through reflection and JDBC
 * PreparedStatements. parseElementTable turns an object into an ElementTable, which insertElement,
 * updateElement and existElement then turn into SQL. getElements and setFieldsByRSQuery go the
 * other way, building instances from result rows. Every statement is built by appending "?"
 * placeholders while a shared counter and an index-to-value map record the bindings. Those
 * bindings are then set in order 1..n, so the text order and the counter order must stay aligned.
 * Statements and result sets are released through DBConnectionLocal.closeRecursos in finally
 * blocks, and SQLExceptions are logged and rethrown as TransferException.
 */
package uy.com.st.mtransfer.persistance.ref;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import uy.com.st.mtransfer.channel.object.MessageTransferRecievedInfo;
import uy.com.st.mtransfer.constants.MTProperties;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.persistance.db.DBConnectionLocal;
import uy.com.st.mtransfer.persistance.ref.e.ADBColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBTable;

public class TransferElementRefDBDao 
{
   /**
    * Each helper takes the last used JDBC parameter index, increments it, stores the value under
    * the new index and returns it; callers must reassign the result or later bindings shift. Here
    * each column adds "name," and "?," so the caller closes both lists itself.
    */
   private static int addParameterToInsertPS(StringBuffer insert_name_cols,StringBuffer insert_value_cols,int contListParams,String nameColumnAnnotation,Object value,HashMap<Integer,Object> listParams)
   {
      insert_name_cols.append(nameColumnAnnotation + ",");
      insert_value_cols.append("?,");
      contListParams++;
      listParams.put(contListParams, value);
      return contListParams;
   }
   
   private static int addParameterToUpdatePS(StringBuffer sqlUpdate,int contListParams,String nameColumnAnnotation,Object value,HashMap<Integer,Object> listParams)
   {
      if(!sqlUpdate.toString().isEmpty())
      {
         sqlUpdate.append(", ");
      }
      
      // A null value is written as a literal "= null" and consumes no index, so the numbering
      // stays contiguous with the placeholders actually emitted.
      if(value==null)
      {
         sqlUpdate.append(nameColumnAnnotation + " = null ");
      }
      else
      {
         sqlUpdate.append(nameColumnAnnotation + " = ? ");
         contListParams++;
         listParams.put(contListParams, value);
      }  
      return contListParams;
   }
   
   
   private static int addParameterToWherePS(StringBuffer sqlWhere,int contListParams,String nameColumnAnnotation,Object value,HashMap<Integer,Object> listParams)
   {
      if(!sqlWhere.toString().isEmpty())
      {
         sqlWhere.append(" and ");
      }
      
      sqlWhere.append(nameColumnAnnotation + " = ? ");
      contListParams++;
      listParams.put(contListParams, value);
      return contListParams;
   }
   
   /**
    * Reads only the fields declared on the runtime class itself, not inherited ones, and makes
    * private fields readable. Non-null values are sorted into three lists. A null value is skipped
    * when the annotation allows null and otherwise aborts the whole parse. An object whose class
    * lacks ADBTable is rejected.
    */
   public static <T> ElementTable parseElementTable(T element) throws TransferException
   {
      Class classType = element.getClass();
      
      ADBTable adbTableAnnotation = (ADBTable) classType.getAnnotation(ADBTable.class);
      if (adbTableAnnotation != null)
      {
         String nameTable = adbTableAnnotation.name();
         ElementTable elementTable = new ElementTable(nameTable);
         
         Field[] fieldList = classType.getDeclaredFields();
         if(fieldList != null)
         {
            for (Field field : fieldList) 
            {
               ADBColumn adbColumnAnnotation = field.getAnnotation(ADBColumn.class);
               if(adbColumnAnnotation != null)
               {
                  String nameColumnAnnotation = adbColumnAnnotation.name();
                  ADBColumn.TypeColumn typeColumnAnnotation = adbColumnAnnotation.type();
                  boolean canBeEmpty = adbColumnAnnotation.isNull();
                  boolean isPK = adbColumnAnnotation.isPK();
                  
                  Object value = null;
                  try 
                  {
                     field.setAccessible(true);
                     value = field.get(element);
                     
                  } catch (IllegalAccessException | IllegalArgumentException exc) 
                  {
                     LogMT.logGeneralError("error en TransferElementRefDBDao parseElementTable", exc);
                     throw new TransferException(exc);
                  } 

                  if(value!=null)
                  {
                     ElementColumnTable e = new ElementColumnTable(nameColumnAnnotation, canBeEmpty, isPK, typeColumnAnnotation, value);
                     
                     // REL_TABLE is tested before isPK, so a REL_TABLE column marked as key goes
                     // to listRelTableColumns and takes no part in key matching.
                     if(typeColumnAnnotation == ADBColumn.TypeColumn.REL_TABLE)
                     {
                        elementTable.listRelTableColumns.add(e);
                     }
                     else if(isPK)
                     {
                        elementTable.listColumnsPK.add(e);
                     }
                     else
                     {
                        elementTable.listOtherColumns.add(e);
                     }
                  }
                  else
                  {
                     if(!canBeEmpty)
                     {
                        throw new TransferException("Column "+nameColumnAnnotation+" can't be null");
                     }
                  }
               }
            }
         }
         
         return elementTable;
      }
      else
      {
         throw new TransferException("as");
      }
   }
   
   /**
    * Does nothing when there are neither key nor other columns. Otherwise it always adds reg_user
    * "mtransfer", reg_status 0 and reg_date now. For example, key id and column name give "insert
    * into t(id,name,reg_user,reg_status,reg_date) values (?,?,?,?,?)" with parameters 1 to 5.
    */
   public static void insertElement(Connection conn,ElementTable elementTable) throws TransferException
   {
      if(!elementTable.listColumnsPK.isEmpty() || !elementTable.listOtherColumns.isEmpty())
      {
         // Double quotes, single quotes and semicolons are removed from the table name because it
         // cannot be a bound parameter. Column names from the annotations are inserted as they
         // are.
         StringBuffer sqlInsert = new StringBuffer("insert into "+elementTable.nameTable.replace("\"", "").replace("'", "").replace(";", ""));
         StringBuffer insert_name_cols = new StringBuffer("(");
         StringBuffer insert_value_cols = new StringBuffer(" values (");
         HashMap<Integer,Object> listParams = new HashMap<Integer,Object>();
         
         int contListParams = 0;
         for(ElementColumnTable elementColumn: elementTable.listColumnsPK)
         {
            contListParams = addParameterToInsertPS(insert_name_cols,insert_value_cols,contListParams, elementColumn.nameColumn, elementColumn.value,listParams);
         }
         
         for(ElementColumnTable elementColumn: elementTable.listOtherColumns)
         {
            contListParams = addParameterToInsertPS(insert_name_cols,insert_value_cols,contListParams, elementColumn.nameColumn, elementColumn.value,listParams);
         }
         
         contListParams = addParameterToInsertPS(insert_name_cols,insert_value_cols,contListParams, "reg_user", "mtransfer", listParams);
         contListParams = addParameterToInsertPS(insert_name_cols,insert_value_cols,contListParams, "reg_status", 0, listParams);
         
         // reg_date is appended by hand rather than through the helper so that it ends both lists
         // with ")" instead of a trailing comma; the index is then incremented manually to match.
         insert_name_cols.append("reg_date)");
         insert_value_cols.append("?)");
         
         contListParams++;
         listParams.put(contListParams, new Timestamp(new java.util.Date().getTime()));
         
         sqlInsert.append(insert_name_cols);
         sqlInsert.append(insert_value_cols);
         
         String sql = sqlInsert.toString();
         PreparedStatement pst = null;
         
         try
         {
            pst = conn.prepareStatement(sql);
            // Iterating from 1 to the final counter binds every placeholder in the same order the
            // text was built.
            for(int i = 1; i <= contListParams; i++)
            {
               pst.setObject(i, listParams.get(i));
            }
            pst.execute();
         }
         catch (SQLException exc)
         {
            LogMT.logGeneralError("error en TransferElementRefDBDao insertElement", exc);
            throw new TransferException(exc);
         }
         finally 
         {
            DBConnectionLocal.closeRecursos(pst, null, null, null);
         }
      }
   }
 
   /**
    * The SET list repeats the key columns, then the other columns, then the three audit columns,
    * and the key columns are bound again for WHERE. All of them share one counter, so WHERE
    * parameters follow SET parameters. With key id=7 and name="a", this gives "set id = ? , name =
    * ? , reg_user = ? , reg_status = ? , reg_date = ?  where id = ?" with parameters 1 to 6.
    */
   public static void updateElement(Connection conn,ElementTable elementTable) throws TransferException
   {
      StringBuffer sqlUpdate = new StringBuffer("update "+elementTable.nameTable.replace("\"", "").replace("'", "").replace(";", "") +" set ");
      StringBuffer update_cols = new StringBuffer("");
      StringBuffer update_where_cols = new StringBuffer("");
      HashMap<Integer,Object> listParams = new HashMap<Integer,Object>();
      
      int contListParams = 0;
      for(ElementColumnTable elementColumn: elementTable.listColumnsPK)
      {
         contListParams = addParameterToUpdatePS(update_cols, contListParams, elementColumn.nameColumn, elementColumn.value, listParams);
      }
      
      for(ElementColumnTable elementColumn: elementTable.listOtherColumns)
      {
         contListParams = addParameterToUpdatePS(update_cols,contListParams, elementColumn.nameColumn, elementColumn.value, listParams);
      }
      
      contListParams = addParameterToUpdatePS(update_cols,contListParams, "reg_user", "mtransfer", listParams);
      contListParams = addParameterToUpdatePS(update_cols,contListParams, "reg_status", 0, listParams);
      contListParams = addParameterToUpdatePS(update_cols,contListParams, "reg_date", new Timestamp(new java.util.Date().getTime()), listParams);
      
      //Where
      for(ElementColumnTable elementColumn: elementTable.listColumnsPK)
      {
         contListParams = addParameterToWherePS(update_where_cols,contListParams,elementColumn.nameColumn,elementColumn.value,listParams);
      }
      
      sqlUpdate.append(update_cols);
      sqlUpdate.append(" where ");
      sqlUpdate.append(update_where_cols);
      
      String sql = sqlUpdate.toString();
      PreparedStatement pst = null;
      
      try
      {
         pst = conn.prepareStatement(sql);
         for(int i = 1; i <= contListParams; i++)
         {
            pst.setObject(i, listParams.get(i));
         }
         
         pst.executeUpdate();
         
      } catch (SQLException exc) 
      {
         LogMT.logGeneralError("error en TransferElementRefDBDao updateElement", exc);
         throw new TransferException(exc);
      }
      finally
      {
         DBConnectionLocal.closeRecursos(pst, null, null, null);
      }
   }
   
   
   /**
    * Returns false without querying when there is no key column. Otherwise it returns true if at
    * least one row matches every key value.
    */
   public static boolean existElement(Connection conn,ElementTable elementTable) throws TransferException
   {
      if(!elementTable.listColumnsPK.isEmpty())
      {
         boolean exist = false;
         
         StringBuffer sqlSelect = new StringBuffer("select 1 from  "+elementTable.nameTable.replace("\"", "").replace("'", "").replace(";", "") +" ");
         StringBuffer select_where_cols = new StringBuffer("");
         
         HashMap<Integer,Object> listParams = new HashMap<Integer,Object>();
         
         int contListParams = 0;
         
         //Where
         for(ElementColumnTable elementColumn: elementTable.listColumnsPK)
         {
            contListParams = addParameterToWherePS(select_where_cols,contListParams,elementColumn.nameColumn,elementColumn.value,listParams);
         }
         
         sqlSelect.append(" where ");
         sqlSelect.append(select_where_cols);
         
         String sql = sqlSelect.toString();
         PreparedStatement pst = null;
         ResultSet rs = null;
         try
         {
            pst = conn.prepareStatement(sql);
            for(int i = 1; i <= contListParams; i++)
            {
               pst.setObject(i, listParams.get(i));
            }
            
             rs = pst.executeQuery();
             
             exist = rs.next();
         
         } catch (SQLException exc) 
         {
            LogMT.logGeneralError("error en TransferElementRefDBDao existElement", exc);
            throw new TransferException(exc);
         }
         finally
         {
            DBConnectionLocal.closeRecursos(pst, null, null, rs);
         }
         return exist;
      }
      
      return false;
   }
   
   
   
   /**
    * Builds "select * from table where k1= ? and k2= ?" from the filter map and returns one new
    * instance per row. The instances are created with the class's no-argument constructor and
    * filled by setFieldsByRSQuery. The cast to T is unchecked.
    */
   public static <T> ArrayList<T> getElements(Connection conn,Integer envId,Class claseToGetBYFilters,HashMap<String,Object> filters) throws TransferException
   {
      ADBTable adbTableAnnotation = (ADBTable) claseToGetBYFilters.getAnnotation(ADBTable.class);
      if (adbTableAnnotation != null)
      {
         String nameTable = adbTableAnnotation.name();
         
         StringBuffer sqlSelect = new StringBuffer("select * from  "+nameTable.replace("\"", "").replace("'", "").replace(";", "") +" where ");
         StringBuffer where =  new StringBuffer("");
         // HashMap key order is not fixed, so the order used to write the placeholders is recorded
         // here. Binding parameter i then reads the value of listKeys.get(i-1), the same key that
         // produced the i-th "?".
         ArrayList<String> listKeys = new ArrayList<String>();
         
         int contListParams = 0;
         for(String key : filters.keySet())
         {
            listKeys.add(key);
            
            if(where.length()>0)
            {
               where.append(" and ");
            }
            where.append(key+"= ? ");
            contListParams++;
         }
         
         sqlSelect.append(where);  
         
         String sql = sqlSelect.toString();
         PreparedStatement pst = null;
         ResultSet rs = null;
         
         ArrayList<T>  result = new ArrayList<T>();
         try
         {
            pst = conn.prepareStatement(sql);
            for(int i = 1; i <= contListParams; i++)
            {
               pst.setObject(i,filters.get(listKeys.get(i-1)));
               
            }
            
            rs = pst.executeQuery();
            T eleIter = null;
            while(rs.next())
            {
               eleIter = (T)claseToGetBYFilters.newInstance();
               setFieldsByRSQuery(eleIter,rs);
               result.add(eleIter);
            }
            
         }
         catch (IllegalAccessException | SQLException | InstantiationException exc) 
         {
            LogMT.logGeneralError("error en TransferElementRefDBDao getElements", exc);
            throw new TransferException(exc);
         }
         finally
         {
             DBConnectionLocal.closeRecursos(pst, null, null, rs);
         }
         
         return result;
         
      }
      else
      {
         throw new TransferException("as");
      }
          
   }
   
   
   /**
    * For each declared ADBColumn field except REL_TABLE, copies the column with the annotation's
    * name from the current row. A column missing from the result set, or a value the field's type
    * cannot hold, ends the whole read with a TransferException.
    */
   private static <T> void  setFieldsByRSQuery(T element,ResultSet rs) throws TransferException
   {
      Class classType = element.getClass();

      Field[] fieldList = classType.getDeclaredFields();
      if(fieldList != null)
      {
         for (Field field : fieldList) 
         {
            ADBColumn adbColumnAnnotation = field.getAnnotation(ADBColumn.class);
            if(adbColumnAnnotation != null)
            {
               String nameColumnAnnotation = adbColumnAnnotation.name();
               ADBColumn.TypeColumn typeColumnAnnotation = adbColumnAnnotation.type();
               
               
               if(typeColumnAnnotation!=ADBColumn.TypeColumn.REL_TABLE)
               {
                  try
                  {
                     Object value = rs.getObject(nameColumnAnnotation);
                     field.setAccessible(true);
                     field.set(element, value);
                  }
                  catch (IllegalAccessException | IllegalArgumentException | SQLException exc) 
                  {
                     LogMT.logGeneralError("error en TransferElementRefDBDao setFieldsByRSQuery", exc);
                     throw new TransferException(exc);
                  }
                   
               }
            }
         }
      }
   }
   
   /**
    * Asks the database for the next value of the sequence named nameElement and reads the column
    * labelled nextVal. Returns 0 if no row comes back.
    */
   public static Integer getNextIdTransferElement(Connection conn,String nameElement) throws TransferException
   {
      Integer id = 0;
     
      PreparedStatement pst = null;
      ResultSet rs = null;
      try
      {
          pst = conn.prepareStatement("SELECT nextval('"+nameElement+"')");
          rs = pst.executeQuery();
          if(rs.next())
          {
             id = rs.getInt("nextVal");
          }
      } 
      catch (SQLException exc) 
      {
          LogMT.logGeneralError("error en TransferElementRefDBDao getNextIdTransferElement", exc);
          throw new TransferException(exc);
      }
      finally
      {
         DBConnectionLocal.closeRecursos(pst, null, null, rs);
      }
      return id;
}
   
   /**
    * Returns up to count active rows (reg_status 0) for the environment whose receive status
    * equals MT_CODE_PROCESSED_ERROR, newest receive date first. Each row becomes a
    * MessageTransferRecievedInfo.
    */
   public static ArrayList<MessageTransferRecievedInfo> getRecievedMessageForRetry(Connection conn,Integer envId,Integer count) throws TransferException
   {
      ArrayList<MessageTransferRecievedInfo> listRecievedInfo = new ArrayList<MessageTransferRecievedInfo>();
      
      String sql = "select * from mt_recieved_info where reg_status = 0 and env_id = ? and recieved_info_status = ? order by recieved_info_date_recieve desc limit "+count; 
      PreparedStatement pst = null;
      ResultSet rs = null;
      
      try
      {
         pst = conn.prepareStatement(sql);
         pst.setInt(1, envId);
         // The status is bound as a string parameter rather than written into the SQL text, so its
         // value needs no quoting.
         pst.setString(2, MTProperties.MT_CODE_PROCESSED_ERROR);
         
         rs = pst.executeQuery();

         
         while(rs.next())
         {
            listRecievedInfo.add(new MessageTransferRecievedInfo(rs.getInt("env_id")
                                                                             ,rs.getString("remote_app_name_code")
                                                                             ,rs.getInt("published_channel_id")
                                                                             ,rs.getString("recieved_info_id_message")
                                                                             ,rs.getString("recieved_info_status")
                                                                             ,rs.getInt("recieved_info_retry")
                                                                             ,rs.getTimestamp("recieved_info_date_recieve")));
         }
         
      }
      catch(SQLException exc)
      {
         LogMT.logGeneralError("error en TransferElementRefDBDao getRecievedMessageForRetry", exc);
         throw new TransferException(exc);
      }
      finally
      {
         DBConnectionLocal.closeRecursos(pst, null, null, rs);
      }
      
      return listRecievedInfo;
      
   }
   
}
