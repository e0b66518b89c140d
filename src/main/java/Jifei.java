/*
 * Persists one boolean, MyCanvas.jizhu, as record 1 of the record store named by filename;
 * openRecordStore with true creates the store when absent. DX_Save_neicun writes the value and
 * DX_Load_neicun reads it back. Any exception is caught and printed, so a failed load returns
 * false.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class Jifei {
	public void DX_Save_neicun(String filename) {
        try {    
          RecordStore RMS = RecordStore.openRecordStore(filename, true);
          ByteArrayOutputStream BOS = new ByteArrayOutputStream();
          DataOutputStream DOS = new DataOutputStream(BOS);
          DOS.writeBoolean(MyCanvas.jizhu);         
          byte[] ByteArray = BOS.toByteArray();
          // Overwrite record 1 once a record exists; otherwise addRecord creates the first one,
          // which in a new store gets ID 1.
          if (RMS.getNumRecords() >= 1) {            
              RMS.setRecord(1, ByteArray, 0, ByteArray.length);
          } else {            
          RMS.addRecord(ByteArray, 0, ByteArray.length);
          }
                DOS.close();
          RMS.closeRecordStore();
        }catch (Exception e) {           
          System.out.println("储存错误!");  
        }       
      }
	public boolean DX_Load_neicun(String filename) {
                boolean cd=false;
		try {    
                  RecordStore RMS = RecordStore.openRecordStore(filename, true);            
                  // getRecord(1) throws when the store has no record, which is caught and leaves
                  // cd false.
                  byte[] ByteArray = RMS.getRecord(1);
                  ByteArrayInputStream   BIS = new   ByteArrayInputStream(ByteArray);                  
		  DataInputStream DIS = new DataInputStream(BIS);
		  cd=DIS.readBoolean();		 
		  DIS.close();		  
                  RMS.closeRecordStore();
                }catch(Exception e) {  
                  System.out.println("读取错误");  
                }
                return cd;
	}
        
        
	public void move(){}
}
