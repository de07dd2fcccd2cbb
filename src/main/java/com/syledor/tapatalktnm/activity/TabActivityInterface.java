/*
 * Contract that lets a tab activity react when the selected tab changes.
 */
package com.syledor.tapatalktnm.activity;

public interface TabActivityInterface {
	public void tabChangeAction();
}
