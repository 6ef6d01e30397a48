/*
 * SegmentControl calls it after updating the selection, a repeat tap on the same segment included.
 */
package com.s132.micronews.controls;

/**
 * Told the index of the segment a SegmentControl tap selected.
 */
public interface OnSegmentControlClickListener {
	void onIndexChanged(int index);
}
