/*
 * Declares one method, checkRefresh, which takes no arguments, returns nothing, and is left for
 * implementers to provide.
 */
package com.galdedex.app.ui.custorm.likenetease;

public interface ICheckIsNeededRefresh {
	public void checkRefresh();
}
