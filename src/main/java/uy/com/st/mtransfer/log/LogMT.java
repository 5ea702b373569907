/*
 * Provides four separate log4j loggers, for general, reception, send and delete-files messages,
 * and each one writes to its own file in Parameters.LOG_DIRECTORY. A static initializer configures
 * all four once, when the class loads, and takes each level from MTProperties. The public methods
 * only pick a logger and delegate to the private helpers. Those helpers choose the log4j call with
 * or without a Throwable.
 */
package uy.com.st.mtransfer.log;

import com.dogma.Parameters;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import uy.com.st.mtransfer.constants.MTProperties;

/**
 * Clase que implementa el manejo de los diferentes log
 * 
 *
 */
public class LogMT {
	
	/**
	 * Class.toString gives "class " plus the full name, so each logger name is distinct, e.g.
	 * "class uy.com.st.mtransfer.log.LogMT General".
	 */
	private static Logger logGeneral = Logger.getLogger(LogMT.class + " General");
	private static Logger logReception = Logger.getLogger(LogMT.class + " Reception");	
	private static Logger logSend = Logger.getLogger(LogMT.class + " Send");
	private static Logger logDeleteFiles = Logger.getLogger(LogMT.class + " DeleteFiles");
	
	static{
		// Runs once, at class load. The prefix sets both the appender name and the file name, and
		// the constant sets the level.
		initLog(logGeneral, "mt_gen_", MTProperties.MT_LEVEL_GENERAL_LOG);
		initLog(logReception, "mt_reception_", MTProperties.MT_LEVEL_RECEPTION_LOG);
		initLog(logSend, "mt_send_", MTProperties.MT_LEVEL_SEND_LOG);
		initLog(logDeleteFiles, "mt_deleteFiles_", MTProperties.MT_LEVEL_DELETE_FILES_LOG);
		
	}
	
	private static void initLog(Logger log, String prefix, String levelLog){
		FileAppender fa = new FileAppender();
        fa.setName(prefix + "FileLogger");
        // For example, the prefix mt_gen_ gives the file mt_gen_.log, with the trailing underscore
        // kept.
        fa.setFile(Parameters.LOG_DIRECTORY+"/"+prefix+".log");
        fa.setLayout(new PatternLayout("%d %-5p [%c{1}] %m%n"));
        // With the appender threshold at DEBUG, which messages are written depends on the logger
        // level set below.
        fa.setThreshold(Level.DEBUG);
        fa.setAppend(true);
        // activateOptions opens the file; a FileAppender built in code does not write until it is
        // called.
        fa.activateOptions();
        //agrego el appender al logger
        log.addAppender(fa);
        //configuro el nivel del log
        if(levelLog.equalsIgnoreCase("debug")){
        	log.setLevel(Level.DEBUG);
        }
        else if(levelLog.equalsIgnoreCase("error")){
        	log.setLevel(Level.ERROR);
        }        
        else if(levelLog.equalsIgnoreCase("fatal")){
        	log.setLevel(Level.FATAL);
        }  
        else if(levelLog.equalsIgnoreCase("info")){
        	// Matching ignores case. Any other text, such as "warn", sets no level, so the logger
        	// keeps the level it inherits from its ancestors.
        	log.setLevel(Level.INFO);
        }       
        
		
	}
	
	
	private static void logInfo(Logger log, String message){
		log.info(message);					
	}	
	
	
	private static void logDebug(Logger log, String message){
		log.debug(message);					
	}
	
	
	private static void logError(Logger log, String message, Throwable t){
		// With a null Throwable only the message is logged; otherwise the Throwable is passed
		// along with it.
		if (t==null)
			log.error(message);
		else
			log.error(message, t);					
	}
	
	private static void logFatal(Logger log, String message, Throwable t){
		if (t==null)
			log.fatal(message);
		else		
			log.fatal(message, t);					
	}
	
	//********** LOG general
	public static void logGeneralInfo(String message){		
		logInfo(logGeneral, message);	
	}
	
	public static void logGeneralDebug(String message){
		logDebug(logGeneral, message);					
	}
	
	/**
	 * Each public wrapper uses a fixed logger. The first call to any of them triggers the static
	 * setup above.
	 */
	public static void logGeneralError(String message, Throwable t){
		logError(logGeneral, message, t);	
	}
	
	public static void logGeneralFatal(String message, Throwable t){
		logFatal(logGeneral, message, t);				
	}
	
	// ******* LOG Recpcion
	
	public static void logReceptionInfo(String message){		
		logInfo(logReception, message);	
	}
	
	public static void logReceptionDebug(String message){
		logDebug(logReception, message);					
	}
	
	public static void logReceptionError(String message, Throwable t){
		logError(logReception, message, t);	
	}
	
	public static void logReceptionFatal(String message, Throwable t){
		logFatal(logReception, message, t);				
	}
	
	//********* LOG Envio
	
	public static void logSendInfo(String message){		
		logInfo(logSend, message);	
	}
	
	public static void logSendDebug(String message){
		logDebug(logSend, message);					
	}
	
	public static void logSendError(String message, Throwable t){
		logError(logSend, message, t);	
	}
	
	public static void logSendFatal(String message, Throwable t){
		logFatal(logSend, message, t);				
	}
	
	//******** LOG Borrado de archivos
	
	public static void logDeleteFilesInfo(String message){		
		logInfo(logDeleteFiles, message);	
	}
	
	public static void logDeleteFilesDebug(String message){
		logDebug(logDeleteFiles, message);					
	}
	
	public static void logDeleteFilesError(String message, Throwable t){
		logError(logDeleteFiles, message, t);	
	}
	
	public static void logDeleteFilesFatal(String message, Throwable t){
		logFatal(logDeleteFiles, message, t);				
	}
}
