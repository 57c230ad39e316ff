package com.m2f.calendar.new12;

/**
 * Class for defining custom permission
 */
public final class Manifest {
	public static final class permission {
		/**
		 * Custom C2D messaging permission name, readable in code as
		 * Manifest.permission.C2D_MESSAGE.
		 */
		public static final String C2D_MESSAGE = "com.jagran.onlymyhealth.permission.C2D_MESSAGE";
	}

}
