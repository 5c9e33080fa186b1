package cn.cyvovan.wmlive.dialog.timepicker;

import android.util.SparseArray;

/**
 * Shows the integers minValue to maxValue, both inclusive, as wheel items. Each item is mapped
 * through valueMapping or format when one is set.
 */
public class NumericWheelAdapter implements WheelAdapter {

    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;

    /** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;

    /** The min value */
    private int minValue;

    /** The max value */
    private int maxValue;

    public static final int FORMAT_TIME = 0;
    public static final int FORMAT_DAY = 1;

    /**
     * The map that store index & value
     */
    private SparseArray<String> valueMapping;

    // Format
    private String format;
    private int formatWay = -1;

    /****
     * Max length
     */
    private int maximumLength = 0;

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** Constructor
     */
    public NumericWheelAdapter(int minValue, int maxValue, SparseArray<String> valueMapping) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.valueMapping = valueMapping;
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * Constructor
     */
    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    @Override
    public String getItem(int index) {
        // An index outside 0..count-1 gives null rather than throwing. Index i shows minValue + i:
        // for 1..12, index 11 shows 12.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;

            // A mapping takes precedence over format. A value with no entry in the mapping yields
            // null.
            if(valueMapping != null){
                return valueMapping.get(value);
            }

            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    public void setMaximumLength(int length){
        maximumLength = length;
    }

    @Override
    public int getItemsCount() {
        // Inclusive count: min 1 and max 12 give 12 items. If max is below min the count is zero
        // or less, and every index yields null.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        // A nonzero length from setMaximumLength overrides the computed one. 0 means compute it.
        if(maximumLength != 0){
            return maximumLength;
        }

        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        // One extra character for the minus sign when negatives are possible: -5..12 gives
        // "12".length() + 1 = 3.
        return minValue < 0 ? maxLen + 1 : maxLen;
    }
}
