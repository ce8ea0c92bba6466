package com.tf.cvcalc.doc;

/**
 * Fits cell regions to a sheet: inside its bounds and over whole merged cells.
 */
public class RegionSupport {
	private final SheetModel sheet;

	public RegionSupport(SheetModel sheet) {
		this.sheet = sheet;
	}

	/**
	 * Clamps the region to the sheet and grows it over the merged cells it meets; a null region
	 * becomes the active cell.
	 */
	public CellRegion normalize(CellRegion region) {
		if (region == null) {
			return new Range(sheet.getActiveRow(), sheet.getActiveColumn(), sheet.getActiveRow(),
					sheet.getActiveColumn()).toRegion();
		}
		Range clamped = new Range(Math.max(0, region.getStartRow()), Math.max(0, region.getStartColumn()),
				Math.min(sheet.getMaxRow(), region.getEndRow()),
				Math.min(sheet.getMaxColumn(), region.getEndColumn()));
		return sheet.getMergedRegions().expandRange(clamped).toRegion();
	}
}
