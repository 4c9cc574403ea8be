package com.fentera.tv;

import com.fentera.comi.toolbox.ToolBox$IToolBoxInterface;

final class ComiTvApplication$1 implements ToolBox$IToolBoxInterface {
}
