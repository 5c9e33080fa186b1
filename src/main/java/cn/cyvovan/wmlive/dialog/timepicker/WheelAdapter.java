package cn.cyvovan.wmlive.dialog.timepicker;

/**
 * Supplies a wheel's labels: the item count, the text for each index, and the widest label's
 * length in characters.
 */
public interface WheelAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a alarm item according the the specified index
	 * @param index the item index
	 * @return the item or null
	 */
	public String getItem(int index);

	/**
	 * Gets maximum length of text representation
	 * @return the maximum length of text representation
	 */
	public int getMaximumLength();
}
