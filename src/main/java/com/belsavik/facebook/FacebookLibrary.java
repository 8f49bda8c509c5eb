/*
 * Declares an empty public class with no fields or methods.
 */
package com.belsavik.facebook;

public class FacebookLibrary {

}
