/*
 * Declares an empty public class with no fields or methods.
 */
package cn.cyvovan.wmlive.newversion201712;

public class description1712 {
}
