/*
 * A single callback that reports which adapter position was tapped.
 */
package com.mivorio.dev868879.app997931;

/**
 * Told which adapter position was tapped.
 */
public interface ItemClickListener
{
    void onItemClick(int position);
}
