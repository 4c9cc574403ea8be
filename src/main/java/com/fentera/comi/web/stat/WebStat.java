/*
 * Reports a page-enter event, with its source and area title, to the stats library. The report is
 * skipped when either value is empty.
 */
package com.fentera.comi.web.stat;

import com.fentera.comi.stat.UmengEventParams;
import com.fentera.comi.stat.UmengStat;
import com.fentera.comi.toolbox.TextTool;

public class WebStat {
	
	public static void reportPageEnter(String from, String fromName)
	{
		
		if (TextTool.isEmpty(from) 
				|| TextTool.isEmpty(fromName))
		{
			return;
		}
		
		UmengEventParams eventParams = new UmengEventParams();
		
		eventParams.put("from", from);
		eventParams.put("area_title", fromName);
		
		UmengStat.onEvent("eventpage_enter", eventParams.params);
	}
}
