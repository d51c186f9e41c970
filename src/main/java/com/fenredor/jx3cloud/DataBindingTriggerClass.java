/*
 * An empty class with no members, fields or methods.
 */
package com.fenredor.jx3cloud;

public class DataBindingTriggerClass {
}
