/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.Ralviro.CRM.Adapter;

public class MyViewPagerAdapter {

}
