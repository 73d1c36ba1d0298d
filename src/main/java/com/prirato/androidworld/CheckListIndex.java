/*
 * Holds the list of CLICheckList entries that the checklist-index parsing and merging steps fill
 * and replace; it starts as an empty list.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

public class CheckListIndex
{
	private ArrayList<CLICheckList> cli_check_list;
	public CheckListIndex()
	{
		cli_check_list = new ArrayList<CLICheckList>();
	}
	public ArrayList<CLICheckList> getCli_check_list() {
		return cli_check_list;
	}
	public void setCli_check_list(ArrayList<CLICheckList> cli_check_list) {
		this.cli_check_list = cli_check_list;
	}
}
