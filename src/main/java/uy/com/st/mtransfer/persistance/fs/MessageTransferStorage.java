/*
 * Keeps file-system copies of message zip files and hands back a copy when a received message is
 * needed again. Backups are laid out as BACKUP_DIR_PATH/sended or /recieved, then
 * remoteApp/envId/idMsg/zipName. The public methods build that path from their arguments and check
 * that it resolves inside the matching base directory before touching disk. Only then does
 * copyFiles run. IOExceptions are logged and rethrown as TransferException.
 */
package uy.com.st.mtransfer.persistance.fs;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.RandomStringUtils;

import uy.com.st.mtransfer.constants.MTProperties;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.info.message.MessageTransferController;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.object.Document;

public class MessageTransferStorage
{
   
   private String getPathRecieved()
   {
      return MTProperties.BACKUP_DIR_PATH + "/" + "recieved";
   }
   
   private String getPathSended()
   {
      return MTProperties.BACKUP_DIR_PATH + "/" + "sended";
   }
   
   
   /**
    * The arguments go into the path as given, so a remoteApp or idMsg containing ".." or
    * separators can move the result; checkInsideDir is what rejects those.
    */
   private String getPathMessageRecieved(Integer envId,String remoteApp, String idMsg)
   {
      return getPathRecieved() + "/" + remoteApp + "/" + envId + "/" + idMsg;
   }
   
   private String getPathMessageSended(Integer envId,String remoteApp, String idMsg)
   {
      return getPathSended() + "/" + remoteApp + "/" + envId + "/" + idMsg;
   }
   
   
   /**
    * Both paths are resolved with getCanonicalPath, which removes ".." and symlinks, before the
    * prefix test. The separator is appended to the base so that a sibling such as "sended2" does
    * not pass as being inside "sended". The base directory itself also fails the test.
    */
   private void checkInsideDir(String baseDir, String path) throws TransferException
   {
      try
      {
         String base = new File(baseDir).getCanonicalPath();
         String target = new File(path).getCanonicalPath();
         if(!target.startsWith(base + File.separator))
         {
            throw new TransferException("INVALID_PATH: " + path);
         }
      }
      catch(IOException e)
      {
         throw new TransferException(e);
      }
   }
   
   /**
    * Creates the destination directory chain first because FileUtils.copyFile needs the parent to
    * exist. An existing file of the same name in dirDest is replaced.
    */
   private void copyFiles(String pathFile,String nameFileDest,String dirDest) throws IOException
   {
      File dir = new File(dirDest);
      if(!dir.exists())
      {
         dir.mkdirs();
      }
      
      FileUtils.copyFile(new File(pathFile), new File(dirDest + "/" + nameFileDest));
   }
   
   public void backupZipSendMessage(Integer envId,String idMsg,String remoteApp,Document docZip) throws TransferException
   {
       String dirBackupMsg = getPathMessageSended(envId, remoteApp, idMsg);
       // The full destination file path is checked, including the zip name, so a document name
       // with separators is also held inside the sended tree.
       checkInsideDir(getPathSended(), dirBackupMsg + "/" + docZip.getName());

       try
       {
    	   copyFiles(docZip.getPath(), docZip.getName(), dirBackupMsg);
       }
       catch(IOException e)
       {
    	   LogMT.logSendError("error en backup send "+idMsg,e);
    	   throw new TransferException(e);
       }
   }
   
   public void backupZipRecievedMessage(Integer envId,String idMsg,String remoteApp,Document zipDocument) throws TransferException
   {
       String dirBackupMsg = getPathMessageRecieved(envId, remoteApp, idMsg);
       // Same containment check as for sending, but against the recieved base.
       checkInsideDir(getPathRecieved(), dirBackupMsg + "/" + zipDocument.getName());
       
       try
       {
    	   copyFiles(zipDocument.getPath(), zipDocument.getName(), dirBackupMsg);
       }
       catch(IOException e)
       {
    	   LogMT.logSendError("error en backup recieve "+idMsg,e);
    	   throw new TransferException(e);
       }
   }
   
   /**
    * Returns a Document named after the stored zip but pointing at a fresh copy in TMP_DIR_PATH,
    * so the backup itself is never handed out. NOT_FOUND_ZIP means the message directory is
    * absent; 2_NOT_FOUND_ZIP means the directory exists but holds no matching zip.
    */
   public Document getRecievedMessage(Integer envId,String remoteApp, String idMsg) throws TransferException
   {
       String dirBackupMsg = getPathMessageRecieved(envId, remoteApp, idMsg);
       checkInsideDir(getPathRecieved(), dirBackupMsg);
       
       File f = new File(dirBackupMsg);
       if(f.exists() && f.isDirectory())
       {
    	   File zipFiles[] = f.listFiles(new FilenameFilter() 
    	   {
    		   @Override
    		   public boolean accept(File dir, String name) 
    		   {
    			   // The match ignores case and uses the zip name that MessageTransferController
    			   // derives from idMsg and remoteApp. If several files match, only the first in
    			   // listing order is used.
    			   return name.equalsIgnoreCase(MessageTransferController.getNameZipForMsg(idMsg,remoteApp));
    		   }
    	   });
    	   
    	   // listFiles returns null on an I/O error, which is treated like an empty directory.
    	   if(zipFiles!=null && zipFiles.length>=1)
    	   {
               // An 8-character random alphanumeric prefix keeps concurrent requests for the same
               // message from overwriting each other in the shared temp directory. For example,
               // "m1.zip" becomes something like "aZ3k9Qp1m1.zip".
               String tmpNameFileDest = RandomStringUtils.randomAlphanumeric(8) + zipFiles[0].getName();
    		   try
    		   {
    	    	   copyFiles(zipFiles[0].getPath(), tmpNameFileDest, MTProperties.TMP_DIR_PATH);
    	       }
    	       catch(IOException e)
    	       {
    	    	   LogMT.logReceptionError("error en MessageTransferStorage getRecievedMessage "+idMsg,e);
    	    	   throw new TransferException(e);
    	       }
    		   
    		   return new Document(zipFiles[0].getName(),MTProperties.TMP_DIR_PATH+"/"+tmpNameFileDest);
    	   }
    	   else
    	   {
    		   throw new TransferException("2_NOT_FOUND_ZIP: " +idMsg);
    	   }
       }
       else
       {
    	   throw new TransferException("NOT_FOUND_ZIP: " +idMsg);
       }
   }
  
}
