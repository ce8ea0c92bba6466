/*
 * Collects dirty rectangles for four panes, slots 0 to 3, by union and repaints them on request.
 * Split or frozen sheets update every slot, and other sheets use only slot 3. A pending selection
 * view, stored by setPending, decides whether a pane with no stored region is repainted whole.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Rectangle;

public class RepaintRegions {
	protected SheetController controller;
	private Rectangle[] regions;
	private BaseSelectionView pending;

	public RepaintRegions(SheetController controller) {
		this.controller = controller;
		this.regions = new Rectangle[4];
	}

	public boolean hasPending() {
		return this.pending != null;
	}

	public void addDirtyRegion(Rectangle r) {
		SheetModel sheet = this.controller.getSheetModel();

		// Each pane gets the new rectangle joined with its own stored region. A null r replaces
		// each stored region with null.
		if(sheet.isSplit() || sheet.isFrozen()) {
			for (int i = 0; i < 4; i++) {
				Rectangle dirty = r;
				// For example, a stored (0,0,10,10) joined with r = (5,5,10,10) gives (0,0,15,15).
				if(regions[i] != null && r != null) {
					dirty = r.union(regions[i]);
				}
				regions[i] = dirty; // register to all the panes as a dirty area
			}
		} else {
			// only pane 3 is used when the sheet is neither split nor frozen
			if(regions[3] != null && r != null){
				r = r.union(regions[3]);
			}
			regions[3] = r;
		}
	}

	/**
	 * paneId must be 0 to 3 or the array access throws. A null r empties that slot.
	 */
	public void addDirtyRegion(int paneId, Rectangle r) {
		if(regions[paneId] != null && r != null) {
			r = r.union(regions[paneId]);
		}
		regions[paneId] = r;
	}

	public void setPending(BaseSelectionView sv) {

		final SheetModel sheet = this.controller.getSheetModel();

		if(sheet.isSplit() || sheet.isFrozen()) {
			for (int i = 0; i < 4; i++) {
				Rectangle r = sv.getRect(this.controller.getSheetView(i));
				// Unlike addDirtyRegion, a null rectangle from the selection view leaves the slot
				// as it was.
				if(r == null) {
					r = regions[i];
				} else if(regions[i] != null) {
					r = r.union(regions[i]);
				}

				regions[i] = r;
			}
		} else {
			Rectangle r = sv.getRect(this.controller.getSheetView(3));
			if(r == null) {
				r = regions[3];
			} else if(regions[3] != null) {
				r = r.union(regions[3]);
			}
			regions[3] = r;
		}

		this.pending = sv;
	}

	/**
	 * Repaints the range's bounds in each pane right away instead of storing them. Panes where
	 * getRangeBounds gives null are skipped.
	 */
	public void repaintRange(Range range) {
		if(range == null) {
			return;
		}

		SheetModel sheet = this.controller.getSheetModel();

		if(sheet.isSplit() || sheet.isFrozen()) {
			for (int i = 0; i < 4; i++) {
				SheetView sv = this.controller.getSheetView(i);
				Rectangle bounds = RegionUtils.getRangeBounds(sv, range);

				if(bounds != null) {
					sv.repaint(bounds);
				}
			}
		} else {
			SheetView sv = this.controller.getSheetView();
			Rectangle bounds = RegionUtils.getRangeBounds(sv, range);

			if(bounds != null) {
				sv.repaint(bounds);
			}
		}
	}

	public void repaintRegion(int paneId) {
		if(regions[paneId] != null) {
			this.controller.getSheetView(paneId).repaint(regions[paneId]);
		} else if(this.pending == null) {
			this.controller.getSheetView(paneId).repaint();
		}
	}

	public Rectangle getRegion(int paneId) {
		if(regions[paneId] != null) {
			return regions[paneId];
		} else {
			return null;
		}
	}

	public void repaintAll() {

		final SheetModel sheet = this.controller.getSheetModel();

		if(sheet.isSplit() || sheet.isFrozen()) {
			for (int i = 0; i < 4; i++) {
				repaintRegion(i);
			}
		} else {
			// Nothing is repainted here. The visible bounds are only merged into slot 3.
			addDirtyRegion(this.controller.getSheetView().getVisibleBounds());
		}
	}

	public void clearRegion(int paneId) {
		regions[paneId] = null;
		boolean allNull = true;

		for (int i = 0; i < 4; i++) {
			if(regions[i] != null) {
				allNull = false;
				break;
			}
		}
		if(allNull) {
			pending = null;
		}
	}

	public void clearAll() {
		// When nothing is pending, the stored regions are kept.
		if(pending != null) {
			for(int i=0; i < 4; i++){
				regions[i] = null;
			}
			pending = null;
		}
	}
}
