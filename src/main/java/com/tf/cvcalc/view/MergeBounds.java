package com.tf.cvcalc.view;

/**
 * The pixel bounds of a merged area in a layout, and which of its four sides lie among the
 * laid-out rows and columns (the other sides are cut off by the sheet area's edges).
 */
public class MergeBounds {
	private final MergedCellLayout owner;
	private int left;
	private int top;
	private int right;
	private int bottom;
	private boolean topShown;
	private boolean bottomShown;
	private boolean leftShown;
	private boolean rightShown;

	public MergeBounds(MergedCellLayout owner) {
		this.owner = owner;
	}

	/**
	 * Sets the bounds of the area from its first row and column to its last ones, with whether
	 * its top, bottom, left and right sides are laid out.
	 */
	public void set(int startRow, int startColumn, int endRow, int endColumn, boolean topShown,
			boolean bottomShown, boolean leftShown, boolean rightShown) {
		PaintContext context = owner.getContext();
		top = context.getRowY(startRow);
		bottom = context.getRowY(endRow + 1);
		left = context.getColumnX(startColumn);
		right = context.getColumnX(endColumn + 1);
		this.topShown = topShown;
		this.bottomShown = bottomShown;
		this.leftShown = leftShown;
		this.rightShown = rightShown;
	}

	/** Returns the x of the area's left grid line. */
	public int getLeft() {
		return left;
	}

	/** Returns the y of the area's top grid line. */
	public int getTop() {
		return top;
	}

	/** Returns the x of the grid line right of the area. */
	public int getRight() {
		return right;
	}

	/** Returns the y of the grid line below the area. */
	public int getBottom() {
		return bottom;
	}

	public boolean isTopShown() {
		return topShown;
	}

	public boolean isBottomShown() {
		return bottomShown;
	}

	public boolean isLeftShown() {
		return leftShown;
	}

	public boolean isRightShown() {
		return rightShown;
	}
}
