/*
 * Empty callback type that ToolBox.init stores without calling.
 */
package com.fentera.comi.toolbox;

public interface ToolBox$IToolBoxInterface {
}
