/*
 * Declares an empty class with no members.
 */
package com.peltaza.androidapp.activity;

public class ProductDetialActivityNew {
}
