package cn.cyvovan.wmlive.dialog.timepicker;

/**
 * Told when a wheel's current item changes. In the date dialog newValue is used as a zero-based
 * item index.
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(final WheelView wheel, final int oldValue, final int newValue);
}
