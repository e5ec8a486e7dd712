package de.bridalin.bodenlegerinterface;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class to get general functions that are useful for the Synchronize-function
 */
public class SyncFunctionsGeneral {
    
    private static final Logger logger = LogManager.getLogger();
    /**
     * Function waits for the specified file, if this file does not exists. Its important that the file is readable
     * because otherwise a file that can not be read can be taken also
     * 
     * @param filename path that should be waited for 
     */
    public static void waitForFile(String filename){
        File transferfile;
        
        transferfile = new File(filename);   
        
        while(!transferfile.exists() || !transferfile.canRead()){
            
            try {
                Thread.sleep(750);
            } catch (InterruptedException ex) {
                logger.error("waitForFile", ex);
            }
        }
                
    }

    
    
    
}
