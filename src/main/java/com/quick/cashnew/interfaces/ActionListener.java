/*
 * Callback that hands one string value to whoever listens for an action.
 */
package com.quick.cashnew.interfaces;

public interface ActionListener {
    void onAction(String value);
}
