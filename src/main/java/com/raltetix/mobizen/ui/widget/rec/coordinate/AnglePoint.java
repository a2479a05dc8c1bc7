/*
 * Extends android.graphics.Point with an integer angle that defaults to 0. Each constructor sets
 * the coordinates, the angle or both, and the angle is read and changed through its getter and
 * setter.
 */
package com.raltetix.mobizen.ui.widget.rec.coordinate;

import android.graphics.Point;

public class AnglePoint extends Point {
	private int angle = 0;

	public AnglePoint() {}
	
	public AnglePoint(Point p) {
		super(p);
	}
	
	public AnglePoint(int x, int y) {
		super(x, y);
	}
	
	public AnglePoint(int angle) {
		this.angle = angle;
	}
	
	public AnglePoint(Point p, int angle) {
		super(p);
		this.angle = angle;
	}
	
	public AnglePoint(int x, int y, int angle) {
		super(x, y);
		this.angle = angle;
	}
	
	public int getAngle() {
		return angle;
	}
	
	public void setAngle(int angle) {
		this.angle = angle;
	}
}
