package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.sql.Connection;
import java.sql.ResultSet;

public class SavTlmRelation extends DbInteractor {

	//-----------------------------------------------------------
	// static data
	//-----------------------------------------------------------
	static final String SAVE_TLM_RELATION = "save_telemetry";
	//-----------------------------------------------------------
	// private data
	//-----------------------------------------------------------
	private Connection con;
	private boolean genSaveFile;
	private boolean genBreathFile;
	
	
	//-----------------------------------------------------------
	// public constructors and methods
	//-----------------------------------------------------------
	
	// public constructor
	public SavTlmRelation(SavResFileVal rfv, ElementInfoTable elemInfoTbl) throws InvalidValueException {
	    // local variable
	    String dbName = null;
	    String dbType = null;
	    String dbServer = null;

	    // get needed resource file values and set local data members
	    dbType = rfv.getDbType();
	    dbServer = rfv.getDbServer();
	    dbName = rfv.getDbName();
		genSaveFile = rfv.generateSaveFile();
		genBreathFile = rfv.generateBreathingFile();

	    try {
		// call method in base class to get connection to data base
		con = connect(dbType, dbServer, dbName);
		
		// get needed info from dbase and load info into element info table
		load(elemInfoTbl);
	    }

	    // catch InvalidValueException and reThrow it
	    catch(InvalidValueException ee) {
		throw ee;
	    }

	    // catch all other exceptions
	    catch (Exception e) {
		msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
		throw new InvalidValueException("ERROR getting DB connection " + 
						"in SavTlmRelation class using: " +
						dbType + "/" + dbServer + "/" + dbName);
	    }
	}

	
	// public method to load info into the element info table
	public void load(ElementInfoTable elemInfoTbl)  throws InvalidValueException {
	    // local variables
	    ResultSet rs = null;
	    String sql = null;
	    
		int ccsNum;
		char rawFlg;
		String shortMnem;
		String saveType;
		String saveTypeFilt;
		
		if (genSaveFile && genBreathFile) {
			saveTypeFilt = "[BE]%";
		} else if (genSaveFile) {
			saveTypeFilt = "ENG";
		} else if (genBreathFile) {
			saveTypeFilt = "BREATH";
		} else
			saveTypeFilt = "";
	

	    // formulate sql statement to get desired data from dbase
	    sql = "SELECT * FROM " + SAVE_TLM_RELATION +
		" WHERE save_type like '" + saveTypeFilt + "'";
	    
	    // try/catch/finally construct to close dbase connection
	    try {
		// get result set containing elements of interest
		rs = select(con, sql);
		while(rs.next()) {
			ccsNum = rs.getInt("ccs_number");
			shortMnem = rs.getString("short_mnemonic");
			saveType = rs.getString("save_type");
			rawFlg = rs.getString("raw_flag").charAt(0);

			elemInfoTbl.add(new SavElementInfo(ccsNum, shortMnem, rawFlg, saveType));

		}
			
	    }
	    
	    // catch all exceptions
	    catch(Exception e) {
		msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
		throw new InvalidValueException("Database ERROR encountered loading data" +
						" from relation: " + SAVE_TLM_RELATION);
	    }
	    
	    // close dbase connection
	    finally {
		try {
		    close(con);
		}
		catch(Exception ex) {
		    msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, ex.toString());
		    throw new InvalidValueException("ERROR closing DB connecion in " + 
						    "SavTlmRelation class load method");
		}
	    }
	}
}
