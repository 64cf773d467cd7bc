package com.ixlerel.dev931550.app1117322;

/*
 * STAND-IN for the ad service's ad units (see AdLoader): only the placement that the screens name.
 */
public final class AdUnits {
	public enum Placement {
		CONTENT
	}
}
