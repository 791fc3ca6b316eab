package com.welsalia.cosmeticscard;

/**
 * Body hints: the hair screen with the body list.
 */
public class body extends hair {
}
