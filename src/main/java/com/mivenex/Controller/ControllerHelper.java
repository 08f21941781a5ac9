/*
 * Holds the controller config-creator interface, which has no methods.
 */
package com.mivenex.Controller;

public class ControllerHelper {

	public interface CfgCreator {
	}
}
