/*
 * Three notifications about the billing connection: connected, a message, or an error.
 */
package com.vallalia.catchanimals.android;

/**
 * Receives the state of the in-app billing connection from ServerClient.
 */
public interface BillingCallbacks {

    void onConnected();

    void onMessageReceived(String message);

    void onErrorReceived(String error);
}
