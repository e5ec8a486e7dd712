package de.bridalin.bodenlegerinterface;

import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.transfer.data.GeneralTransfer;
import de.bridalin.transfer.data.UnitTransfer;

import java.util.ArrayList;

/**
 * Interface to read Data from the Database an create Records for the Transfer-BL-Project
 * @see UnitTransfer
 * @see GeneralTransfer
 */
public class UnitInterface {
    
    /**
     * Function that gives you all <code>UnitTransfers</code>
     * 
     * @return <code>GeneralTransfer</code> the container for the <code>UnitTransfers</code>
     */
    public static GeneralTransfer createUnitList() {
        ArrayList<Unit> unitList = UnitDAO.getUnitList();
        
        //transfer the content to UnitTransfer
        ArrayList<UnitTransfer> unitTransferList = new ArrayList<UnitTransfer>();
        for (Unit unit : unitList){
            unitTransferList.add(UnitInterface.castUnitForTransfer(unit));
        }

        GeneralTransfer transfer = new GeneralTransfer();
        transfer.unitTransferList = unitTransferList;
        
        return transfer;
    }

    /**
     * Function that gives you the <code>UnitTransfers</code> by a specific id of the unit
     * 
     * @param articleId the id of the <code>Unit</code> you wish
     *        
     * @return <code>GeneralTransfer</code> the container for the <code>UnitTransfers</code>
     */
    public static GeneralTransfer createUnitById(Integer articleId) {
        Unit unit = UnitDAO.getUnitById(articleId);
        
        GeneralTransfer transfer = new GeneralTransfer();
        transfer.unitTransfer = UnitInterface.castUnitForTransfer(unit);
        
        return transfer;
    }
    
    
    /** 
     * Function to cast a <code>Unit</code> to a <code>UnitTransfer</code>-Object 
     * 
     * @param unit <code>Unit</code> that should be casted
     * @return <code>UnitTransfer</code> the casted object
     */
    public static UnitTransfer castUnitForTransfer(Unit unit){
        //create UnitTransfer-Object
        UnitTransfer transferData= new UnitTransfer();

        if (unit != null){
            //cast data
            transferData.description = unit.getDescription();
            transferData.identifer = unit.getIdentifer();
            transferData.id = unit.getId();
        }
        
        return transferData;
    }    
    
/**
     * Function to cast a <code>UnitTransfer</code> to a <code>Unit</code>-Object
     * 
     * @param transferData <code>UnitTransfer</code> that should be casted
     * @return <code>Unit</code> the casted object, or null if none is given
     */
    public static Unit castUnitTransferToUnit(UnitTransfer transferData){
        //create unit
        Unit unit = null;

        if (transferData != null){
            unit = new Unit(transferData.getId(), transferData.getIdentifer(), transferData.getDescription());
        }
        
        return unit;
    }    
    
}
