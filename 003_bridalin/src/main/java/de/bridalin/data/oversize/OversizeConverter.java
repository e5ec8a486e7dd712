/*
 * Turns the stored oversize records of one billing into an OptiFloorProjekt for export, one
 * OptiFloorRaum per record, each filled with its subtraction entries loaded from the database.
 */
package de.bridalin.data.oversize;

import de.bridalin.optifloor.OptiFloorProjekt;
import de.bridalin.optifloor.OptiFloorRaum;
import de.bridalin.optifloor.OptiFloorRaumObjekt;

import java.util.ArrayList;

public class OversizeConverter {

	//Für Export Table Oversize
	public static OptiFloorProjekt parseOversizeListToOptiFloorProjekt(ArrayList<Oversize> oversizeListByBillingId) {
		OptiFloorProjekt ofp = new OptiFloorProjekt();
		for (Oversize os : oversizeListByBillingId) {

			OptiFloorRaum optiFloorRaum = new OptiFloorRaum(os.getName(), os.getAreaCalculation(),
					os.getRangeCalculation(), os.getSkirtingBoardCalculation(), os.getId());
			
			//Oversize Subsctraction
			ArrayList<OversizeSubstraction> oversizeListByOversizeId = OversizeSubstractionDAO.getOversizeListByOversizeId(os.getId());
			
			for (OversizeSubstraction osub : oversizeListByOversizeId) {
				// Type 1 (OversizeTypeDAO.AREA_CALCULATION_ID) goes to abzugsflaechen and type 2
				// (RANGE_CALCULATION_ID) goes to abzugsumfang; entries of any other type, such as
				// 3, are added to neither list.
				if (osub.getOversizeTypeIdSubsctraction() == 1) {
					optiFloorRaum.abzugsflaechen.add(new OptiFloorRaumObjekt(osub.getName(), osub.getCalculation(), osub.getId()));
				}
				
				if (osub.getOversizeTypeIdSubsctraction() == 2) {
					optiFloorRaum.abzugsumfang.add(new OptiFloorRaumObjekt(osub.getName(), osub.getCalculation(), osub.getId()));
				}
				
			}
			
			ofp.addRaum(optiFloorRaum);
		}
		return ofp;
	}
	
}
