package com.welsalia.cosmeticscard.forFilters;

/**
 * Amounts picked on the cosmetics screen: decorative cosmetics, care and perfume.
 */
public class Cosmetics {
    public static int decorative, care, perfumeri;
}
