/*
 * Builds activity jumpers; each createLeftRightJumper call returns a new RightLeftActivityJumper.
 */
package com.vellevik.geetionlib.ui.activity.jumper;

public class ActivityJumperFactory {

    public static IActivityJumper createLeftRightJumper() {
        return new RightLeftActivityJumper();
    }

}
