package com.welsalia.cosmeticscard;

/**
 * Face hints: the hair screen with the face list.
 */
public class face extends hair {
}
