/*
 * Holds the base address to which image paths and server script names are appended.
 */
package com.example.sonal.avonlight;

public class Config {
	public static String hostname = "http://orders.example/app/";
}
