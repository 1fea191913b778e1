/*
 * An empty interface: implementing it requires no methods and adds no behavior.
 */
package com.vallalia.catchanimals.android.iab.util;

public interface IabCallback {

}
