/*
 * Holds one schedule day as three strings, a date and its am and pm entries, with plain getters
 * and setters and no checks or parsing.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

public class ScheduleBean implements Serializable
{
	private String date;
	private String am;
	private String pm;
	
	public String getAm()
	{
		return am;
	}
	public String getDate()
	{
		return date;
	}
	public String getPm()
	{
		return pm;
	}
	public void setAm(String am)
	{
		this.am = am;
	}
	public void setDate(String date)
	{
		this.date = date;
	}
	public void setPm(String pm)
	{
		this.pm = pm;
	}
}
