package com.welsalia.cosmeticscard.forFilters;

/**
 * Prices picked on the salon screen, one row per group and one cell per service; kept for the
 * whole process so the screen shows them again when reopened.
 */
public class salunServices {
    public static int[][] mas = new int[3][5];
}
