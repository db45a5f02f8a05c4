/*
 * Loads a native library chosen by device model when the class is initialised, then exposes four
 * static native functions implemented there.
 */
package com.example.elcapi;

import android.os.Build;

public class jnielc {
	static {
		if("rk3566_t".equalsIgnoreCase(Build.MODEL)) {
			System.loadLibrary("jnielc_rk3566_t");
		}else {
			System.loadLibrary("jnielc");
		}
	}
	
	public final static native int ledseek(int data, int flag);
	public final static native int seekstart();
	public final static native int seekstop();
	public final static native int ledoff();
}
