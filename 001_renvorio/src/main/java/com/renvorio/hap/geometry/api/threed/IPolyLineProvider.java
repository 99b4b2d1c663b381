package com.renvorio.hap.geometry.api.threed;

import com.renvorio.hap.geometry.impl.threed.PolyLine;

/**
 * Implementations fill a caller-owned PolyLine so repeated calls reuse one buffer instead of
 * allocating.
 */
public interface IPolyLineProvider {

	/**
	 * Because of performance reason and to avoid memory creation,<br>
	 * the given line will be filled with the content of the BSplineCurve<br>
	 * 
	 * @param line The poly line to fill with the content of the BSplineCurve
	 */
	public void getPolyLine(PolyLine line);

	/**
	 * Because of performance reason and to avoid memory creation,<br>
	 * the content of the BSplineCurve will be added to the given line <br>
	 * (the given line will not be cleared before adding)
	 * 
	 * @param line The poly line to add with the content of the BSplineCurve
	 */
	public void addPolyLine(PolyLine line);


	/**
	 * Provides a clone specific for print
	 * 
	 * @return IPolyLineProvider
	 */
	public IPolyLineProvider cloneForPrint();

	/**
	 * Releases whatever the provider holds; call it when the provider is no longer needed.
	 */
	public void cleanUp();
}
