/*
 * Empty class; TvMainActivity adds one shared instance to ProtocolFilter's pre-item list.
 */
package com.fentera.tv.activity;

class TvMainActivity$OsTypeProtocolPreFilter
{

	TvMainActivity$OsTypeProtocolPreFilter()
	{
		
	}
}
