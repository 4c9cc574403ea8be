package com.fentera.tv.activity;

class TvMainActivity$OsTypeProtocolPreFilter
{

	private TvMainActivity$OsTypeProtocolPreFilter()
	{
		
	}

	TvMainActivity$OsTypeProtocolPreFilter(byte b)
	{
		this();
	}
}
