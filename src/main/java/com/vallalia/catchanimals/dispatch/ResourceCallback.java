/*
 * Marker interface with no methods; implementing it adds no obligations.
 */
package com.vallalia.catchanimals.dispatch;

public interface ResourceCallback {
}
