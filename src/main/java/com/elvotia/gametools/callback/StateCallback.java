package com.elvotia.gametools.callback;

/**
 * The edit mode of a list screen: enterEditMode and exitEditMode switch it, isEditMode reports it,
 * canEdit tells whether it may begin, and selectAll checks every row.
 */
public interface StateCallback {

	public void exitEditMode();

	public boolean canEdit();
	
	public void enterEditMode();
	
	public boolean isEditMode();
	
	public void selectAll();
}
