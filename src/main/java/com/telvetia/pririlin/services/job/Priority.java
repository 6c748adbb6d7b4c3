/*
 * Job priority levels for Params; the queue runs higher numbers first.
 */
package com.telvetia.pririlin.services.job;

public class Priority {
    public static int LOW = 0;
    public static int MID = 500;
    public static int HIGH = 1000;
}
