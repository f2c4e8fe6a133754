/*
 * Single-method callback that adapters call to report a tapped row to their host.
 */
package com.quick.cashnew.interfaces;

/**
 * Receives a tapped row: its position, the caller's source or type name, and the item id.
 */
public interface OnItemClickListener {
    void position(int position, String title, String id);
}
