/*
 * Hands out MergedCell objects from four growable pools (start, end, and alternate start and end),
 * so a layout pass can reuse cells instead of allocating new ones. Each pool has a used counter. A
 * take call returns the cell at that index, creating and appending one only when the pool is
 * exhausted, then fills it and advances the counter. resetCounts rewinds all counters before a new
 * pass, and getCell with the get*Used accessors then lets callers read back the cells filled so
 * far. One MergeBounds instance is shared and overwritten by each updateSharedBounds call.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;

import java.util.ArrayList;
import java.util.List;

public class CellPool {
	private List startPool;
	private List endPool;
	private List startAltPool;
	private List endAltPool;
	/**
	 * One instance reused by every updateSharedBounds call, so a returned reference shows the
	 * latest values, not a snapshot.
	 */
	private MergeBounds sharedBounds;
	/**
	 * Count of cells handed out from startPool since the last resetCounts, and so the index of the
	 * next cell to reuse; the other three counters do the same for their pools.
	 */
	private int startPoolUsed;
	private int endPoolUsed;
	private int startAltUsed;
	private int endAltUsed;
	final MergedCellLayout owner;
	
	CellPool(MergedCellLayout owner) {
		this.owner = owner;
		
		startPool = new ArrayList();
		endPool = new ArrayList();

		startAltPool = new ArrayList();
		endAltPool = new ArrayList();
		
		
		sharedBounds = new MergeBounds(owner);
		
	}
	public List getEndPool() {
		return endPool;
	}

	public List getEndAltPool() {
		return endAltPool;
	}

	public List getStartPool() {
		return startPool;
	}

	public List getStartAltPool() {
		return startAltPool;
	}
	

	/**
	 * Only rewinds the counters; pooled cells stay allocated and keep their old values until a
	 * take call refills them.
	 */
	void resetCounts() {
		startPoolUsed = 0;
		endPoolUsed = 0;
		startAltUsed = 0;
		endAltUsed = 0;
	}
	
	MergeBounds updateSharedBounds(int sRow, int sCol, int eRow, int eCol,
			boolean pixTopLeft, boolean pixBottomRight, boolean pixTopLeft2,
			boolean pixBottomRight2) {
		this.sharedBounds.set(sRow, sCol, eRow, eCol, pixTopLeft, pixBottomRight, pixTopLeft2, pixBottomRight2);
		return sharedBounds;
	}

	
	MergedCell takeStartCell(MergeInfo info, Range range, int sRow, int sCol, int eRow, int eCol) {
		
		MergedCell cell;
		
		// reuse a pooled cell when one is free, else grow the pool
		if (startPool.size() <= startPoolUsed) {
			cell = new MergedCell(owner);
			startPool.add(cell);
		} else {
			cell = (MergedCell) startPool.get(startPoolUsed);
		}
		
		initCell(cell, info, range, true, sRow, sCol, eRow, eCol);
		
		
		// Advanced only after initCell, so the counter always equals the number of filled cells.
		startPoolUsed++;
		return cell;
	}
	
	MergedCell takeEndCell(MergeInfo info, Range range, int sRow, int sCol, int eRow, int eCol) {
		
		MergedCell cell;
		
		if (endPool.size() <= endPoolUsed) {
			cell = new MergedCell(owner);
			endPool.add(cell);
		} else {
			cell = (MergedCell) endPool.get(endPoolUsed);
		}
		
		initCell(cell, info, range, false, sRow, sCol, eRow, eCol);
		
		
		endPoolUsed++;
		return cell;
	}
	
	MergedCell takeStartAltCell(MergeInfo info, Range range, int sRow, int sCol, int eRow, int eCol) {
		
		MergedCell cell;
		
		if (startAltPool.size() <= startAltUsed) {
			cell = new MergedCell(owner);
			startAltPool.add(cell);
		} else {
			cell = (MergedCell) startAltPool.get(startAltUsed);
		}
		
		initCell(cell, info, range, true, sRow, sCol, eRow, eCol);
		
		startAltUsed++;
		return cell;
	}
	
	MergedCell takeEndAltCell(MergeInfo info, Range range, int sRow, int sCol, int eRow, int eCol) {
		
		MergedCell cell;

		if (endAltPool.size() <= endAltUsed) {
			cell = new MergedCell(owner);
			endAltPool.add(cell);
		} else {
			cell = (MergedCell) endAltPool.get(endAltUsed);
		}

		initCell(cell, info, range, false, sRow, sCol, eRow, eCol);

		endAltUsed++;
		return cell;
	}
	
	/**
	 * Start cells take first and last from the range's start pair, end cells from its end pair;
	 * with a span they are clamped to the overlap. For example, span 3..10 with start pair 5..8
	 * gives first 5 and last 8, while span 6..7 gives 6..7.
	 */
	private void initCell(MergedCell cell, MergeInfo info, Range range,
			boolean isStart, int sRow, int sCol, int eRow, int eCol) {
		cell.setType(info.type);
		cell.setStart(isStart);
		if(isStart) {
			if(info.span != null) {
				cell.setFirst(Math.max(info.span.getStart(), range.getStartFirst()));
				cell.setLast(Math.min(info.span.getEnd(), range.getStartLast()));
			} else {
				cell.setFirst(range.getStartFirst());
				cell.setLast(range.getStartLast());
			}
		} else {
			if(info.span != null) {
				cell.setFirst(Math.max(info.span.getStart(), range.getEndFirst()));
				cell.setLast(Math.min(info.span.getEnd(), range.getEndLast()));
			} else {
				cell.setFirst(range.getEndFirst());
				cell.setLast(range.getEndLast());
			}
		}
		
		// Area bounds are set on every call so a reused cell never keeps the previous pass's area.
		cell.getArea().setBounds(sRow, sCol, eRow, eCol);
	}

	
	/**
	 * Kind 1 reads startPool, 2 endPool, 3 startAltPool, and any other value endAltPool. The index
	 * is checked only against the list size, not the used count, so a cell left from an earlier
	 * pass can be returned.
	 */
	public MergedCell getCell(byte kind, int idx) {
		switch(kind) {
		case 1:
			return (MergedCell) startPool.get(idx);
		case 2:
			return (MergedCell) endPool.get(idx);
		case 3:
			return (MergedCell) startAltPool.get(idx);
		default:
			return (MergedCell) endAltPool.get(idx);
		}
	}
	public MergeBounds getSharedBounds() {
		return sharedBounds;
	}
	public int getEndPoolUsed() {
		return endPoolUsed;
	}
	public int getEndAltUsed() {
		return endAltUsed;
	}
	public int getStartPoolUsed() {
		return startPoolUsed;
	}
	public int getStartAltUsed() {
		return startAltUsed;
	}
}
