package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.util.HashMap;

//******************************************************************************
//   Class:  ElementInfoTable
//  Methods:  add
//            getNumEntries
//            getObj
//            testDriver
//
//******************************************************************************
public class ElementInfoTable
 {
   static final int MAX_ELEMENTS = 350;

   /**************************************************************************
   * Constructor.
   **************************************************************************/
   public ElementInfoTable ( ) 
   {
      msgObj = JMsg.getInstance ( );
      infoTable = new HashMap ( MAX_ELEMENTS );
   }

   /**************************************************************************
   * Constructor.
   **************************************************************************/
   public ElementInfoTable ( ElementInfo[ ] infoAry ) 
   {
      msgObj = JMsg.getInstance ( );
      infoTable = new HashMap ( MAX_ELEMENTS );
      for ( int i = 0; i < infoAry.length; i++ )
         this.add ( infoAry[i] );
   }


   /**************************************************************************
   * Add the passed ElementInfo object to the table using the numeric Id as
   * the look up key. 
   **************************************************************************/
   public void add ( ElementInfo info )
   {
      infoTable.put ( info.getCcsNumObj ( ), info );
   }

   /**************************************************************************
   * Return the number of objects in the table. 
   **************************************************************************/
   public int getNumEntries ( ) { return infoTable.size ( ); }

    /**************************************************************************
    * Return the ElementInfo object for the passed key or null if it doesn't exist. 
   **************************************************************************/
   public ElementInfo getObj ( int key ) { return (ElementInfo)infoTable.get ( new Integer ( key ) ); }


   /**************************************************************************
   * Method to test the ElementInfoTable class
   **************************************************************************/
   public void testDriver ( int[] keys )
   {
      String line;
      int numEntries = getNumEntries ( );

      line = "----- ElementInfoTable contains " + numEntries + " objects -----";
      msgObj.printMessage ( JMsg.Severity.I, JMsg.Type.INFO, line );

      ElementInfo info;
      for ( int i = 0; i < keys.length; i++ )
      {
         info = getObj ( keys[i] );
         if ( info != null )
           line = info.objToString ( );
         else
            line = "Object with key  " + keys[i] + "  not found in table";
   
         msgObj.printMessage ( JMsg.Severity.I, JMsg.Type.INFO, line );
      }
   }


//**************************************************************************
// ******************* ElementInfoTable Private Data *********************** 
//**************************************************************************

   private JMsg msgObj = null;
   private HashMap infoTable;

 } // End class ElementInfoTable
