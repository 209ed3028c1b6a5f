/*
 * An empty public class that declares no fields or methods.
 */
package ru.mirelio.snow.utils;

public class Util {

}
