/*
 * Lets a LoadingPanel owner react when the panel's cancel button is pressed.
 */
package com.vallalia.catchanimals.ui;

/**
 * Callback interface for cancel button on LoadingPanel.
 */
public interface CancelCallback {
    void onCancel();
}
