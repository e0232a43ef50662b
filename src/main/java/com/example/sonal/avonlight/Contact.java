/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.sonal.avonlight;

public class Contact {}
